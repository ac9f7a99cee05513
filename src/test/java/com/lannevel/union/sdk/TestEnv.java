package com.lannevel.union.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.backend.ReportServer;
import com.lannevel.union.sdk.install.AppInstallTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every test starts from: the library and the adx stand-in initialised as an app would, the
 * reports going to a stand-in server on 127.0.0.1, and a resumed activity.
 */
public final class TestEnv {
    public static final Long SPLASH = 1L;
    public static final Long DRAW = 2L;
    public static final Long BANNER = 3L;
    public static final Map<String, String> APP_IDS = new HashMap<>();
    private static ReportServer server;
    public static Activity activity;

    public static void setUp() throws Exception {
        if (server == null) {
            server = new ReportServer();
        }
        for (String network : Arrays.asList("gdt", "tt", "ks", "noah", "ssp", "smb")) {
            APP_IDS.put(network, "app-" + network);
        }
        Application app = RuntimeEnvironment.getApplication();
        AdUnionTool.getAdTool().init(app, APP_IDS, server.url());
        AdTool.getAdTool().init(app, new AdSetting(new AdSetting.Data(Arrays.asList(
                new As(SPLASH, new Wf(Arrays.asList(so("gdt", "g-splash"), so("tt", "t-splash"), so("ks", "k-splash")))),
                new As(DRAW, new Wf(Arrays.asList(so("gdt", "g-draw"), so("tt", "t-draw"), so("ks", "k-draw")))),
                new As(BANNER, new Wf(Arrays.asList(so("gdt", "g-banner"), so("tt", "t-banner"))))))));
        // the install receiver belongs to the application of the test that first tracked
        Field receiver = AppInstallTracker.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        reports();
    }

    public static So so(String network, String unitId) {
        return new So(network, unitId, 1, 0, "9");
    }

    public static UnionAdSlot slot(Long slotId, int scene) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setAppId("app");
        slot.setAdCount(1);
        slot.setScene(scene);
        slot.setCpm("7");
        slot.setWf_sort("0");
        return slot;
    }

    /**
     * Sets the ad's time stamp field (createdAt, loadTime) to that long ago.
     */
    public static void age(Object ad, String field, long millis) throws Exception {
        Field time = ad.getClass().getDeclaredField(field);
        time.setAccessible(true);
        time.setLong(ad, System.currentTimeMillis() - millis);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main thread run for that long, with an animation frame every 50 ms.
     */
    public static void idleFor(long millis) {
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - step)));
        }
    }

    /**
     * The reports that the library has sent up to now, in order.
     */
    public static List<Map<String, String>> reports() throws InterruptedException {
        AdEventReporter.send("flush", null);
        List<Map<String, String>> reports = new ArrayList<>();
        for (Map<String, String> report = server.take(5000); !"flush".equals(report.get("event")); report = server.take(5000)) {
            reports.add(report);
        }
        return reports;
    }

    /**
     * The event names of the reports sent up to now.
     */
    public static List<String> events() throws InterruptedException {
        List<String> events = new ArrayList<>();
        for (Map<String, String> report : reports()) {
            events.add(report.get("event"));
        }
        return events;
    }
}
