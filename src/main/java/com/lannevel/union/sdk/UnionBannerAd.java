/*
 * Banner ads: the listener that the banner loaders hand the loaded banner view to.
 */
package com.lannevel.union.sdk;

import android.view.View;

public interface UnionBannerAd {

    interface UnionBannerAdListener {
        void onBannerAdLoad(View bannerView);

        void onError(int code, String msg);
    }
}
