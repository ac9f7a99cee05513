/*
 * Wraps one splash ad from one of several ad networks behind the UnionSplashAd interface, and
 * picks the backing ad by the sourceTag string. A constructor or setter stores the network's own
 * ad object. isValid first applies an age limit measured from creation, then asks that ad object
 * whether it is still usable. render clears a container and shows the ad whose tag and object both
 * match. It forwards the network's callbacks to the shared InteractionListener and reports render,
 * show, click, close, skip and download events through AdEventReporter using the current adInfo.
 */
package com.lannevel.union.sdk.adimpl;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.AdEventReporter;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.install.AppInstallTracker;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.SmbAdLoader;
import com.lannevel.union.sdk.track.ExposureReporter;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 开屏广告
 */
public final class SplashAdWrapper implements UnionSplashAd {
    /**
     * Shared by all instances and created once in the static block below.
     */
    private static AtomicInteger adCounter;
    private static AtomicInteger loadCounter;
    /**
     * May be null; the getters then return defaults instead of failing.
     */
    AdInfo adInfo;
    private LiquidSplashAd adxSplashAd;
    /**
     * Selects the branch in isValid and render; isValid compares it exactly while render ignores
     * case.
     */
    private String sourceTag;
    private View vivoSplashView;
    /**
     * Public and never assigned inside this class, so the smb paths of isValid and render only run
     * once another class sets it.
     */
    public WindSplashAD smbSplashAd;
    private CSJSplashAd ttSplashAd;
    private SplashAD gdtSplashAd;
    private SplashAd bdSplashAd;
    private com.noah.api.SplashAd noahSplashAd;
    private KsSplashScreenAd ksSplashAd;

    private InteractionListener interactionListener;

    /**
     * Creation time in milliseconds; it is the base for both getCacheTime and the age limit in
     * isValid.
     */
    private long createdAt = 0;

    static {
        adCounter = new AtomicInteger(0);
        loadCounter = new AtomicInteger(0);
    }

    /**
     * Leaves every network ad null, so a matching setter must follow; otherwise render returns
     * false, and isValid returns true until the age limit passes.
     */
    public SplashAdWrapper(String tag) {
        createdAt = System.currentTimeMillis();
        adInfo = null;
        sourceTag = tag;
    }

    // 穿山甲开屏广告
    public SplashAdWrapper(CSJSplashAd splashAD, AdInfo adInfo) {
        createdAt = System.currentTimeMillis();
        sourceTag = "tt";
        ttSplashAd = splashAD;
        this.adInfo = adInfo;
    }

