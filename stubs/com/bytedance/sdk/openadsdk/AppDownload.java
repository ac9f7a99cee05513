/*
 * Stand-in for the CSJ (tt) ad SDK, not the real SDK: the app of a download ad. A load whose unit
 * id holds a dot serves download ads of the package it names, with the package's last part as the
 * app's name. A click on such an ad downloads the app: its download listener hears, on the main
 * thread, that the download is active, then that it has finished.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

final class AppDownload {

    private AppDownload() {
    }

    /**
     * The package that the unit id names, or null for a landing-page ad.
     */
    static String pkgName(String unitId) {
        return unitId.contains(".") ? unitId : null;
    }

    static String appName(String pkgName) {
        return pkgName == null ? null : pkgName.substring(pkgName.lastIndexOf('.') + 1);
    }

    static int interactionType(String pkgName) {
        return pkgName == null ? 3 : 4;
    }

    static void start(final String pkgName, final TTAppDownloadListener listener) {
        if (pkgName == null || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadActive(100, 50, pkgName + ".apk", appName(pkgName));
                listener.onDownloadFinished(100, pkgName + ".apk", appName(pkgName));
            }
        });
    }
}
