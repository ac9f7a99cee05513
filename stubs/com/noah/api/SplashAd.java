/*
 * Stand-in for the Noah ad SDK, not the real SDK: a splash ad. load answers on the main thread:
 * loaded, or an error when the app id or unit id is empty. showSplashAd puts a plain View in the
 * container: attached to a window the ad is shown, detached it is closed, clicked it is a click.
 * It is valid from its load until it is shown.
 */
package com.noah.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final String appId;
    private final String unitId;
    private final SplashAdListener listener;
    private boolean valid;

    public SplashAd(String appId, String unitId, SplashAdListener listener) {
        this.appId = appId;
        this.unitId = unitId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
                    listener.onAdError(40001, "app id or unit id is empty");
                } else {
                    valid = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showSplashAd(ViewGroup container) {
        valid = false;
        View view = new View(container.getContext()) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdShown();
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                listener.onAdClosed();
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        container.addView(view);
    }

    public interface SplashAdListener {
        void onAdLoaded();

        void onAdError(int code, String msg);

        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }
}
