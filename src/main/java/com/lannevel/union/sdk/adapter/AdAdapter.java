/*
 * Contract for per-slot ad adapters: start a request or waterfall load, take error, show, close,
 * event and reward callbacks, and report availability.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

public interface AdAdapter {

    void requestAd(String appType, String unitId);

    void loadAd(String appType);

    boolean onError(int code, String message);

    void onAdShow(String unitId);

    void onAdClose();

    void onEvent(Object o);

    void onRewardVideo(List<String> unitIds, UnionRewardVideoAd rewardVideoAd);

    boolean isAvailable();
}
