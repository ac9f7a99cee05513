/*
 * Stand-in for the adx SDK, not the real SDK: an adx splash ad, with only the members that the
 * adx branch of SplashAdWrapper.render calls. Nothing creates one here: that branch is unreachable
 * in this library.
 */
package com.lannevel.adx.sdk;

import android.view.View;

public abstract class LiquidSplashAd {

    public abstract View getView();

    public abstract void setInteractionListener(InteractionListener listener);

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
