/*
 * Stand-in for the Sigmob (smb) ad SDK, not the real SDK: a splash ad. load answers on the main
 * thread: loaded, or failed when the app id or unit id is empty. show puts a plain View in the
 * container: attached to a window the ad is shown, detached it is closed, clicked it is a
 * click. It is ready from its load until it is shown.
 */
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class WindSplashAD {
    private final String appId;
    private final String unitId;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(String appId, String unitId, WindSplashADListener listener) {
        this.appId = appId;
        this.unitId = unitId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
                    listener.onSplashAdLoadFail(40001, "app id or unit id is empty");
                } else {
                    ready = true;
                    listener.onSplashAdLoadSuccess();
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
                listener.onSplashAdShow();
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                listener.onSplashAdClose();
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSplashAdClick();
            }
        });
        container.addView(view);
    }

    public interface WindSplashADListener {
        void onSplashAdLoadSuccess();

        void onSplashAdLoadFail(int code, String msg);

        void onSplashAdShow();

        void onSplashAdClick();

        void onSplashAdClose();
    }
}
