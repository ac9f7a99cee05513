/*
 * Reports download start and finish for a detail-card TT draw ad once each, although
 * onDownloadActive can repeat as progress advances. setInteractionListener attaches it only for
 * interaction type 4.
 */
package com.lannevel.union.sdk.adimpl;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.install.AppInstallTracker;

final class TtDrawDownloadListener implements TTAppDownloadListener {
    private boolean downloadStarted;
    private boolean downloadFinished;
    final DrawVideoAdImpl owner;

    TtDrawDownloadListener(DrawVideoAdImpl drawAd) {
        owner = drawAd;
    }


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
                // The finished download is handed to AppInstallTracker under downloadKey. This is
                // skipped when adInfo is null, while the finish report still runs.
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
