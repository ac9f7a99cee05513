/*
 * Keeps draw-video ads loaded ahead of time. preloadDrawAdWf runs a copy of the slot's draw
 * waterfall from the adx settings through a DrawVideoAdAdapter and keeps the ads it loads per
 * slot id; getDrawAd hands the app the oldest one that is still valid.
 */
package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adapter.DrawVideoAdAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final Map<Long, LinkedList<UnionDrawVideoAd>> drawAds = new HashMap<>();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void preloadDrawAdWf(UnionAdSlot slot) {
        final Long slotId = slot.getSlotId();
        List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall(slotId));
        new DrawVideoAdAdapter(slot, waterfall, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                synchronized (AdManager.this) {
                    LinkedList<UnionDrawVideoAd> kept = drawAds.get(slotId);
                    if (kept == null) {
                        kept = new LinkedList<>();
                        drawAds.put(slotId, kept);
                    }
                    kept.addAll(ads);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        }).loadAd("");
    }

    /**
     * The oldest preloaded ad of the slot that is still valid, or null; expired ones are dropped.
     */
    public synchronized UnionDrawVideoAd getDrawAd(Long slotId) {
        LinkedList<UnionDrawVideoAd> kept = drawAds.get(slotId);
        while (kept != null && !kept.isEmpty()) {
            UnionDrawVideoAd ad = kept.removeFirst();
            if (ad.isValid()) {
                return ad;
            }
        }
        return null;
    }
}
