/*
 * Stand-in for the CSJ (tt) ad SDK, not the real SDK: its loader. Each load answers on the main
 * thread with one plain ad per requested ad, or an error when the app id or unit id is empty; a
 * unit id that holds a dot asks for download ads of the app it names (see AppDownload).
 * The splash timeout is taken and needs no wait here, since the answer comes at once.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;
    private final String appId;

    public TTAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void loadSplashAd(final String unitId, long timeout, final CSJSplashAdListener listener) {
        answer(unitId, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadSuccess(new CSJSplashAd(context, AppDownload.pkgName(unitId)));
            }
        });
    }

    public void loadDrawFeedAd(final String unitId, final int count, final DrawFeedAdListener listener) {
        answer(unitId, listener, new Runnable() {
            @Override
            public void run() {
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new TTDrawFeedAd(context, unitId + " #" + (i + 1), AppDownload.pkgName(unitId)));
                }
                listener.onDrawFeedAdLoad(ads);
            }
        });
    }

    public void loadBannerExpressAd(final String unitId, final int count, final NativeExpressAdListener listener) {
        answer(unitId, listener, new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new TTNativeExpressAd(context, AppDownload.pkgName(unitId)));
                }
                listener.onNativeExpressAdLoad(ads);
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

    public interface CSJSplashAdListener extends ErrorListener {
        void onSplashLoadSuccess(CSJSplashAd ad);
    }

    public interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
