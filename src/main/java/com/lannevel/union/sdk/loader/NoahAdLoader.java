/*
 * Loads Noah splash ads for a slot, with the slot's app id and unit id.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdAdapter;
import com.lannevel.union.sdk.adimpl.SplashAdWrapper;
import com.noah.api.SplashAd;

/**
 * Holds no state: each loadAd call builds its own wrapper and Noah SplashAd, so loads for
 * different slots share nothing here.
 */
public final class NoahAdLoader {
    private static final String NETWORK = "noah";

    private NoahAdLoader() {
    }

    public static void loadAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdAdapter adapter, String unitId, long timeout, boolean ready) {
        // The wrapper is created first because every callback below passes this same object on,
        // both to the load listener and to the show, click and close reports.
        final SplashAdWrapper wrapper = new SplashAdWrapper(NETWORK);
        wrapper.setAdInfo(new AdInfo(slot, NETWORK));
        wrapper.setNoahSplashAd(new SplashAd(slot.getAppId(), slot.getUnitId(), new SplashAd.SplashAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onSplashAdLoad(wrapper);
            }

            @Override
            public void onAdError(int code, String msg) {
                // moveOn reports the error and, unless the adapter is null or its isAvailable() is
                // true, asks the adapter to load again and returns true. Only when it returns
                // false does the caller's listener get onError.
                if (!LoaderEvents.moveOn(slot, adapter, NETWORK, code, msg)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onAdShown() {
                LoaderEvents.splashShown(wrapper);
            }

            @Override
            public void onAdClicked() {
                LoaderEvents.splashClicked(wrapper);
            }

            @Override
            public void onAdClosed() {
                LoaderEvents.splashClosed(wrapper);
            }
        }));
        // Loading starts only after the SplashAd is stored in the wrapper, so the ad that loads is
        // the one the wrapper holds.
        wrapper.getNoahSplashAd().load();
    }
}
