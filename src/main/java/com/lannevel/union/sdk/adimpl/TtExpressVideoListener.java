/*
 * Forwards TT express playback events to the owner's videoListener and reports errors, pauses and
 * completion through AdInfo; unlike TtFeedVideoListener, it runs no countdown.
 */
package com.lannevel.union.sdk.adimpl;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;

final class TtExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener{
    final DrawVideoAdImpl owner;

    TtExpressVideoListener(DrawVideoAdImpl drawAd){
        owner=drawAd;
    }

    @Override
    public void onVideoLoad() {
        if(owner.videoListener != null) {
            owner.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if(owner.videoListener != null) {
            owner.videoListener.onVideoError(errorCode, extraCode);
        }

        // Reported with the "tt" tag and "code:extra" text; for example, 3 and 1 become "3:1".
        AdInfo.reportVideoError(owner.adInfo.reportInfo, "tt", 60009, errorCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        // Start time kept on the owner for the pause report.
        owner.playStartTime = System.currentTimeMillis();
        if(owner.videoListener != null) {
            owner.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoAdPaused() {
        // Reports play time since the last start or resume, then resets the start time to 0, so
        // each pause reports only its own segment.
        AdInfo.reportPlayPause(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
        owner.playStartTime = 0;
        if(owner.videoListener != null) {
            owner.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        owner.playStartTime = System.currentTimeMillis();
        if(owner.videoListener != null) {
            owner.videoListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if(owner.videoListener != null) {
            owner.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdComplete() {
        // Completion is reported before the app is notified.
        AdInfo.onVideoComplete(owner.adInfo);
        if(owner.videoListener != null) {
            owner.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onClickRetry() {
    }
}
