/*
 * Exercises MultiSplashAdapter and SspSplashAdapter on a splash slot, each constructed with 3000
 * as its last argument. After idle, each line in results names the network that answered together
 * with its cpm and wf sort, or shows error 40001 once every try has failed. The waterfall test
 * also reads TestEnv.reports to check that each failed network was reported in the order it was
 * tried.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.TestEnv;
import com.lannevel.union.sdk.UnionSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.lannevel.union.sdk.TestEnv.SPLASH;
import static com.lannevel.union.sdk.TestEnv.idle;
import static com.lannevel.union.sdk.TestEnv.slot;
import static com.lannevel.union.sdk.TestEnv.so;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashAdapterTest {
    private final List<String> results = new ArrayList<>();
    private final UnionSplashAd.UnionSplashAdListener listener = new UnionSplashAd.UnionSplashAdListener() {
        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            // Source, cpm and sort together tell a waterfall load ("smb cpm 9 sort 1") apart from
            // a direct request ("cpm 7 sort 0").
            results.add(ad.source() + " cpm " + ad.getCpm() + " sort " + ad.getWfSort());
        }

        @Override
        public void onError(int code, String msg) {
            results.add("error " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void waterfallTriesEachNetworkInOrderUntilOneLoads() throws Exception {
        // The first five entries have empty ids and fail in order. smb with "s-1" fills, so the
        // final gdt "g-1" is never tried and stays as the one entry left.
        List<So> waterfall = new ArrayList<>(Arrays.asList(so("gdt", ""), so("tt", ""), so("ks", ""),
                so("noah", ""), so("ssp", ""), so("smb", "s-1"), so("gdt", "g-1")));
        new MultiSplashAdapter(slot(SPLASH, 0), waterfall, listener, 3000).loadAd("");
        idle();

        assertEquals(Collections.singletonList("smb cpm 9 sort 1"), results);
        assertEquals(1, waterfall.size());
        List<String> failed = new ArrayList<>();
        for (Map<String, String> report : TestEnv.reports()) {
            failed.add(report.get("event") + " " + report.get("source") + " " + report.get("posId"));
        }
        // One error report per failed entry, in the order tried; the expected list holds no report
        // for smb.
        assertEquals(Arrays.asList("error gdt 1", "error tt 1", "error ks 1", "error noah 1", "error ssp 1"), failed);
    }

    @Test
    public void exhaustedWaterfallEndsInOnError() {
        MultiSplashAdapter adapter = new MultiSplashAdapter(slot(SPLASH, 0), new ArrayList<>(Collections.singletonList(so("ks", ""))), listener, 3000);
        // isAvailable is false before the load and true once the failed waterfall has finished.
        assertFalse(adapter.isAvailable());
        adapter.loadAd("");
        idle();

        assertTrue(adapter.isAvailable());
        assertEquals(Collections.singletonList("error 40001"), results);
    }

    @Test
    public void requestAdLoadsStraightFromTheNamedNetwork() {
        // requestAd works without a waterfall, so an empty list is given.
        MultiSplashAdapter adapter = new MultiSplashAdapter(slot(SPLASH, 0), new ArrayList<So>(), listener, 3000);
        adapter.requestAd("__sdk__gdt", "");
        adapter.requestAd("__sdk__ks", "");
        // A null name loads from tt, which is the third expected line.
        adapter.requestAd(null, "");
        idle();

        assertEquals(Arrays.asList("gdt cpm 7 sort 0", "ks cpm 7 sort 0", "tt cpm 7 sort 0"), results);
    }

    @Test
    public void sspSplashFallsBackToTheOtherNetworkWithoutAWaterfall() {
        SspSplashAdapter ssp = new SspSplashAdapter(slot(SPLASH, 0), listener, 3000);
        assertFalse(ssp.isAvailable());
        // loadAd("TT") answers from gdt and loadAd("gdt") answers from tt, so the named network is
        // passed over in favour of the other one. The upper-case "TT" is matched as well.
        ssp.loadAd("TT");
        idle();
        assertTrue(ssp.isAvailable());
        ssp.loadAd("gdt");
        idle();
        // a slot that the adx settings give no unit id fails straight to the listener
        new SspSplashAdapter(slot(99L, 0), listener, 3000).loadAd("gdt");
        idle();

        assertEquals(Arrays.asList("gdt cpm 7 sort 0", "tt cpm 7 sort 0", "error 40001"), results);
    }
}
