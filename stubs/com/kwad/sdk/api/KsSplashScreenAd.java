/*
 * Stand-in for the Kuaishou (ks) ad SDK, not the real SDK: a splash ad, usable until its view is
 * made. The view is a plain FrameLayout: attached to a window the ad is shown, detached it has
 * ended, clicked it is a click. In its top corner a small "Skip" control skips the ad. Nothing
 * else fires by itself.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsSplashScreenAd {
    private View view;

    public boolean isAdEnable() {
        return view == null;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        FrameLayout splash = new FrameLayout(context) {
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
        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.DKGRAY);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSkippedAd();
            }
        });
        splash.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view = splash;
        return splash;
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
