/*
 * Loads Baidu (ssp) splash ads for a slot, with the slot's app id and unit id.
 */
package com.lannevel.union.sdk.loader;

import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdAdapter;
import com.lannevel.union.sdk.adimpl.SplashAdWrapper;

public final class SspAdLoader {
    private static final String NETWORK = "ssp";

    private SspAdLoader() {
    }

    /**
     * Builds a wrapper tagged "ssp" with a fresh AdInfo, gives it a Baidu SplashAd for the slot's
     * app id and unit id, then starts the load.
     */
    public static void loadAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdAdapter adapter, String unitId, long timeout, boolean ready) {
        final SplashAdWrapper wrapper = new SplashAdWrapper(NETWORK);
        wrapper.setAdInfo(new AdInfo(slot, NETWORK));
        wrapper.setBdSplashAd(new SplashAd(slot.getAppId(), slot.getUnitId(), new SplashAd.SplashAdListener() {
            @Override
            public void onADLoaded() {
                listener.onSplashAdLoad(wrapper);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // Only when moveOn did not ask the adapter to load again does the caller's
                // listener hear of the failure.
                if (!LoaderEvents.moveOn(slot, adapter, NETWORK, code, msg)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onAdPresent() {
                // Baidu reports the ad being shown as onAdPresent, and it is counted as the show
                // event.
                LoaderEvents.splashShown(wrapper);
            }

            @Override
            public void onAdClick() {
                LoaderEvents.splashClicked(wrapper);
            }

            @Override
            public void onAdDismissed() {
                // onAdDismissed is taken as the close, which LoaderEvents forwards to the
                // interaction listener as onAdTimeOver.
                LoaderEvents.splashClosed(wrapper);
            }
        }));
        // The load is started through the getter, after setBdSplashAd, so it runs on the ad the
        // wrapper holds.
        wrapper.getBdSplashAd().load();
    }
}
