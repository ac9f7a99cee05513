/*
 * Checks the draw-video and banner adapters under Robolectric. Each test builds an adapter over a
 * TestEnv slot and a list of So entries, calls loadAd or requestAd, runs the loopers, and then
 * compares the lines that the two shared listeners appended to results. An entry whose second
 * argument to so is empty fails, so the adapter moves on to the next entry and the tried entries
 * leave the list. When no entry loads, the adapter ends in onError with code 40001. requestAd with
 * a "__sdk__" name loads straight from that network, and a null name loads from tt.
 */
package com.lannevel.union.sdk.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.TestEnv;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import static com.lannevel.union.sdk.TestEnv.BANNER;
import static com.lannevel.union.sdk.TestEnv.DRAW;
import static com.lannevel.union.sdk.TestEnv.activity;
import static com.lannevel.union.sdk.TestEnv.idle;
import static com.lannevel.union.sdk.TestEnv.slot;
import static com.lannevel.union.sdk.TestEnv.so;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DrawAndBannerAdapterTest {
    /**
     * One line per listener call, in the order the calls arrive. Both listeners write here, so
     * each assertion compares the whole sequence of answers.
     */
    private final List<String> results = new ArrayList<>();
    private final UnionDrawVideoAd.UnionDrawVideoAdListener drawListener = new UnionDrawVideoAd.UnionDrawVideoAdListener() {
        @Override
        public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
            for (UnionDrawVideoAd ad : ads) {
                // Each loaded ad adds "source title". With setAdCount(2), the tt entry gives "tt
                // t-1 #1" and "tt t-1 #2".
                results.add(ad.getSource() + " " + ad.getTitle());
            }
        }

        @Override
        public void onError(int code, String msg) {
            results.add("error " + code);
        }
    };
    private final UnionBannerAd.UnionBannerAdListener bannerListener = new UnionBannerAd.UnionBannerAdListener() {
        @Override
        public void onBannerAdLoad(View bannerView) {
            // The banner view is put on screen in the shared activity, as an app would do, before
            // the load is recorded.
            FrameLayout screen = new FrameLayout(activity);
            activity.setContentView(screen);
            screen.addView(bannerView);
            results.add("banner");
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
    public void drawWaterfallMovesOnAndRequestAdLoadsTheNamedNetwork() {
        UnionAdSlot slot = slot(DRAW, 0);
        // Asks for two ads, which is why every network that fills appears twice in the expected
        // lines.
        slot.setAdCount(2);
        // A mutable ArrayList, because the adapter removes entries and the list from Arrays.asList
        // cannot shrink. gdt with an empty id fails and tt with "t-1" fills, so ks is the only
        // entry left.
        List<So> waterfall = new ArrayList<>(Arrays.asList(so("gdt", ""), so("tt", "t-1"), so("ks", "k-1")));
        DrawVideoAdAdapter adapter = new DrawVideoAdAdapter(slot, waterfall, drawListener);
        adapter.loadAd("");
        idle();
        assertEquals(Arrays.asList("tt t-1 #1", "tt t-1 #2"), results);
        assertEquals(1, waterfall.size());

        results.clear();
        // The three answers arrive in call order: ks, then gdt, then tt for the null name. Their
        // titles, such as "g-draw #1", are not the waterfall's "t-1".
        adapter.requestAd("__sdk__ks", "");
        adapter.requestAd("__sdk__gdt", "");
        adapter.requestAd(null, "");
        idle();
        assertEquals(Arrays.asList("ks null", "ks null", "gdt g-draw #1", "gdt g-draw #2", "tt t-draw #1", "tt t-draw #2"), results);
    }

    @Test
    public void exhaustedDrawWaterfallEndsInOnError() {
        // The single ks entry with an empty id fails and nothing is left to try, so there is
        // exactly one onError with 40001.
        new DrawVideoAdAdapter(slot(DRAW, 0), new ArrayList<>(Collections.singletonList(so("ks", ""))), drawListener).loadAd("");
        idle();
        assertEquals(Collections.singletonList("error 40001"), results);
    }

    @Test
    public void bannerWaterfallMovesOnAndRequestAdLoadsTheNamedNetwork() throws Exception {
        // The waterfall is a Vector, whose methods are synchronized, because the banner adapter
        // loads on the slot's pool thread.
        BannerAdAdapter adapter = new BannerAdAdapter(slot(BANNER, 0), new Vector<>(Arrays.asList(so("gdt", ""), so("tt", "t-1"))), bannerListener);
        adapter.loadAd("");
        // A single idle is not enough here, since the answer is posted from another thread.
        awaitResults(1);
        adapter.requestAd("__sdk__gdt", "");
        awaitResults(2);

        assertEquals(Arrays.asList("banner", "banner"), results);
        List<String> reports = new ArrayList<>();
        // Reports become "event source" lines: the gdt failure, then a show for the tt banner from
        // loadAd, then a show for the gdt banner from requestAd.
        for (Map<String, String> report : TestEnv.reports()) {
            reports.add(report.get("event") + " " + report.get("source"));
        }
        assertEquals(Arrays.asList("error gdt", "show tt", "show gdt"), reports);
    }

    @Test
    public void exhaustedBannerWaterfallEndsInOnError() throws Exception {
        // tt with an empty id is the only entry, so the load ends in error 40001.
        new BannerAdAdapter(slot(BANNER, 0), new Vector<>(Collections.singletonList(so("tt", ""))), bannerListener).loadAd("");
        awaitResults(1);
        assertEquals(Collections.singletonList("error 40001"), results);
    }

    /**
     * The banner adapter loads on the slot's own pool thread; its answer comes on the main thread.
     */
    private void awaitResults(int count) throws InterruptedException {
        // Polls at most 100 times with 20 ms sleeps, about 2 s in all, running the main looper on
        // each pass so that posted answers are delivered. On timeout it returns quietly and leaves
        // the failure to the assertion that follows.
        for (int i = 0; i < 100 && results.size() < count; i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