    // 快手开屏广告
    public SplashAdWrapper(KsSplashScreenAd splashAD, AdInfo adInfo) {
        createdAt = System.currentTimeMillis();
        sourceTag = "ks";
        ksSplashAd = splashAD;
        this.adInfo = adInfo;
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final SplashAd getBdSplashAd() {
        return bdSplashAd;
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since creation, because integer division truncates; for example an age of
        // 2500 ms gives "2".
        return "" + (System.currentTimeMillis() - this.createdAt) / 1000L;
    }

    @Override
    public final String getCpm() {
        // The cpm stays a string and falls back to "0" when there is no adInfo.
        if (this.adInfo != null)
            return this.adInfo.cpm;
        return "0";
    }

    @Override
    public final String getId() {
        return this.adInfo != null ? this.adInfo.id : "";
    }

    @Override
    public final UnionSplashAd.InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public final KsSplashScreenAd getKsSplashAd() {
        return ksSplashAd;
    }

    @Override
    public final com.noah.api.SplashAd getNoahSplashAd() {
        return noahSplashAd;
    }

    @Override
    public final String getPkgName() {
        // The package name is returned only when PkgInstallUtils accepts it together with the
        // source; otherwise, or without adInfo, the result is null.
        if (this.adInfo != null && PkgInstallUtils.isMatchPkgName(this.adInfo.pkgName, this.adInfo.source)) {
            return this.adInfo.pkgName;
        }

        return null;
    }

    @Override
    public final SplashAD getSplashAD() {
        return this.gdtSplashAd;
    }

    @Override
    public final CSJSplashAd getTTSplashAd() {
        return this.ttSplashAd;
    }

    @Override
    public final View getVivoSplashView() {
        return this.vivoSplashView;
    }

    @Override
    public final String getWfSort() {
        if (this.adInfo == null) {
            return "";
        } else {
            return this.adInfo.wfSort;
        }
    }

    @Override
    public final boolean isValid() {
        // Default lifetime is 600000 ms, ten minutes; a timeoutMs in adInfo replaces it only when
        // positive, so 0 or a negative value keeps the default.
        long lifetime = 600000L;

        if (this.adInfo != null && this.adInfo.timeoutMs > 0) {
            lifetime = this.adInfo.timeoutMs;
        }

        // The limit is inclusive: created at 1000 and checked at 601000 gives an age of 600000,
        // which equals the default, so the ad is already invalid.
        if (System.currentTimeMillis() - this.createdAt >= lifetime) {
            return false;
        }

        // Past the age check, the network's own readiness decides; "tt", "adx" and any tag whose
        // ad is still null fall through to true.
        if ("gdt".equals(sourceTag) && gdtSplashAd != null) {
            return gdtSplashAd.isValid();
        } else if ("ssp".equals(sourceTag) && bdSplashAd != null) {
            return bdSplashAd.isReady();
        } else if ("noah".equals(sourceTag) && noahSplashAd != null) {
            return noahSplashAd.isValid();
        } else if ("smb".equals(sourceTag) && smbSplashAd != null) {
            return smbSplashAd.isReady();
        } else if ("ks".equals(sourceTag) && ksSplashAd != null) {
            return ksSplashAd.isAdEnable();
        }

        return true;
    }

    @Override
    public final boolean render(final ViewGroup container) {
        // A null container returns false before anything is reported.
        if (container == null) {
            return false;
        }

        // adxSplashAd is never assigned in this class, so this branch needs the field set by other
        // means.
        if ("adx".equalsIgnoreCase(sourceTag) && adxSplashAd != null) {
            // The listener is captured here, so a listener set after render is not reached by the
            // adx callbacks.
            final UnionSplashAd.InteractionListener listener = this.interactionListener;
            if (adxSplashAd != null) {
                adxSplashAd.setInteractionListener(new LiquidSplashAd.InteractionListener() {
                    @Override
                    public final void onAdClick(View view) {
                        if (listener != null) {
                            listener.onAdClick(view);
                        }
                    }

                    @Override
                    public final void onAdShow(View view) {
                        if (listener != null) {
                            listener.onAdShow(view);
                        }
                    }

                    @Override
                    public final void onAdSkip() {
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }

                    @Override
                    public final void onAdTimeOver() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                });
            }

            // Clearing first leaves the container holding only this ad's view.
            container.removeAllViews();
            container.addView(adxSplashAd.getView());
            return true;
        } else if ("tt".equalsIgnoreCase(sourceTag) && ttSplashAd != null) {
            // Render is reported before the callbacks are wired and before the view is attached.
            AdEventReporter.reportRender(this.adInfo);

            // As in the adx branch, the listener is fixed at render time; the callbacks still read
            // adInfo from the wrapper when they fire.
            final UnionSplashAd.InteractionListener listener = this.interactionListener;
            if (ttSplashAd != null) {
                ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public final void onSplashAdClick(CSJSplashAd ad) {
                        AdEventReporter.reportClick(SplashAdWrapper.this.adInfo);
                        if (listener != null) {
                            listener.onAdClick(ad.getSplashView());
                        }
                    }

                    @Override
                    public final void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // A close for any closeType is passed on as onAdTimeOver.
                        AdEventReporter.reportClose(SplashAdWrapper.this.adInfo);
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }

                    @Override
                    public final void onSplashAdShow(CSJSplashAd ad) {
                        AdEventReporter.reportShow(SplashAdWrapper.this.adInfo);
                        if (listener != null) {
                            listener.onAdShow(ad.getSplashView());
                        }

                        if (SplashAdWrapper.this.adInfo != null) {
                            // Exposure is reported only on show and only when adInfo exists at
                            // that moment.
                            ExposureReporter.report(adInfo.exposureId);
                        }
                    }
                });
                // The download listener is attached only when the interaction type is 4; other
                // types produce no download reports.
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // These flags limit the active and finished reports to one each per
                        // render, even though progress callbacks repeat.
                        private boolean activeReported;
                        private boolean finishedReported;

                        @Override
                        public final void onDownloadActive(long totalBytes, long currBytes, String name, String appName) {
                            if (!this.activeReported) {
                                AdEventReporter.reportDownloadActive(SplashAdWrapper.this.adInfo);
                                this.activeReported = true;
                            }
                        }

                        @Override
                        public final void onDownloadFailed(long totalBytes, long currBytes, String name,
                                                           String appName) {

                        }

                        @Override
                        public final void onDownloadFinished(long totalBytes, String name, String appName) {
                            if (!this.finishedReported) {
                                AdEventReporter.reportDownloadFinished(SplashAdWrapper.this.adInfo);
                                if (adInfo != null) {
                                    // After the first finish, the package name and adInfo go to
                                    // AppInstallTracker; without adInfo only the finish report is
                                    // sent.
                                    AppInstallTracker.track(adInfo.pkgName, adInfo);
                                }
                                this.finishedReported = true;
                            }
                        }

                        @Override
                        public final void onDownloadPaused(long totalBytes, long currBytes, String name,
                                                           String appName) {

                        }

                        @Override
                        public final void onIdle() {

                        }

                        @Override
                        public final void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
            container.removeAllViews();
            // The view is added only after the listeners are set, so early show events reach them.
            container.addView(ttSplashAd.getSplashView());
            return true;
        } else if ("gdt".equalsIgnoreCase(sourceTag) && gdtSplashAd != null) {
            AdEventReporter.reportRender(adInfo);
            container.removeAllViews();
            // Display is handed to GdtAdLoader, which also receives adInfo.
            GdtAdLoader.show(container, gdtSplashAd, adInfo);
            return true;
        } else if ("ssp".equalsIgnoreCase(sourceTag) && bdSplashAd != null) {
            AdEventReporter.reportRender(adInfo);
            container.removeAllViews();
            bdSplashAd.show(container);
            return true;
        } else if ("smb".equalsIgnoreCase(sourceTag) && smbSplashAd != null) {
            AdEventReporter.reportRender(adInfo);
            container.removeAllViews();
            SmbAdLoader.show(smbSplashAd, container);
            return true;
        } else if ("ks".equalsIgnoreCase(sourceTag) && ksSplashAd != null) {
            AdEventReporter.reportRender(adInfo);
            container.removeAllViews();
            // The view is built for the activity that UnionActivityUtils reports as current. These
            // callbacks read the interactionListener field when they fire, unlike the adx and tt
            // paths, so a later setInteractionListener still takes effect. Click and show pass a
            // null view because these callbacks supply none.
            View view = ksSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdEventReporter.reportClick(SplashAdWrapper.this.adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null);
                    }
                }

                @Override
                public void onAdShowEnd() {
                    AdEventReporter.reportClose(SplashAdWrapper.this.adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdTimeOver();
                    }
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    // A show error is reported with adInfo.posId, or none without adInfo; the
                    // caller is then moved on through onAdSkip.
                    AdEventReporter.reportError(SplashAdWrapper.this.adInfo != null ? SplashAdWrapper.this.adInfo.posId : null, "ks", code, msg);
                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                }

                @Override
                public void onAdShowStart() {
                    AdEventReporter.reportShow(SplashAdWrapper.this.adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null);
                    }
                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onSkippedAd() {
                    AdEventReporter.reportSkip(SplashAdWrapper.this.adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                }
            });
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(view);
            return true;
        } else if ("noah".equalsIgnoreCase(sourceTag) && noahSplashAd != null) {
            AdEventReporter.reportRender(adInfo);
            container.removeAllViews();
            if (noahSplashAd != null) {
                noahSplashAd.showSplashAd(container);
            }
            return true;
        } else {
            // An unmatched tag or a missing ad object returns false, reports nothing and leaves
            // the container untouched.
            return false;
        }
    }

    @Override
    public final void setAdInfo(AdInfo adInfo) {
        // The callbacks read adInfo when they fire, so replacing it after render changes what
        // later events report.
        this.adInfo = adInfo;
    }

    @Override
    public final void setBdSplashAd(SplashAd splashAd) {
        // None of the setters change sourceTag, so the stored ad renders only when the tag given
        // at construction matches, for example new SplashAdWrapper("ssp") followed by
        // setBdSplashAd.
        bdSplashAd = splashAd;
    }

    @Override
    public final void setInteractionListener(UnionSplashAd.InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public final void setNoahSplashAd(com.noah.api.SplashAd splashAd) {
        noahSplashAd = splashAd;
    }

    @Override
    public final void setSplashAd(SplashAD splashAD) {
        gdtSplashAd = splashAD;
    }

    @Override
    public final void setVivoSplashAdView(View view) {
        // Only stored and returned; neither isValid nor render uses this view.
        vivoSplashView = view;
    }

    @Override
    public final String source() {
        // Reads the source recorded in adInfo, which is separate from sourceTag; returns null when
        // adInfo is absent.
        if (this.adInfo != null) {
            return this.adInfo.source;
        }
        return null;
    }
}
