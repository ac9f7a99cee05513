/*
 * Click and show callbacks for a TT draw ad outside scenes 1 to 3. A creative click is reported,
 * then forwarded with type 0. A show is forwarded, reported as show and exposure, and triggers
 * preloading of the next draw ad for the slot.
 */
package com.lannevel.union.sdk.adimpl;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.manager.AdManager;

final class TtDrawNativeAdListener implements TTNativeAd.AdInteractionListener {
    final DrawVideoAdImpl owner;

    TtDrawNativeAdListener(DrawVideoAdImpl drawAd) {
        owner = drawAd;
    }

    /**
     * Left empty, so only creative clicks are reported and forwarded.
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ad) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        AdInfo.reportClick(owner.adInfo);
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdClick(view, 0);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdShow(null, 0);
        }
        AdInfo.reportShow(owner.adInfo);
        AdInfo.reportExposure(owner.adInfo);
        AdManager.getInstance().preloadDrawAdWf(owner.adSlot);
    }

}
