/*
 * Splash adapter that walks a waterfall of network entries for one slot across gdt, tt, ks, noah,
 * ssp and smb. Each loadAd removes the head of adList and writes an ad count of one plus the
 * entry's position, valid time and cpm onto the shared slot. It then posts a main-thread task that
 * sets the entry's unit id and its network's app id and calls the matching loader with this
 * adapter and the ready flag; every loader except ks also gets the timeout. requestAd loads
 * straight from gdt, ks or tt using the unit id configured for the slot. isAvailable becomes true
 * once the list is used up.
 */
package com.lannevel.union.sdk.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SmbAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;

import java.util.List;

public final class MultiSplashAdapter implements AdAdapter {

    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Passed unchanged to every loader call except the ks ones, whose loadAd takes no timeout.
     */
    long timeout;
    /**
     * Set true in the constructor and never changed in this class; it is forwarded to every loader
     * call.
     */
    boolean ready;
    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler handler;

    /**
     * The list is not copied, so the caller sees entries disappear as loadAd runs.
     */
    public MultiSplashAdapter(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        ready = true;
        this.timeout = timeout;

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onEvent(Object o) {
    }

    // Takes the next waterfall entry and loads it on the main thread.
    @Override
    public final void loadAd(final String unitId) {
        // With a null or empty list the call does nothing, which matches isAvailable returning
        // true.
        if (null != slot && null != listener && null != adList && 0 != adList.size()) {
            // The head's id and unit id are captured into finals before removal, because the
            // posted task runs after this method has returned.
            final String network = adList.get(0).getId();
            final String entryUnitId = adList.get(0).getSi();
            slot.setAdCount(1);
            slot.setWf_sort("" + adList.get(0).getPos());
            slot.setWf_switch("1");
            slot.setValid_time(adList.get(0).getVt());
            slot.setCpm(adList.get(0).getCpm());
            // With [ks, smb] the first call loads ks, the second loads smb, and a third does
            // nothing.
            adList.remove(0);
            if (null == handler) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // Each branch sets the app id for its own network, so the slot carries the app
                    // id of the entry being tried. An unknown id sets only the unit id and loads
                    // nothing.
                    slot.setUnitId(entryUnitId);
                    if ("gdt".equals(network)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                        GdtAdLoader.loadAd(slot, listener, MultiSplashAdapter.this, unitId, timeout, ready);
                    } else if ("tt".equals(network)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                        TtAdLoader.loadAd(slot, listener, MultiSplashAdapter.this, unitId, timeout, ready);
                    } else if ("ks".equals(network)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                        KsAdLoader.loadAd(slot, listener, MultiSplashAdapter.this, unitId, ready);
                    } else if ("noah".equals(network)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        NoahAdLoader.loadAd(slot, listener, MultiSplashAdapter.this, unitId, timeout, ready);
                    } else if ("ssp".equals(network)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                        SspAdLoader.loadAd(slot, listener, MultiSplashAdapter.this, unitId, timeout, ready);
                    } else if ("smb".equals(network)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                        SmbAdLoader.loadAd(slot, listener, MultiSplashAdapter.this, unitId, timeout, ready);
                    }
                }
            });
        }
    }

    @Override
    public final void requestAd(String appType, String unitId) {
        if (null != slot && null != listener) {
            slot.setAdCount(1);
            // Only gdt sets the app id here; ks and tt keep whatever app id the slot already has.
            // Every path passes null in place of an adapter.
            if ("__sdk__gdt".equals(appType)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                GdtAdLoader.loadAd(slot, listener, null, unitId, timeout, ready);
            } else if ("__sdk__ks".equals(appType)) {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
                KsAdLoader.loadAd(slot, listener, null, unitId, ready);
            } else {
                // Any appType other than the gdt and ks markers, including null, falls through to
                // tt.
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                TtAdLoader.loadAd(slot, listener, null, unitId, timeout, ready);
            }
        }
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
        // A null slot, listener or list also counts as exhausted; after the last entry has been
        // removed this returns true.
        return !(slot != null && listener != null && adList != null && adList.size() != 0);
    }
}
