/*
 * Playback callbacks for a TT draw ad using the detail-card layout. Events go to the owner's
 * videoListener, and errors, pauses and completion are reported through AdInfo; no countdown runs
 * here.
 */
package com.lannevel.union.sdk.adimpl;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;

final class TtDrawFeedVideoListener implements TTFeedAd.VideoAdListener {
    final DrawVideoAdImpl owner;

    TtDrawFeedVideoListener(DrawVideoAdImpl drawAd) {
        owner = drawAd;
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoError(errorCode, extraCode);
        }

        // Reported with the "tt" tag and the two codes joined as "code:extra".
        AdInfo.reportVideoError(owner.adInfo.reportInfo, "tt", 60009, errorCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        // Start time kept on the owner for the pause report below.
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        // Reports play time since the last start or resume, then resets the start time to 0.
        AdInfo.reportPlayPause(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
        owner.playStartTime = 0;
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (owner.videoListener != null) {
            owner.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        AdInfo.onVideoComplete(owner.adInfo);
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdComplete();
        }
    }
}
