/*
 * Loads tt (CSJ) ads for a slot: splash, draw video (draw feed ads) and banner (an express ad,
 * rendered, whose view is handed on), with the slot's app id, unit id and ad count; a splash or
 * draw ad's record names the app of a download ad.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.AdEventReporter;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdAdapter;
import com.lannevel.union.sdk.adimpl.DrawVideoAdImpl;
import com.lannevel.union.sdk.adimpl.SplashAdWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless: every load builds a new TTAdNative through sdk().
 */
public final class TtAdLoader {
    private static final String NETWORK = "tt";

    private TtAdLoader() {
    }

    /**
     * Splash: the timeout goes to the TT load, and the wrapper is built only on success, from the
     * CSJSplashAd and the AdInfo made before the call. Unlike the Noah, Sigmob and Baidu loaders,
     * this one attaches no show, click or close callbacks.
     */
    public static void loadAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdAdapter adapter, String unitId, long timeout, boolean ready) {
        final AdInfo info = new AdInfo(slot, NETWORK);
        sdk(slot).loadSplashAd(slot.getUnitId(), timeout, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // The ad's package name fills both pkgName and downloadKey, so the two fields
                // always carry the same value for a TT splash.
                info.pkgName = ad.getPackageName();
                info.downloadKey = ad.getPackageName();
                info.appName = ad.getAppName();
                listener.onSplashAdLoad(new SplashAdWrapper(ad, info));
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load goes through LoaderEvents.moveOn, and the caller's listener hears
                // of it only when the adapter was not asked to load again.
                if (!LoaderEvents.moveOn(slot, adapter, NETWORK, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * Draw video: asks for slot.getAdCount() ads and wraps each one in a DrawVideoAdImpl. The
     * listener gets them all in one list, in the order TT returned them.
     */
    public static void loadAd(final UnionAdSlot slot, final AdAdapter adapter, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String unitId, boolean ready) {
        sdk(slot).loadDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (TTDrawFeedAd ad : ads) {
                    // Each ad gets its own AdInfo, so its reports carry its own title, app name,
                    // icon and duration.
                    AdInfo info = new AdInfo(slot, NETWORK);
                    info.title = ad.getTitle();
                    info.pkgName = ad.getPackageName();
                    info.downloadKey = ad.getPackageName();
                    info.appName = ad.getAppName();
                    // An ad without an icon leaves iconUrl null.
                    info.iconUrl = ad.getIcon() != null ? ad.getIcon().getImageUrl() : null;
                    // The duration is multiplied by 1000 and truncated to an int, so 15.5 is
                    // stored as 15500.
                    info.videoDuration = (int) (ad.getVideoDuration() * 1000);
                    drawAds.add(new DrawVideoAdImpl(ad, info, slot));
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

    /**
     * Banner: only the first express ad returned is used. The listener gets its view once
     * rendering succeeds, not when the load returns.
     */
    public static void loadAd(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final AdAdapter adapter, String unitId, boolean ready) {
        final AdInfo info = new AdInfo(slot, NETWORK);
        sdk(slot).loadBannerExpressAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                TTNativeExpressAd ad = ads.get(0);
                // The interaction listener is set before render(), because render's success or
                // failure arrives only through it.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks and shows are reported but not passed on to the caller's banner
                        // listener.
                        AdEventReporter.reportClick(info);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdEventReporter.reportShow(info);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // This resolves to the outer NativeExpressAdListener's onError, so a
                        // render failure moves the waterfall on just like a load failure.
                        onError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        listener.onBannerAdLoad(view);
                    }
                });
                ad.render();
            }

            @Override
            public void onError(int code, String msg) {
                if (!LoaderEvents.moveOn(slot, adapter, NETWORK, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * Creates a new TTAdNative for each load, from the library's context and the slot's app id;
     * nothing is cached between calls.
     */
    private static TTAdNative sdk(UnionAdSlot slot) {
        return new TTAdNative(AdUnionTool.getAdTool().getContext(), slot.getAppId());
    }
}
