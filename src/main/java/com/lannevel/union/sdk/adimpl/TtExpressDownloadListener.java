/*
 * Reports download start and finish for an express ad once each, even though onDownloadActive can
 * repeat as progress advances. The flags belong to this instance, which setInteractionListener
 * creates only for interaction type 4.
 */
package com.lannevel.union.sdk.adimpl;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.install.AppInstallTracker;

final class TtExpressDownloadListener implements TTAppDownloadListener {
    final DrawVideoAdImpl owner;

    private boolean downloadFinished;

    TtExpressDownloadListener(DrawVideoAdImpl drawAd) {
        owner = drawAd;
    }

    private boolean downloadStarted;

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Only the first progress callback reports a start.
        if (!downloadStarted) {
            AdInfo.reportDownloadStart(owner.adInfo);
            downloadStarted = true;
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!downloadFinished) {
            AdInfo.reportDownloadFinish(owner.adInfo);
            if (owner.adInfo != null) {
                // The finished download is handed to AppInstallTracker under the ad's downloadKey.
                // This is skipped when adInfo is null, although the finish report above still
                // runs.
                AppInstallTracker.track(owner.adInfo.downloadKey, owner.adInfo);
            }
            downloadFinished = true;
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }

    @Override
    public void onIdle() {

    }
}
