/*
 * Draw-video adapter that walks a waterfall of network entries for one slot. Each loadAd call
 * removes the head of adList and copies its position, valid time and cpm onto the shared slot. It
 * then posts a main-thread task that sets the entry's unit id and calls the gdt, tt or ks loader
 * with this adapter. requestAd instead loads straight from the network named by appType, using the
 * unit id configured for the slot. isAvailable turns true once the list is used up.
 */
package com.lannevel.union.sdk.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;

import java.util.List;

public final class DrawVideoAdAdapter implements AdAdapter {

    UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    /**
     * Set true in the constructor and never changed here; loadAd forwards it as the last argument
     * of every loader call.
     */
    boolean ready;
    UnionAdSlot slot;
    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler handler;

    /**
     * The list is kept by reference and loadAd removes from it, so the caller's list shrinks as
     * the waterfall advances.
     */
    public DrawVideoAdAdapter(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        ready = true;

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void requestAd(String appType, String unitId) {
        if (null != slot && null != listener) {
            // Only gdt also sets the app id; ks and tt keep the slot's current one. The gdt and ks
            // paths pass an empty unit id instead of the argument.
            if ("__sdk__gdt".equals(appType)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                GdtAdLoader.loadAd(slot, null, listener, "", true);
            } else if ("__sdk__ks".equals(appType)) {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
                KsAdLoader.loadAd(slot, null, listener, "", true);
            } else {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                TtAdLoader.loadAd(slot, null, listener, unitId, true);
            }
        }
    }

    // Takes the next waterfall entry and loads it on the main thread.
    @Override
    public final void loadAd(final String unitId) {
        // Nothing happens when the list is null or empty, which is the same condition under which
        // isAvailable returns true.
        if (null != slot && null != listener && null != adList && 0 != adList.size()) {
            // The head entry's id and unit id are copied into finals first, because the posted
            // task runs after this method returns and the entry is removed below.
            final String network = adList.get(0).getId();
            final String entryUnitId = adList.get(0).getSi();
            slot.setWf_sort("" + adList.get(0).getPos());
            slot.setWf_switch("1");
            slot.setValid_time(adList.get(0).getVt());
            slot.setCpm(adList.get(0).getCpm());
            // Removing the head makes the next call try the following entry; with [gdt, tt] the
            // first call loads gdt and the second loads tt.
            adList.remove(0);
            if (null == handler) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // An entry whose id is not gdt, tt or ks is still removed but loads nothing.
                    slot.setUnitId(entryUnitId);
                    if ("gdt".equals(network)) {
                        GdtAdLoader.loadAd(slot, DrawVideoAdAdapter.this, listener, unitId, ready);
                    } else if ("tt".equals(network)) {
                        TtAdLoader.loadAd(slot, DrawVideoAdAdapter.this, listener, unitId, ready);
                    } else if ("ks".equals(network)) {
                        KsAdLoader.loadAd(slot, DrawVideoAdAdapter.this, listener, "", ready);
                    }
                }
            });
        }
    }

    @Override
    public final void onEvent(Object o) {
    }

    @Override
    public final boolean onError(int code, String msg) {
        return false;
    }

    @Override
    public final void onAdShow(String unitId) {

    }

    @Override
    public final void onAdClose() {

    }

    @Override
    public final void onRewardVideo(List<String> unitIds, UnionRewardVideoAd rewardVideoAd) {
    }

    // True once there is no waterfall entry left to try.
    @Override
    public final boolean isAvailable() {
        // A null slot, listener or list also counts as exhausted. Example: with two entries left
        // it returns false; after two loadAd calls it returns true.
        return !(slot != null && listener != null && adList != null && adList.size() != 0);
    }
}
