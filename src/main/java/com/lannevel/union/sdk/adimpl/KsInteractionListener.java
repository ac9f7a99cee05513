/*
 * Forwards KsDrawAd events to the owning DrawVideoAdImpl's app listeners and reports them through
 * AdInfo. It also runs the scene 1 countdown on the shared static videoTimer. Start begins a
 * KsStartCountdown from the full duration, pause cancels it, and resume builds a KsResumeCountdown
 * from the owner's remainingDuration.
 */
package com.lannevel.union.sdk.adimpl;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.manager.AdManager;

final class KsInteractionListener implements KsDrawAd.AdInteractionListener {
    final DrawVideoAdImpl owner;

    KsInteractionListener(DrawVideoAdImpl drawAd) {
        owner = drawAd;
    }

    @Override
    public void onAdClicked() {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdClick(null, 0);
        }
        // The click is reported after the app callback, which receives a null view and type 0.
        AdInfo.reportClick(owner.adInfo);
    }

    @Override
    public void onAdShow() {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdShow(null, 0);
        }
        AdInfo.reportShow(owner.adInfo);
        AdInfo.reportExposure(owner.adInfo);
        // Exposure also triggers preloading of the next draw ad for the owner's slot.
        AdManager.getInstance().preloadDrawAdWf(owner.adSlot);

    }

    @Override
    public void onVideoPlayEnd() {
        AdInfo.onVideoComplete(owner.adInfo);
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onVideoPlayError() {
        if (owner.videoListener != null) {
            // The KS callback carries no error detail, so the fixed value 403 goes to the app and
            // is reported as "403:403".
            owner.videoListener.onVideoError(403, 403);
        }

        AdInfo.reportVideoError(owner.adInfo.reportInfo, "ks", 60009, 403 + ":" + 403);
    }

    @Override
    public void onVideoPlayPause() {
        // Reports play time since onVideoPlayStart or onVideoPlayResume, then resets the start time.
        AdInfo.reportPlayPause(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
        owner.playStartTime = 0;
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdPaused();
        }
        // The timer is cancelled but kept; resume replaces it with a new one.
        if (DrawVideoAdImpl.videoTimer != null) {
            DrawVideoAdImpl.videoTimer.cancel();
        }
    }

    @Override
    public void onVideoPlayResume() {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdContinuePlay();
        }
        // Restarts only in scene 1 and only while time remains. Because the timer is static, one
        // from any instance is cancelled first.
        if (owner.scene == 1 && owner.adInfo != null && owner.remainingDuration > 0) {
            if (DrawVideoAdImpl.videoTimer != null) {
                DrawVideoAdImpl.videoTimer.cancel();
                DrawVideoAdImpl.videoTimer = null;
            }

            DrawVideoAdImpl.videoTimer = new KsResumeCountdown(this, owner.remainingDuration);
            DrawVideoAdImpl.videoTimer.start();
        }
    }

    @Override
    public void onVideoPlayStart() {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdStartPlay();
        }

        if (owner.scene == 1 && owner.adInfo != null && owner.adInfo.videoDuration > 0) {
            if (DrawVideoAdImpl.videoTimer != null) {
                DrawVideoAdImpl.videoTimer.cancel();
                DrawVideoAdImpl.videoTimer = null;
            }
            // Duration in millis; for example, 15000 starts the display at "15s".
            owner.remainingDuration = owner.adInfo.videoDuration;

            DrawVideoAdImpl.videoTimer = new KsStartCountdown(this, owner.remainingDuration);
            DrawVideoAdImpl.videoTimer.start();
        }
    }
}
