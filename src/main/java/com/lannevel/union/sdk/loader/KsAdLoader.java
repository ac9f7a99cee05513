/*
 * Loads Kuaishou (ks) ads for a slot: splash and draw video, with the slot's app id, unit id and
 * ad count.
 */
package com.lannevel.union.sdk.loader;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdAdapter;
import com.lannevel.union.sdk.adimpl.DrawVideoAdImpl;
import com.lannevel.union.sdk.adimpl.SplashAdWrapper;

import java.util.ArrayList;
import java.util.List;

public final class KsAdLoader {
    private static final String NETWORK = "ks";

    private KsAdLoader() {
    }

    /**
     * The record is made before the request and wrapped together with the loaded ad. Unlike the
     * GDT splash, no timeout is passed to the network.
     */
    public static void loadAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdAdapter adapter, String unitId, boolean ready) {
        final AdInfo info = new AdInfo(slot, NETWORK);
        // A new KsLoadManager is built on each call with the slot's app id, and the unit id is
        // read from the slot as the adapter set it.
        new KsLoadManager(slot.getAppId()).loadSplashScreenAd(slot.getUnitId(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                listener.onSplashAdLoad(new SplashAdWrapper(ad, info));
            }

            @Override
            public void onError(int code, String msg) {
                // The same rule as in the other loaders: the app gets onError only when moveOn
                // returns false.
                if (!LoaderEvents.moveOn(slot, adapter, NETWORK, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * Each returned KsDrawAd gets its own record. This loader fills no title, icon or duration on
     * the records, unlike the GDT draw loader.
     */
    public static void loadAd(final UnionAdSlot slot, final AdAdapter adapter, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String unitId, boolean ready) {
        // The slot's ad count is passed as the number of draw ads to request.
        new KsLoadManager(slot.getAppId()).loadDrawAd(slot.getUnitId(), slot.getAdCount(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (KsDrawAd ad : ads) {
                    drawAds.add(new DrawVideoAdImpl(ad, new AdInfo(slot, NETWORK), slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onError(int code, String msg) {
                if (!LoaderEvents.moveOn(slot, adapter, NETWORK, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
