/*
 * Stand-in for the Baidu (ssp) ad SDK, not the real SDK: a splash ad. load answers on the main
 * thread: loaded, or failed when the app id or unit id is empty. show puts a plain View in the
 * container: attached to a window the ad is shown, detached it is dismissed, clicked it is a
 * click. It is ready from its load until it is shown.
 */
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final String appId;
    private final String unitId;
    private final SplashAdListener listener;
    private boolean ready;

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
                    listener.onAdFailed(40001, "app id or unit id is empty");
                } else {
                    ready = true;
                    listener.onADLoaded();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        ready = false;
        View view = new View(container.getContext()) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdPresent();
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                listener.onAdDismissed();
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        container.addView(view);
    }

    public interface SplashAdListener {
        void onADLoaded();

        void onAdFailed(int code, String msg);

        void onAdPresent();

        void onAdClick();

        void onAdDismissed();
    }
}
