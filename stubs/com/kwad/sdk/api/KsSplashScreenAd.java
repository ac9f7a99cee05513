/*
 * Stand-in for the Kuaishou (ks) ad SDK, not the real SDK: a splash ad, usable until its view is
 * made. The view is a plain View: attached to a window the ad is shown, detached it has ended,
 * clicked it is a click. Nothing else fires by itself.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    private View view;

    public boolean isAdEnable() {
        return view == null;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        view = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdShowStart();
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                listener.onAdShowEnd();
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();
    }
}
