/*
 * Click and show callbacks for a TT draw ad in scenes 1 to 3. A creative click is reported, then
 * forwarded. A show is forwarded, reported and triggers preloading of the next draw ad, and in
 * scene 3 it schedules RewardSlideInTask on ttHolder's hidden info container 3000 ms later.
 */
package com.lannevel.union.sdk.adimpl;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.manager.AdManager;

final class TtNativeAdListener implements TTNativeAd.AdInteractionListener {
    final DrawVideoAdImpl owner;

    TtNativeAdListener(DrawVideoAdImpl drawAd) {
        owner = drawAd;
    }

    /**
     * Left empty, so only creative clicks count.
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
        RelativeLayout item = null;

        if (owner.ttHolder != null) {
            item = owner.ttHolder.adInfoContainer;
        }
        if (item != null) {
            // Exceptions while scheduling the slide are swallowed; the reports above have already
            // run.
            try {
                if (owner.scene == 3) {
                    item.postDelayed(new RewardSlideInTask(owner, item), 3000L);
                }
            } catch (Exception e) {

            }
        }
    }

}
