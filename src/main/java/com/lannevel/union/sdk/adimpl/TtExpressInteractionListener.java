/*
 * Relays TT express ad callbacks to the owner's interactionListener, passing the view and type
 * through unchanged. Express render success or failure reaches the app here, since the express
 * render() completes later. Shows and clicks are also reported through AdInfo.
 */
package com.lannevel.union.sdk.adimpl;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.manager.AdManager;

final class TtExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener{
    final DrawVideoAdImpl owner;

    TtExpressInteractionListener(DrawVideoAdImpl drawAd){
        owner=drawAd;
    }

    @Override
    public void onAdClicked(View p1, int p2) {
        if(owner.interactionListener != null) {
            owner.interactionListener.onAdClick(p1, p2);
        }
        AdInfo.reportClick(owner.adInfo);
    }

    @Override
    public void onAdShow(View p1, int p2) {
        if(owner.interactionListener != null) {
            owner.interactionListener.onAdShow(p1, p2);
        }
        AdInfo.reportShow(owner.adInfo);
        AdInfo.reportExposure(owner.adInfo);
        // Exposure also preloads the next draw ad for the owner's slot.
        AdManager.getInstance().preloadDrawAdWf(owner.adSlot);
    }

    @Override
    public void onRenderFail(View p1, String p2, int p3) {
        if(owner.interactionListener != null) {
            owner.interactionListener.onRenderFail(p1, p2, p3);
        }
    }

    @Override
    public void onRenderSuccess(View p1, float p2, float p3) {
        if(owner.interactionListener != null) {
            owner.interactionListener.onRenderSuccess(p1, p2, p3);
        }
    }

}
