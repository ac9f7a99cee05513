/*
 * A loaded splash ad of any network, as SplashAdWrapper implements it, with the listener that
 * gets its show, click, skip and time-over events and the listener that the loaders hand it to.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.qq.e.ads.splash.SplashAD;

public interface UnionSplashAd {

    AdInfo getAdInfo();

    SplashAd getBdSplashAd();

    String getCacheTime();

    String getCpm();

    String getId();

    InteractionListener getInteractionListener();

    KsSplashScreenAd getKsSplashAd();

    com.noah.api.SplashAd getNoahSplashAd();

    String getPkgName();

    SplashAD getSplashAD();

    CSJSplashAd getTTSplashAd();

    View getVivoSplashView();

    String getWfSort();

    boolean isValid();

    boolean render(ViewGroup container);

    void setAdInfo(AdInfo adInfo);

    void setBdSplashAd(SplashAd splashAd);

    void setInteractionListener(InteractionListener interactionListener);

    void setNoahSplashAd(com.noah.api.SplashAd splashAd);

    void setSplashAd(SplashAD splashAD);

    void setVivoSplashAdView(View view);

    String source();

    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String msg);
    }
}
