/*
 * Stand-in for the adx SDK, not the real SDK: its entry point, holding the context and the ad
 * settings that it was initialised with.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.entity.AdSetting;

public class AdTool {
    private static final AdTool INSTANCE = new AdTool();

    private Context context;
    private AdxManager adxManager;

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, AdSetting setting) {
        this.context = context.getApplicationContext();
        this.adxManager = new AdxManager(setting);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
