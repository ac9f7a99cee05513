/*
 * Reports download start and finish for a TT draw ad in scenes 1 to 3 once each, although
 * onDownloadActive can repeat as progress advances. setInteractionListener attaches it only for
 * interaction type 4.
 */
package com.lannevel.union.sdk.adimpl;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.install.AppInstallTracker;

final class TtFeedDownloadListener implements TTAppDownloadListener {
    final DrawVideoAdImpl owner;

    private boolean downloadFinished;

    TtFeedDownloadListener(DrawVideoAdImpl drawAd) {
        owner = drawAd;
    }

    private boolean downloadStarted;

    @Override
    public void onDownloadActive(long p1, long p2, String p3, String p4) {
        // Only the first progress callback reports a start.
        if (!downloadStarted) {
            AdInfo.reportDownloadStart(owner.adInfo);
            downloadStarted = true;
        }
    }

    @Override
    public void onDownloadFailed(long p1, long p2, String p3, String p4) {
    }

    @Override
    public void onDownloadPaused(long p1, long p2, String p3, String p4) {
    }

    @Override
    public void onDownloadFinished(long p1, String p2, String p3) {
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
    public void onInstalled(String p1, String p2) {
    }

    @Override
    public void onIdle() {

    }
}
