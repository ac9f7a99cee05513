/*
 * Stand-in for the adx SDK, not the real SDK: answers from the ad settings with a slot's
 * waterfall and a network's unit id in it.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;

import java.util.Collections;
import java.util.List;

public class AdxManager {
    private final AdSetting setting;

    AdxManager(AdSetting setting) {
        this.setting = setting;
    }

    /**
     * The slot's waterfall, in order; empty for an unknown slot.
     */
    public List<So> getWaterfall(Long slotId) {
        for (AdSetting.Data.As as : setting.data.as) {
            if (as.id.equals(slotId)) {
                return as.wf.so;
            }
        }
        return Collections.emptyList();
    }

    /**
     * The unit id of the network's entry in the slot's waterfall, or null without one.
     */
    public String getAdUnitId(Long slotId, String network) {
        for (So so : getWaterfall(slotId)) {
            if (so.getId().equals(network)) {
                return so.getSi();
            }
        }
        return null;
    }
}
