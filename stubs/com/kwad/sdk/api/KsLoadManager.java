/*
 * Stand-in for the Kuaishou (ks) ad SDK, not the real SDK: its loader. Each load answers on the
 * main thread with one plain ad per requested ad, or an error when the app id or unit id is empty.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    private final String appId;

    public KsLoadManager(String appId) {
        this.appId = appId;
    }

    public void loadSplashScreenAd(String unitId, final SplashScreenAdListener listener) {
        answer(unitId, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        });
    }

    public void loadDrawAd(String unitId, final int count, final DrawAdListener listener) {
        answer(unitId, listener, new Runnable() {
            @Override
            public void run() {
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new KsDrawAd());
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    private void answer(final String unitId, final ErrorListener listener, final Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
                    listener.onError(40001, "app id or unit id is empty");
                } else {
                    loaded.run();
                }
            }
        });
    }

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }
}
