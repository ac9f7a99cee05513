/*
 * Follows a downloaded app until it is installed: track remembers its package with the ad's
 * record, and when the system reports that package as added, one install event is sent for the
 * record and the package is forgotten. The receiver is registered on the first track.
 */
package com.lannevel.union.sdk.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lannevel.union.sdk.AdEventReporter;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.AdUnionTool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppInstallTracker {
    private static final Map<String, AdInfo> DOWNLOADED = new ConcurrentHashMap<>();
    private static BroadcastReceiver receiver;

    private AppInstallTracker() {
    }

    public static synchronized void track(String pkgName, AdInfo adInfo) {
        if (pkgName == null) {
            return;
        }
        DOWNLOADED.put(pkgName, adInfo);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AdInfo installed = DOWNLOADED.remove(intent.getData().getSchemeSpecificPart());
                    if (installed != null) {
                        AdEventReporter.send("install", installed);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            AdUnionTool.getAdTool().getContext().registerReceiver(receiver, filter);
        }
    }
}
