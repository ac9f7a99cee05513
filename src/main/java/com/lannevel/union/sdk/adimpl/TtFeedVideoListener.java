/*
 * Playback callbacks for a TT draw ad in scenes 1 to 3. Events go to videoListener, and errors,
 * pauses and completion are reported through AdInfo. In scene 1, a start launches
 * TtFeedCountdownTimer on the shared static videoTimer, a pause cancels it, and a resume starts a
 * new one from the owner's remainingDuration.
 */
package com.lannevel.union.sdk.adimpl;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;

final class TtFeedVideoListener implements TTFeedAd.VideoAdListener{
    final DrawVideoAdImpl owner;

    TtFeedVideoListener(DrawVideoAdImpl drawAd){
        owner=drawAd;
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        if(owner.videoListener != null) {
            owner.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if(owner.videoListener != null) {
            owner.videoListener.onVideoError(errorCode, extraCode);
        }

        // Reported with the "tt" tag and the two codes joined as "code:extra".
        AdInfo.reportVideoError(owner.adInfo.reportInfo, "tt", 60009, errorCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        // Start time kept on the owner for the pause report.
        owner.playStartTime = System.currentTimeMillis();
        if(owner.videoListener != null) {
            owner.videoListener.onVideoAdStartPlay();
        }

        // Counts only in scene 1 with a positive duration. A timer from any instance is cancelled
        // first because videoTimer is static.
        if (owner.scene == 1 && owner.adInfo != null && owner.adInfo.videoDuration > 0) {
            if (DrawVideoAdImpl.videoTimer != null) {
                DrawVideoAdImpl.videoTimer.cancel();
                DrawVideoAdImpl.videoTimer = null;
            }
            // Starts from the full duration in millis; for example, 15000 gives a first display of
            // "15s".
            owner.remainingDuration = owner.adInfo.videoDuration;

            DrawVideoAdImpl.videoTimer = new TtFeedCountdownTimer(this, owner.remainingDuration);
            DrawVideoAdImpl.videoTimer.start();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        // Reports play time since the last start or resume, then resets the start time to 0.
        AdInfo.reportPlayPause(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
        owner.playStartTime = 0;
        if(owner.videoListener != null) {
            owner.videoListener.onVideoAdPaused();
        }
        // Cancelled but not nulled, so the next start or resume replaces it.
        if (DrawVideoAdImpl.videoTimer != null) {
            DrawVideoAdImpl.videoTimer.cancel();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        owner.playStartTime = System.currentTimeMillis();
        if(owner.videoListener != null) {
            owner.videoListener.onVideoAdContinuePlay();
        }
        // Restarts only in scene 1 and only while time remains.
        if (owner.scene == 1 && owner.adInfo != null && owner.remainingDuration > 0) {
            if (DrawVideoAdImpl.videoTimer != null) {
                DrawVideoAdImpl.videoTimer.cancel();
            }
            DrawVideoAdImpl.videoTimer = new TtFeedCountdownTimer(this, owner.remainingDuration);
            DrawVideoAdImpl.videoTimer.start();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if(owner.videoListener != null) {
            owner.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        AdInfo.onVideoComplete(owner.adInfo);
        if(owner.videoListener != null) {
            owner.videoListener.onVideoAdComplete();
        }
    }
}
