/*
 * Banner adapter that walks a waterfall of network entries, held in a Vector, for one slot. loadAd
 * submits a task to the thread pool that ExecutorServiceFactory gives for the slot id. The task
 * removes the head entry and copies its position, valid time, cpm and unit id onto the shared
 * slot. It then calls the gdt loader, or the tt loader for any other id, with this adapter.
 * requestAd loads one ad straight from the network named by appType, and isAvailable turns true
 * once the list is empty.
 */
package com.lannevel.union.sdk.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;
import java.util.Vector;

public final class BannerAdAdapter implements AdAdapter {

    UnionAdSlot slot;
    UnionBannerAd.UnionBannerAdListener listener;
    /**
     * Kept by reference from the caller and shrunk by loadAd. Vector methods are synchronised one
     * call at a time, and entries are removed on pool threads.
     */
    Vector<AdSetting.Data.As.Wf.So> adList;
    boolean ready;
    private Handler handler;

    public BannerAdAdapter(UnionAdSlot slot, Vector<AdSetting.Data.As.Wf.So> adList, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        ready = true;

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void requestAd(String appType, String unitId) {
        if (null != slot && null != listener) {
            slot.setAdCount(1);
            // gdt gets its app id and an empty unit id. Every other appType, including null, takes
            // the tt path with the given unit id.
            if ("__sdk__gdt".equals(appType)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                GdtAdLoader.loadAd(slot, listener, null, "", true);
            } else {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                TtAdLoader.loadAd(slot, listener, null, unitId, true);
            }
        }
    }

    @Override
    public final void onEvent(Object object) {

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
        // A null slot, listener or list also reads as exhausted; with one entry left it returns
        // false until loadAd has taken it.
        return !(slot != null && listener != null && adList != null && adList.size() != 0);
    }

    // Takes the next waterfall entry on the slot's own thread pool.
    @Override
    public final void loadAd(final String unitId) {
        // The emptiness check runs on the calling thread, but the head is read and removed only
        // later, inside the submitted task.
        if (null != slot && null != listener && null != adList && 0 != adList.size()) {
            ExecutorServiceFactory.getThreadPool(slot.getSlotId(), 1).submit(new Runnable() {
                @Override
                public final void run() {
                    final String network = adList.get(0).getId();
                    final String entryUnitId = adList.get(0).getSi();
                    // Each waterfall step asks for a single ad.
                    slot.setAdCount(1);
                    slot.setWf_sort("" + adList.get(0).getPos());
                    slot.setWf_switch("1");
                    slot.setValid_time(adList.get(0).getVt());
                    slot.setCpm(adList.get(0).getCpm());
                    // Dropping the head moves the waterfall on. For example, with [gdt, ks] the
                    // first call loads gdt and the second sends ks to the tt loader, since only
                    // gdt is special-cased.
                    adList.remove(0);
                    slot.setUnitId(entryUnitId);
                    if ("gdt".equals(network)) {
                        GdtAdLoader.loadAd(slot, listener, BannerAdAdapter.this, unitId, ready);
                    } else {
                        TtAdLoader.loadAd(slot, listener, BannerAdAdapter.this, unitId, ready);
                    }
                }
            });
        }
    }
}
