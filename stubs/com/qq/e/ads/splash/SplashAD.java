/*
 * Stand-in for the GDT ad SDK, not the real SDK: a splash ad. fetchAdOnly answers on the main
 * thread: loaded, or no ad when the app id or unit id is empty (the fetch timeout needs no wait
 * here). showAd puts a plain View in the container: attached to a window the ad is shown,
 * detached it is dismissed, clicked it is a click. It is valid until shown.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String appId;
    private final String unitId;
    private final SplashADListener listener;
    private View view;

    public SplashAD(Context context, String appId, String unitId, SplashADListener listener, int fetchDelay) {
        this.appId = appId;
        this.unitId = unitId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
                    listener.onNoAD(new AdError(40001, "app id or unit id is empty"));
                } else {
                    listener.onADLoaded();
                }
            }
        });
    }

    public boolean isValid() {
        return view == null;
    }

    public void showAd(ViewGroup container) {
        view = new View(container.getContext()) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onADExposure();
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                listener.onADDismissed();
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(view);
    }

    public interface SplashADListener {
        void onADLoaded();

        void onNoAD(AdError error);

        void onADExposure();

        void onADClicked();

        void onADDismissed();
    }
}
