/*
 * Loads GDT ads for a slot: splash, draw video (native unified ads) and banner, with the slot's
 * app id, unit id and ad count. show displays a loaded splash ad in a container.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;
import android.view.ViewGroup;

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
import com.qq.e.ads.banner2.UnifiedBannerAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class GdtAdLoader {
    private static final String NETWORK = "gdt";

    private GdtAdLoader() {
    }

    /**
     * The wrapper is created before the request so that the load callback and the later show,
     * click and close callbacks all refer to the same object and its record.
     */
    public static void loadAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdAdapter adapter, String unitId, long timeout, boolean ready) {
        final SplashAdWrapper wrapper = new SplashAdWrapper(NETWORK);
        // The record is built from the slot as it stands now, so it holds the cpm and position the
        // adapter has just written.
        wrapper.setAdInfo(new AdInfo(slot, NETWORK));
        // The app id and unit id are read from the slot, where the adapter wrote them before this
        // call.
        wrapper.setSplashAd(new SplashAD(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), new SplashAD.SplashADListener() {
            @Override
            public void onADLoaded() {
                listener.onSplashAdLoad(wrapper);
            }

            @Override
            public void onNoAD(AdError error) {
                // When moveOn returns true, the failure is not passed to the app; only when it
                // returns false does the app's listener get onError with GDT's code and message.
                if (!LoaderEvents.moveOn(slot, adapter, NETWORK, error.getErrorCode(), error.getErrorMsg())) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADExposure() {
                // Exposure, click and dismiss are passed to LoaderEvents together with the
                // wrapper, which carries the ad's record and the app's interaction listener.
                LoaderEvents.splashShown(wrapper);
            }

            @Override
            public void onADClicked() {
                LoaderEvents.splashClicked(wrapper);
            }

            @Override
            public void onADDismissed() {
                LoaderEvents.splashClosed(wrapper);
            }
        }, (int) timeout));
        // The ad is only fetched here; show() later puts it into a container.
        wrapper.getSplashAD().fetchAdOnly();
    }

    /**
     * Unlike the splash overload, this one takes the adapter before the listener.
     */
    public static void loadAd(final UnionAdSlot slot, final AdAdapter adapter, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String unitId, boolean ready) {
        new NativeUnifiedAD(slot.getAppId(), slot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // Each returned ad gets its own record and id, so the events of one ad are not
                    // counted for another.
                    AdInfo info = new AdInfo(slot, NETWORK);
                    info.title = ad.getTitle();
                    info.iconUrl = ad.getIconUrl();
                    // The app name is set only when the ad has app info; otherwise it stays null
                    // and is left out of reports.
                    if (ad.getAppMiitInfo() != null) {
                        info.appName = ad.getAppMiitInfo().getAppName();
                    }
                    // The duration comes straight from the GDT ad into the record's millisecond
                    // field.
                    info.videoDuration = ad.getVideoDuration();
                    drawAds.add(new DrawVideoAdImpl(ad, info, slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!LoaderEvents.moveOn(slot, adapter, NETWORK, error.getErrorCode(), error.getErrorMsg())) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadData(slot.getAdCount());
    }

    public static void loadAd(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final AdAdapter adapter, String unitId, boolean ready) {
        // A single record is made before the load. Banner exposure and click are reported directly
        // through AdEventReporter rather than through LoaderEvents.
        final AdInfo info = new AdInfo(slot, NETWORK);
        new UnifiedBannerAD(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), new UnifiedBannerAD.UnifiedBannerADListener() {
            @Override
            public void onADReceive(View bannerView) {
                // The banner view is passed on without a wrapper, so the app gets GDT's view as
                // is.
                listener.onBannerAdLoad(bannerView);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!LoaderEvents.moveOn(slot, adapter, NETWORK, error.getErrorCode(), error.getErrorMsg())) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADExposure() {
                AdEventReporter.reportShow(info);
            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportClick(info);
            }
        }).loadAD();
    }

    /**
     * Shows a loaded splash ad in the container; its events reach the listener given at load.
     */
    public static void show(ViewGroup container, SplashAD splashAD, AdInfo adInfo) {
        splashAD.showAd(container);
    }
}
