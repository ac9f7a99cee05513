/*
 * A rewarded video ad, as handed to AdAdapter.onRewardVideo.
 */
package com.lannevel.union.sdk;

public interface UnionRewardVideoAd {
}
