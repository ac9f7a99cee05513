package com.lannevel.union.sdk.adimpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.TestEnv;
import com.lannevel.union.sdk.UnionAdSlot;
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
import static com.lannevel.union.sdk.TestEnv.age;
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
    /**
     * Holds only the callbacks Recorder hears, in order; the reported events come from the static
     * events() instead.
     */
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
            UnionSplashAd ad = load(network, "u-" + network);
            ad.setInteractionListener(new Recorder());
            // A placeholder child is added first, so the later child count of 1 shows that render
            // replaces what the container held.
            container.addView(new View(activity));
            assertTrue(network, ad.render(container));
            assertEquals(network, 1, container.getChildCount());
            container.getChildAt(0).performClick();
            // Detaching the ad view is what fires the dismiss or close, which the wrapper forwards
            // as time over and reports as close.
            container.removeAllViews();

            assertEquals(network, Arrays.asList("show", "click", "time over"), events);
            // Only tt reports an exposure, between show and click.
            List<String> reports = "tt".equals(network)
                    ? Arrays.asList("render", "show", "exposure", "click", "close")
                    : Arrays.asList("render", "show", "click", "close");
            assertEquals(network, reports, events());
            events.clear();
        }
    }

    @Test
    public void renderWithoutContainerOrMatchingAdShowsNothing() throws Exception {
        UnionSplashAd ad = load("gdt", "u-gdt");
        assertFalse(ad.render(null));
        // A wrapper built from a network name alone holds no ad of that network, so render has
        // nothing to show and returns false.
        assertFalse(new SplashAdWrapper("ssp").render(container));
        assertEquals(Collections.emptyList(), events());
    }

    @Test
    public void ksSkipIsReportedAndForwarded() throws Exception {
        UnionSplashAd ad = load("ks", "u-ks");
        ad.setInteractionListener(new Recorder());
        // The ks ad renders inside a ViewGroup, and a click on its first child is read as a skip.
        ad.render(container);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();

        assertEquals(Arrays.asList("show", "skip"), events);
        assertEquals(Arrays.asList("render", "show", "skip"), events());
    }

    @Test
    public void aKsShowErrorWithoutAdInfoIsReportedAndSkips() throws Exception {
        // This ks ad reports a show error from inside getView, and the wrapper has no AdInfo; the
        // error must still be reported and forwarded as a skip.
        SplashAdWrapper ad = new SplashAdWrapper(new KsSplashScreenAd() {
            @Override
            public View getView(Context context, SplashScreenAdInteractionListener listener) {
                listener.onAdShowError(4, "no view");
                return super.getView(context, listener);
            }
        }, null);
        ad.setInteractionListener(new Recorder());
        ad.render(container);

        assertEquals(Arrays.asList("skip", "show"), events);
        assertEquals(Arrays.asList("render", "error", "show"), events());
    }

    @Test
    public void ttDownloadIsReportedOnceAndItsInstallTracked() throws Exception {
        UnionSplashAd ad = load("tt", "com.example.game");
        ad.render(container);
        container.getChildAt(0).performClick();
        // Both clicks are reported, but only one download_start and download_finish are expected.
        container.getChildAt(0).performClick();
        idle();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        activity.sendBroadcast(added);
        idle();
        // A repeated package-added broadcast must not report a second install.
        activity.sendBroadcast(added);
        idle();

        assertEquals(Arrays.asList("render", "show", "exposure", "click", "click", "download_start", "download_finish", "install"), events());
    }

    @Test
    public void validityIsTheAgeLimitThenTheNetworksReadiness() throws Exception {
        SplashAdWrapper bare = new SplashAdWrapper("ssp");
        // Without AdInfo the limit is 600000 ms and ends exclusively: 599000 ms old is valid,
        // 600000 ms is not.
        age(bare, "createdAt", 599000);
        assertTrue(bare.isValid());
        age(bare, "createdAt", 600000);
        assertFalse(bare.isValid());

        UnionAdSlot slot = slot(SPLASH, 0);
        // The slot's valid_time replaces that limit: 999 ms old is valid, 1000 ms is not.
        slot.setValid_time(1000);
        bare.setAdInfo(new AdInfo(slot, "ssp"));
        age(bare, "createdAt", 999);
        assertTrue(bare.isValid());
        age(bare, "createdAt", 1000);
        assertFalse(bare.isValid());

        for (String network : Arrays.asList("gdt", "ssp", "noah", "smb", "ks")) {
            UnionSplashAd ad = load(network, "u-" + network);
            assertTrue(network, ad.isValid());
            ad.render(container);
            // Rendering ends the network's readiness; tt is left out of this loop.
            assertFalse(network, ad.isValid());
        }
    }

    @Test
    public void factsComeFromTheAdInfoOrDefaultWithoutIt() throws Exception {
        SplashAdWrapper ad = new SplashAdWrapper("tt");
        assertEquals(Arrays.asList("0", "", "", null, null), Arrays.asList(ad.getCpm(), ad.getId(), ad.getWfSort(), ad.source(), ad.getPkgName()));
        age(ad, "createdAt", 2500);
        // 2500 ms of age reads as "2", whole seconds with the rest dropped.
        assertEquals("2", ad.getCacheTime());

        assertEquals("com.example.game", load("tt", "com.example.game").getPkgName());
        assertNull(load("tt", "com..game").getPkgName());
    }

    private UnionSplashAd load(String network, String unitId) {
        // A one-element array lets the anonymous listener hand the ad back to this method.
        final UnionSplashAd[] loaded = new UnionSplashAd[1];
        new MultiSplashAdapter(slot(SPLASH, 0), new ArrayList<>(Collections.singletonList(so(network, unitId))), new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onSplashAdLoad(UnionSplashAd ad) {
                loaded[0] = ad;
            }

            @Override
            public void onError(int code, String msg) {
            }
        }, 3000).loadAd("");
        // The networks answer a load on the main looper, so the ad only exists after idle; if the
        // load fails it stays null.
        idle();
        return loaded[0];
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
}
