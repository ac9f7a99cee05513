/*
 * Stand-in for the adx SDK, not the real SDK: an adx splash ad. Its view is a plain View:
 * attached to a window the ad is shown, clicked it is a click. Nothing else fires by itself.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;

public class LiquidSplashAd {
    private final View view;
    private InteractionListener listener;

    public LiquidSplashAd(Context context) {
        view = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) {
                    listener.onAdShow(this);
                }
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(v);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
