/*
 * Stand-in for the GDT ad SDK, not the real SDK: the native ad loader. loadData answers on the
 * main thread with one plain ad per requested ad, or no ad when the app id or unit id is empty. A
 * unit id that holds a dot names an app package: its ads are app ads of that app, named by the
 * package's last part.
 */
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String appId;
    private final String unitId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(String appId, String unitId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.unitId = unitId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
                    listener.onNoAD(new AdError(40001, "app id or unit id is empty"));
                    return;
                }
                String appName = unitId.contains(".") ? unitId.substring(unitId.lastIndexOf('.') + 1) : null;
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeUnifiedADData(unitId + " #" + (i + 1), appName));
                }
                listener.onADLoaded(ads);
            }
        });
    }

    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }
}
