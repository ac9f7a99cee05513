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
    public void onAdClicked(View view, int type) {
        if(owner.interactionListener != null) {
            owner.interactionListener.onAdClick(view, type);
        }
        AdInfo.reportClick(owner.adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        if(owner.interactionListener != null) {
            owner.interactionListener.onAdShow(view, type);
        }
        AdInfo.reportShow(owner.adInfo);
        AdInfo.reportExposure(owner.adInfo);
        // Exposure also preloads the next draw ad for the owner's slot.
        AdManager.getInstance().preloadDrawAdWf(owner.adSlot);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if(owner.interactionListener != null) {
            owner.interactionListener.onRenderFail(view, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if(owner.interactionListener != null) {
            owner.interactionListener.onRenderSuccess(view, width, height);
        }
    }

}
