/*
 * Loads Sigmob (smb) splash ads for a slot, with the slot's app id and unit id; show displays a
 * loaded one in a container.
 */
package com.lannevel.union.sdk.loader;

import android.view.ViewGroup;

import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdAdapter;
import com.lannevel.union.sdk.adimpl.SplashAdWrapper;
import com.sigmob.windad.Splash.WindSplashAD;

/**
 * Stateless: each loadAd call builds a fresh wrapper and WindSplashAD.
 */
public final class SmbAdLoader {
    private static final String NETWORK = "smb";

    private SmbAdLoader() {
    }

    /**
     * Follows the same flow as the other splash loaders. It makes a wrapper tagged "smb" with its
     * own AdInfo, and a listener that passes load success on, sends errors through the waterfall
     * and forwards show, click and close.
     */
    public static void loadAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdAdapter adapter, String unitId, long timeout, boolean ready) {
        final SplashAdWrapper wrapper = new SplashAdWrapper(NETWORK);
        wrapper.setAdInfo(new AdInfo(slot, NETWORK));
        // The ad goes into the wrapper's public smbSplashAd field, and loadAd below reads it back
        // from there, so this assignment has to come first.
        wrapper.smbSplashAd = new WindSplashAD(slot.getAppId(), slot.getUnitId(), new WindSplashAD.WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess() {
                listener.onSplashAdLoad(wrapper);
            }

            @Override
            public void onSplashAdLoadFail(int code, String msg) {
                // The caller's listener gets the error only when LoaderEvents.moveOn did not hand
                // the load back to the adapter.
                if (!LoaderEvents.moveOn(slot, adapter, NETWORK, code, msg)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onSplashAdShow() {
                LoaderEvents.splashShown(wrapper);
            }

            @Override
            public void onSplashAdClick() {
                LoaderEvents.splashClicked(wrapper);
            }

            @Override
            public void onSplashAdClose() {
                LoaderEvents.splashClosed(wrapper);
            }
        });
        wrapper.smbSplashAd.loadAd();
    }

    /**
     * Draws a loaded ad into the container the caller supplies; the ad to pass is the wrapper's
     * smbSplashAd once onSplashAdLoadSuccess has fired.
     */
    public static void show(WindSplashAD splashAD, ViewGroup container) {
        splashAD.show(container);
    }
}
