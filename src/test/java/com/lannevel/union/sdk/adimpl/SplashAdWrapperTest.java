package com.lannevel.union.sdk.adimpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.TestEnv;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.MultiSplashAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.lannevel.union.sdk.TestEnv.SPLASH;
import static com.lannevel.union.sdk.TestEnv.activity;
import static com.lannevel.union.sdk.TestEnv.events;
import static com.lannevel.union.sdk.TestEnv.idle;
import static com.lannevel.union.sdk.TestEnv.slot;
import static com.lannevel.union.sdk.TestEnv.so;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashAdWrapperTest {
    private final List<String> events = new ArrayList<>();
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void renderShowsEachNetworksAdAndForwardsItsEvents() throws Exception {
        for (String network : Arrays.asList("gdt", "ssp", "noah", "smb", "ks", "tt")) {
            UnionSplashAd ad = load(network);
            ad.setInteractionListener(new Recorder());
            container.addView(new View(activity));
            assertTrue(network, ad.render(container));
            assertEquals(network, 1, container.getChildCount());
            container.getChildAt(0).performClick();
            container.removeAllViews();

            assertEquals(network, Arrays.asList("show", "click", "time over"), events);
            List<String> reports = "tt".equals(network)
                    ? Arrays.asList("render", "show", "exposure", "click", "close")
                    : Arrays.asList("render", "show", "click", "close");
            assertEquals(network, reports, events());
            events.clear();
        }
    }

    @Test
    public void renderWithoutContainerOrMatchingAdShowsNothing() throws Exception {
        UnionSplashAd ad = load("gdt");
        assertFalse(ad.render(null));
        assertFalse(new SplashAdWrapper("ssp").render(container));
        assertEquals(Collections.emptyList(), events());
    }

    @Test
    public void ttDownloadIsReportedOnceAndItsInstallTracked() throws Exception {
        DownloadSplash csj = new DownloadSplash(activity);
        AdInfo info = new AdInfo(slot(SPLASH, 0), "tt");
        info.pkgName = "com.example.game";
        new SplashAdWrapper(csj, info).render(container);
        csj.download.onDownloadActive(100, 10, "game.apk", "Game");
        csj.download.onDownloadActive(100, 50, "game.apk", "Game");
        csj.download.onDownloadFinished(100, "game.apk", "Game");
        csj.download.onDownloadFinished(100, "game.apk", "Game");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        activity.sendBroadcast(added);
        idle();
        activity.sendBroadcast(added);
        idle();

        assertEquals(Arrays.asList("render", "show", "exposure", "download_start", "download_finish", "install"), events());
    }

    @Test
    public void validityIsTheAgeLimitThenTheNetworksReadiness() throws Exception {
        SplashAdWrapper bare = new SplashAdWrapper("ssp");
        age(bare, 599000);
        assertTrue(bare.isValid());
        age(bare, 600000);
        assertFalse(bare.isValid());

        AdInfo info = new AdInfo(slot(SPLASH, 0), "ssp");
        info.timeoutMs = 1000;
        bare.setAdInfo(info);
        age(bare, 999);
        assertTrue(bare.isValid());
        age(bare, 1000);
        assertFalse(bare.isValid());

        for (String network : Arrays.asList("gdt", "ssp", "noah", "smb", "ks")) {
            UnionSplashAd ad = load(network);
            assertTrue(network, ad.isValid());
            ad.render(container);
            assertFalse(network, ad.isValid());
        }
    }

    @Test
    public void factsComeFromTheAdInfoOrDefaultWithoutIt() throws Exception {
        SplashAdWrapper ad = new SplashAdWrapper("tt");
        assertEquals(Arrays.asList("0", "", "", null, null), Arrays.asList(ad.getCpm(), ad.getId(), ad.getWfSort(), ad.source(), ad.getPkgName()));
        age(ad, 2500);
        assertEquals("2", ad.getCacheTime());

        AdInfo info = new AdInfo(slot(SPLASH, 0), "tt");
        info.pkgName = "com.example.game";
        info.cpm = "12";
        info.wfSort = "3";
        ad.setAdInfo(info);
        assertEquals(Arrays.asList("12", info.id, "3", "tt", "com.example.game"), Arrays.asList(ad.getCpm(), ad.getId(), ad.getWfSort(), ad.source(), ad.getPkgName()));
        for (String malformed : Arrays.asList("game", "com.1game", "com..game", "com.game.")) {
            info.pkgName = malformed;
            assertNull(malformed, ad.getPkgName());
        }
        info.pkgName = "com.example.game";
        info.source = "";
        assertNull(ad.getPkgName());
    }

    private UnionSplashAd load(String network) {
        final UnionSplashAd[] loaded = new UnionSplashAd[1];
        new MultiSplashAdapter(slot(SPLASH, 0), new ArrayList<>(Collections.singletonList(so(network, "u-" + network))), new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onSplashAdLoad(UnionSplashAd ad) {
                loaded[0] = ad;
            }

            @Override
            public void onError(int code, String msg) {
            }
        }, 3000).loadAd("");
        idle();
        return loaded[0];
    }

    private static void age(SplashAdWrapper ad, long millis) throws Exception {
        java.lang.reflect.Field createdAt = SplashAdWrapper.class.getDeclaredField("createdAt");
        createdAt.setAccessible(true);
        createdAt.setLong(ad, System.currentTimeMillis() - millis);
    }

    private final class Recorder implements UnionSplashAd.InteractionListener {
        @Override
        public void onAdClick(View view) {
            events.add("click");
        }

        @Override
        public void onAdShow(View view) {
            events.add("show");
        }

        @Override
        public void onAdSkip() {
            events.add("skip");
        }

        @Override
        public void onAdTimeOver() {
            events.add("time over");
        }
    }

    private static final class DownloadSplash extends CSJSplashAd {
        TTAppDownloadListener download;

        DownloadSplash(Context context) {
            super(context);
        }

        @Override
        public int getInteractionType() {
            return 4;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            download = listener;
        }
    }
}
