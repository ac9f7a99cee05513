/*
 * What the loaders share: a failed load is reported and moves the adapter's waterfall on to its
 * next entry, and the splash events of the networks whose events SplashAdWrapper.render does not
 * wire itself are reported and forwarded to the wrapper's interaction listener.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.AdEventReporter;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdAdapter;

final class LoaderEvents {

    private LoaderEvents() {
    }

    /**
     * Reports the failure; returns true when the adapter still had an entry and was asked to load
     * it, false when the caller's listener is to get the error.
     */
    static boolean moveOn(UnionAdSlot slot, AdAdapter adapter, String network, int code, String msg) {
        AdEventReporter.reportError("" + slot.getSlotId(), network, code, msg);
        if (adapter != null && !adapter.isAvailable()) {
            adapter.loadAd(network);
            return true;
        }
        return false;
    }

    static void splashShown(UnionSplashAd ad) {
        AdEventReporter.reportShow(ad.getAdInfo());
        if (ad.getInteractionListener() != null) {
            ad.getInteractionListener().onAdShow(null);
        }
    }

    static void splashClicked(UnionSplashAd ad) {
        AdEventReporter.reportClick(ad.getAdInfo());
        if (ad.getInteractionListener() != null) {
            ad.getInteractionListener().onAdClick(null);
        }
    }

    static void splashClosed(UnionSplashAd ad) {
        AdEventReporter.reportClose(ad.getAdInfo());
        if (ad.getInteractionListener() != null) {
            ad.getInteractionListener().onAdTimeOver();
        }
    }
}
