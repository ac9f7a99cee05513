/*
 * Splash adapter that sends a request to one fixed network instead of walking a waterfall. loadAd
 * marks the adapter as filled, then calls requestAd with the network opposite to its argument.
 * requestAd writes an ad count of one and the network's unit id onto the shared slot, and for gdt
 * also its app id. It then hands the slot, listener and timeout to the matching loader, passing no
 * adapter reference.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;

import java.util.List;

public final class SspSplashAdapter implements AdAdapter {
    private UnionAdSlot slot;
    private UnionSplashAd.UnionSplashAdListener listener;
    private long timeout;

    /**
     * Set by loadAd before the request starts and never cleared, so isAvailable is true after the
     * first loadAd call.
     */
    private boolean filled;

    public SspSplashAdapter(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.timeout = timeout;
    }

    @Override
    public final void onEvent(Object o) {
    }

    // Falls back to the network other than the one that was given.
    @Override
    public final void loadAd(String unitId) {
        filled = true;
        // Example: loadAd("tt") or loadAd("TT") requests "__sdk__gdt"; any other value, including
        // "gdt" or null, requests "__sdk__tt". The same argument is also passed on as the unit id.
        requestAd("tt".equalsIgnoreCase(unitId) ? "__sdk__gdt" : "__sdk__tt", unitId);
    }

    @Override
    public final void requestAd(String appType, String unitId) {
        // Without both a slot and a listener the call does nothing.
        if (null != slot && null != listener) {
            slot.setAdCount(1);
            if ("__sdk__gdt".equals(appType)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                GdtAdLoader.loadAd(slot, listener, null, unitId, timeout, false);
            } else {
                // Any appType other than "__sdk__gdt" takes this tt path, which leaves the slot's
                // app id as it was.
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                TtAdLoader.loadAd(slot, listener, null, unitId, timeout, false);
            }
        }
    }

    @Override
    public final void onRewardVideo(List<String> unitIds, UnionRewardVideoAd rewardVideoAd) {
    }

    @Override
    public final boolean isAvailable() {
        return filled;
    }

    @Override
    public final boolean onError(int errorCode, String errorMsg) {
        return false;
    }

    @Override
    public final void onAdShow(String s) {
    }

    @Override
    public final void onAdClose() {
    }
}
