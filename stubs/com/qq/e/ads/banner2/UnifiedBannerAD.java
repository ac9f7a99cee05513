/*
 * Stand-in for the GDT ad SDK, not the real SDK: a banner ad. loadAD answers on the main thread
 * with the banner's view, a plain View, or no ad when the app id or unit id is empty. Attached
 * to a window the banner is shown; clicked it is a click.
 */
package com.qq.e.ads.banner2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerAD {
    private final Context context;
    private final String appId;
    private final String unitId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerAD(Context context, String appId, String unitId, UnifiedBannerADListener listener) {
        this.context = context;
        this.appId = appId;
        this.unitId = unitId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
                    listener.onNoAD(new AdError(40001, "app id or unit id is empty"));
                    return;
                }
                View view = new View(context) {
                    @Override
                    protected void onAttachedToWindow() {
                        super.onAttachedToWindow();
                        listener.onADExposure();
                    }
                };
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                listener.onADReceive(view);
            }
        });
    }

    public interface UnifiedBannerADListener {
        void onADReceive(View bannerView);

        void onNoAD(AdError error);

        void onADExposure();

        void onADClicked();
    }
}
