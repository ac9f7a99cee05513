/*
 * The library's entry point: init keeps the application context, the app id of each ad network
 * (keys "gdt", "tt", "ks", "noah", "ssp", "smb") and the address that AdEventReporter sends its
 * events to, and registers UnionActivityUtils so that the current activity is known.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

public final class AdUnionTool {
    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;
    private Map<String, String> appIds = new HashMap<>();
    private String reportUrl;

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, Map<String, String> appIds, String reportUrl) {
        this.context = context.getApplicationContext();
        this.appIds = new HashMap<>(appIds);
        this.reportUrl = reportUrl;
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String network) {
        return appIds.get(network);
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
