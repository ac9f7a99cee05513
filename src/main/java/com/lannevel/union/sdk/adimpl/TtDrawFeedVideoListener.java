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
    public void onVideoLoad(TTFeedAd p1) {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int p1, int p2) {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoError(p1, p2);
        }

        // Reported with the "tt" tag and the two codes joined as "code:extra".
        AdInfo.reportVideoError(owner.adInfo.reportInfo, "tt", 60009, p1 + ":" + p2);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd p1) {
        // Start time kept on the owner for the pause report below.
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd p1) {
        // Reports play time since the last start or resume, then resets the start time to 0.
        AdInfo.reportPlayPause(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
        owner.playStartTime = 0;
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd p1) {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public void onProgressUpdate(long p1, long p2) {
        if (owner.videoListener != null) {
            owner.videoListener.onProgressUpdate(p1, p2);
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd p1) {
        AdInfo.onVideoComplete(owner.adInfo);
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdComplete();
        }
    }
}
