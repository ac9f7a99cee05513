/*
 * Stand-in for the CSJ (tt) ad SDK, not the real SDK: a splash ad. Its view is a plain View:
 * attached to a window the ad is shown, detached it is closed, clicked it is a click, which on a
 * download ad (see AppDownload) also downloads the app. Nothing else fires by itself.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class CSJSplashAd {
    private final Context context;
    private final String pkgName;
    private View splashView;
    private SplashAdListener listener;
    private TTAppDownloadListener downloadListener;

    public CSJSplashAd(Context context, String pkgName) {
        this.context = context;
        this.pkgName = pkgName;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = new View(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null) {
                        listener.onSplashAdShow(CSJSplashAd.this);
                    }
                }

                @Override
                protected void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    if (listener != null) {
                        listener.onSplashAdClose(CSJSplashAd.this, 0);
                    }
                }
            };
            splashView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSplashAdClick(CSJSplashAd.this);
                    }
                    AppDownload.start(pkgName, downloadListener);
                }
            });
        }
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public int getInteractionType() {
        return AppDownload.interactionType(pkgName);
    }

    public String getPackageName() {
        return pkgName;
    }

    public String getAppName() {
        return AppDownload.appName(pkgName);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
