/*
 * Covers DrawVideoAdImpl across the tt draw feed, gdt, ks, tt express and adx ads, each wrapped
 * with Fakes.info and a draw slot and given a Fakes.Recorder. The tests check the views each ad
 * builds, the callbacks it forwards, the reports in TestEnv.reports, countdowns and animations
 * driven by idleFor, validity against load time, preloading through AdManager, and what release
 * leaves behind. setInteractionListener comes first in each flow, since that call builds the view
 * and reports the render. Putting the view on screen with setContentView is what produces "show".
 */
package com.lannevel.union.sdk.adimpl;

import android.util.DisplayMetrics;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.TestEnv;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.manager.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.lannevel.union.sdk.TestEnv.DRAW;
import static com.lannevel.union.sdk.TestEnv.activity;
import static com.lannevel.union.sdk.TestEnv.age;
import static com.lannevel.union.sdk.TestEnv.idle;
import static com.lannevel.union.sdk.TestEnv.idleFor;
import static com.lannevel.union.sdk.TestEnv.slot;
import static com.lannevel.union.sdk.adimpl.Fakes.gdt;
import static com.lannevel.union.sdk.adimpl.Fakes.info;
import static com.lannevel.union.sdk.adimpl.Fakes.tt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest {
    private final Fakes.Recorder recorder = new Fakes.Recorder();

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void setInteractionListenerBuildsEachNetworksViewAndReportsRender() {
        // Scene 1 on tt shows the time label, the reward description and the landing action text.
        DrawVideoAdImpl scene1 = tt(new Fakes.Draw(activity), 1);
        scene1.setInteractionListener(recorder);
        assertEquals(View.VISIBLE, scene1.ttHolder.ad_video_time.getVisibility());
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), scene1.ttHolder.tv_ad_desc.getText().toString());
        assertEquals(activity.getString(R.string.feed_ad_action_landing), scene1.ttHolder.ad_action.getText().toString());
        // Scene 3 hides the info container at first and uses the ad's own title "Game ad" as the
        // description.
        DrawVideoAdImpl scene3 = tt(new Fakes.Draw(activity), 3);
        scene3.setInteractionListener(recorder);
        assertEquals(View.GONE, scene3.ttHolder.adInfoContainer.getVisibility());
        assertEquals("Game ad", scene3.ttHolder.tv_ad_desc.getText().toString());
        // Scene 0 builds the detail layout, and the app name there comes from the ad's title.
        DrawVideoAdImpl detail = tt(new Fakes.Draw(activity), 0);
        detail.setInteractionListener(recorder);
        assertNotNull(detail.getDrawView().findViewById(R.id.ll_ad_detail));
        assertEquals("Game ad", detail.drawHolder.tv_app_name.getText().toString());

        // gdt scene 0 shows the detail card and hides the info container; scene 2 hides the card.
        DrawVideoAdImpl gdtCard = gdt(new Fakes.Gdt(), 0);
        gdtCard.setInteractionListener(recorder);
        View card = gdtCard.getDrawView();
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.adInfoContainer).getVisibility());
        DrawVideoAdImpl gdtRow = gdt(new Fakes.Gdt(), 2);
        gdtRow.setInteractionListener(recorder);
        assertEquals(View.GONE, gdtRow.getDrawView().findViewById(R.id.rl_ad_detail_card).getVisibility());

        DrawVideoAdImpl ks = new DrawVideoAdImpl(new KsDrawAd(), info(slot(DRAW, 0), "ks"), 0, slot(DRAW, 0));
        ks.setInteractionListener(recorder);
        new DrawVideoAdImpl(new TTNativeExpressAd(activity, null), info(slot(DRAW, 0), "tt"), slot(DRAW, 0)).setInteractionListener(recorder);
        new DrawVideoAdImpl(new LiquidDrawVideoAd(activity, "adx-1", "Adx ad", 12.5), info(slot(DRAW, 0), "adx"), slot(DRAW, 0)).setInteractionListener(recorder);
        // a second listener is ignored
        ks.setInteractionListener(new Fakes.Recorder());
        idle();

        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        String ksRender = "render " + (int) (screen.widthPixels / screen.density) + "x" + (int) (screen.heightPixels / screen.density);
        // Eight renders in build order: three tt, two gdt, ks, express and adx. Only ks reports a
        // size, the screen in dp (pixels divided by density, so 1080 px at density 3 gives 360);
        // every other ad reports 0x0. The second ks listener adds nothing.
        assertEquals(Arrays.asList("render 0x0", "render 0x0", "render 0x0", "render 0x0", "render 0x0", ksRender, "render 0x0", "render 0x0"), recorder.events);
        // Repeated calls return the same view rather than a new one.
        assertEquals(ks.getDrawView(), ks.getDrawView());
    }

    @Test
    public void renderStartsAdxAndRunsTheTtDetailCard() {
        Fakes.Adx adx = new Fakes.Adx(activity);
        DrawVideoAdImpl adxAd = new DrawVideoAdImpl(adx, info(slot(DRAW, 0), "adx"), slot(DRAW, 0));
        adxAd.setInteractionListener(recorder);
        // render only posts the adx start, so started turns true after idle.
        adxAd.render();
        assertFalse(adx.started);
        idle();
        assertTrue(adx.started);

        DrawVideoAdImpl ad = tt(new Fakes.Draw(activity), 0);
        ad.setInteractionListener(recorder);
        activity.setContentView(ad.getDrawView());
        idle();
        // animation frames follow the clock instead of running at once
        ShadowChoreographer.setPaused(true);
        ad.render();
        View button = ad.drawHolder.btn_video_ad_action;
        View card = ad.drawHolder.rl_ad_detail_card;
        View detail = ad.drawHolder.ll_ad_detail;
        // Timeline from render: the action button appears between 2.9 s and 3.1 s and is selected
        // by 5.1 s. The detail card slides in between 5.1 s and 7.1 s, which moves ll_ad_detail to
        // -1000.
        idleFor(2900);
        assertEquals(View.GONE, button.getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isSelected());
        idleFor(2000);
        assertTrue(button.isSelected());
        assertEquals(View.GONE, card.getVisibility());
        idleFor(2000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0);
        assertEquals(-1000f, detail.getTranslationX(), 0);

        // Closing reverses the slide within 1 s, sending the card to -1000 and the detail back to
        // 0.
        ad.drawHolder.iv_close.performClick();
        idleFor(1000);
        assertEquals(-1000f, card.getTranslationX(), 0);
        assertEquals(0f, detail.getTranslationX(), 0);
    }

    @Test
    public void playbackEventsAreForwardedAndReported() throws Exception {
        Fakes.Draw draw = new Fakes.Draw(activity);
        DrawVideoAdImpl ad = tt(draw, 0);
        ad.setInteractionListener(recorder);
        ad.setVideoListener(recorder);
        activity.setContentView(ad.getDrawView());
        // Calls the listener that the library installed on the Draw, as the network would.
        draw.video.onVideoLoad(draw);
        draw.video.onVideoAdPaused(draw);
        draw.video.onVideoAdContinuePlay(draw);
        draw.video.onProgressUpdate(1000, 15000);
        draw.video.onVideoError(3, 1);
        draw.video.onVideoAdComplete(draw);
        // a tap on the video, the ad's creative
        ad.drawHolder.video_layout.getChildAt(0).performClick();

        // "start" comes before the first direct call, so it results from putting the view on
        // screen.
        assertEquals(Arrays.asList("render 0x0", "show", "start", "load", "pause", "resume", "progress 1000", "error 3 1", "complete", "click"), recorder.events);
        List<Map<String, String>> reports = TestEnv.reports();
        StringBuilder events = new StringBuilder();
        for (Map<String, String> report : reports) {
            events.append(report.get("event")).append(' ');
        }
        // Only pause, error, complete and click are reported; load, resume and progress are not.
        assertEquals("show exposure play_pause video_error video_complete click ", events.toString());
        // The fourth report is the video error, carrying code 60009 and a msg that joins the error
        // and extra codes as "3:1".
        assertEquals(Arrays.asList("2", "tt", "60009", "3:1"), Arrays.asList(reports.get(3).get("reportInfo"), reports.get(3).get("source"), reports.get(3).get("code"), reports.get(3).get("msg")));
    }

    @Test
    public void exposurePreloadsTheNextAdAndTheAppGetsTheOldestValidOne() throws Exception {
        AdManager manager = AdManager.getInstance();
        // Each getDrawAd call takes one cached ad, so the empty loop drains the cache until it
        // returns null.
        while (manager.getDrawAd(DRAW) != null) {
            // drop what earlier tests preloaded
        }
        // the first preload's waterfall gives its ads a validity of 1 ms
        AdTool.getAdTool().init(activity, new AdSetting(new AdSetting.Data(Collections.singletonList(
                new AdSetting.Data.As(DRAW, new AdSetting.Data.As.Wf(Collections.singletonList(new So("gdt", "g-old", 1, 1, "9"))))))));
        show(tt(new Fakes.Draw(activity), 0));
        // The environment is reset between the two shows, so the second preload is not made under
        // the 1 ms settings.
        TestEnv.setUp();
        show(tt(new Fakes.Draw(activity), 0));
        // The 5 ms sleep outlasts the first preload's 1 ms validity, so getDrawAd skips those ads
        // and returns the second preload's ad; after that the cache is empty.
        Thread.sleep(5);

        UnionDrawVideoAd next = manager.getDrawAd(DRAW);
        assertEquals(Arrays.asList("gdt", "g-draw #1"), Arrays.asList(next.getSource(), next.getTitle()));
        assertNull(manager.getDrawAd(DRAW));
    }

    private void show(DrawVideoAdImpl ad) {
        ad.setInteractionListener(recorder);
        activity.setContentView(ad.getDrawView());
        idle();
    }

    @Test
    public void countdownsAndSlideIn() {
        Fakes.Gdt gdtAd = new Fakes.Gdt();
        DrawVideoAdImpl gdt = gdt(gdtAd, 1);
        gdt.setInteractionListener(recorder);
        View time = gdt.getDrawView().findViewById(R.id.ad_video_time);
        gdtAd.media.onVideoStart();
        idle();
        assertEquals("15s", text(time));
        // The gdt countdown starts from the 15000 ms in info and drops one second per clock
        // second.
        idleFor(2000);
        assertEquals("13s", text(time));
        gdtAd.media.onVideoPause();
        idleFor(3000);
        // Paused for 3 s, the label holds at 13s.
        assertEquals("13s", text(time));
        gdtAd.media.onVideoResume();
        idle();
        // On resume it steps down at once to 12s, and completion sets it to 0s.
        assertEquals("12s", text(time));
        gdtAd.media.onVideoCompleted();
        assertEquals("0s", text(time));

        Fakes.Draw draw = new Fakes.Draw(activity);
        DrawVideoAdImpl tt = tt(draw, 1);
        tt.setInteractionListener(recorder);
        activity.setContentView(tt.getDrawView());
        // The tt countdown starts when the view is shown and holds at 14s while paused. After a
        // resume and 1 s more it reads 12s.
        idleFor(1000);
        assertEquals("14s", text(tt.ttHolder.ad_video_time));
        draw.video.onVideoAdPaused(draw);
        idleFor(2000);
        assertEquals("14s", text(tt.ttHolder.ad_video_time));
        draw.video.onVideoAdContinuePlay(draw);
        idleFor(1000);
        assertEquals("12s", text(tt.ttHolder.ad_video_time));

        DrawVideoAdImpl scene3 = tt(new Fakes.Draw(activity), 3);
        scene3.setInteractionListener(recorder);
        activity.setContentView(scene3.getDrawView());
        // The scene 3 info container slides in between 3.4 s and 3.6 s after being shown.
        idleFor(3400);
        assertEquals(View.GONE, scene3.ttHolder.adInfoContainer.getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, scene3.ttHolder.adInfoContainer.getVisibility());
    }

    @Test
    public void aPauseAfterAResumeReportsThePlaySinceTheResume() throws Exception {
        Fakes.Gdt gdtAd = new Fakes.Gdt();
        gdt(gdtAd, 2).setInteractionListener(recorder);
        gdtAd.media.onVideoStart();
        gdtAd.media.onVideoPause();
        gdtAd.media.onVideoResume();
        gdtAd.media.onVideoPause();
        // Scenes 0 and 1 on tt each get a pause, a resume and a second pause.
        for (int scene : new int[]{0, 1}) {
            Fakes.Draw draw = new Fakes.Draw(activity);
            DrawVideoAdImpl ad = tt(draw, scene);
            ad.setInteractionListener(recorder);
            activity.setContentView(ad.getDrawView());
            draw.video.onVideoAdPaused(draw);
            draw.video.onVideoAdContinuePlay(draw);
            draw.video.onVideoAdPaused(draw);
        }
        // A one-element array lets the anonymous override hand out the listener that the library
        // installs.
        final TTNativeExpressAd.ExpressVideoAdListener[] express = new TTNativeExpressAd.ExpressVideoAdListener[1];
        new DrawVideoAdImpl(new TTNativeExpressAd(activity, null) {
            @Override
            public void setVideoAdListener(ExpressVideoAdListener listener) {
                express[0] = listener;
            }
        }, info(slot(DRAW, 0), "tt"), slot(DRAW, 0)).setInteractionListener(recorder);
        express[0].onVideoAdStartPlay();
        express[0].onVideoAdPaused();
        express[0].onVideoAdContinuePlay();
        express[0].onVideoAdPaused();
        final KsDrawAd.AdInteractionListener[] ks = new KsDrawAd.AdInteractionListener[1];
        new DrawVideoAdImpl(new KsDrawAd() {
            @Override
            public void setAdInteractionListener(AdInteractionListener listener) {
                ks[0] = listener;
            }
        }, info(slot(DRAW, 0), "ks"), 0, slot(DRAW, 0)).setInteractionListener(recorder);
        ks[0].onVideoPlayStart();
        ks[0].onVideoPlayPause();
        ks[0].onVideoPlayResume();
        ks[0].onVideoPlayPause();

        // Ten pauses in all: two each from gdt, the two tt scenes, express and ks. Each playTime
        // must stay below 60 s, which holds when it is measured from the latest start or resume.
        int pauses = 0;
        for (Map<String, String> report : TestEnv.reports()) {
            if ("play_pause".equals(report.get("event"))) {
                pauses++;
                assertTrue(report.get("playTime"), Long.parseLong(report.get("playTime")) < 60000);
            }
        }
        assertEquals(10, pauses);
    }

    @Test
    public void validityFactsAndRelease() throws Exception {
        Fakes.Draw draw = new Fakes.Draw(activity);
        DrawVideoAdImpl ad = tt(draw, 0);
        // The default lifetime ends at 1,200,000 ms of age: 1,199,000 ms is valid and 1,200,000 ms
        // is not.
        age(ad, "loadTime", 1199000);
        assertTrue(ad.isValid());
        age(ad, "loadTime", 1200000);
        assertFalse(ad.isValid());
        UnionAdSlot slot = slot(DRAW, 0);
        // A slot valid_time of 1000 moves the limit: 999 ms is valid and 1000 ms is not.
        slot.setValid_time(1000);
        DrawVideoAdImpl shortLived = new DrawVideoAdImpl(draw, new AdInfo(slot, "tt"), slot);
        age(shortLived, "loadTime", 999);
        assertTrue(shortLived.isValid());
        age(shortLived, "loadTime", 1000);
        assertFalse(shortLived.isValid());
        age(ad, "loadTime", 125400);
        // The cache time is in whole seconds, truncated: 125,400 ms gives "125".
        assertEquals("125", ad.getCacheTime());

        // With null info, the getters fall back to "0", three empty strings, a null source and
        // proType -1.
        DrawVideoAdImpl bare = new DrawVideoAdImpl(new KsDrawAd(), null, 0, slot(DRAW, 0));
        assertEquals(Arrays.asList("0", "", "", "", null), Arrays.asList(bare.getCpm(), bare.getId(), bare.getTitle(), bare.getWfSort(), bare.source()));
        assertEquals(-1, bare.getProType());
        // The adx ad's id, title and duration come from the LiquidDrawVideoAd itself, even with
        // null info.
        DrawVideoAdImpl adx = new DrawVideoAdImpl(new Fakes.Adx(activity), null, slot(DRAW, 0));
        assertEquals(Arrays.asList("adx-1", "Adx ad"), Arrays.asList(adx.getId(), adx.getTitle()));
        assertEquals(12.5, adx.getVideoDuration(), 0);

        ad.setInteractionListener(recorder);
        ad.setVideoListener(recorder);
        ad.render();
        // After destroy and release, the Draw is destroyed and the view and holder are null. A
        // later render, a completion callback and 7 s of clock time add nothing beyond the first
        // render.
        ad.destroy();
        ad.release();
        assertTrue(draw.destroyed);
        assertNull(ad.getDrawView());
        assertNull(ad.drawHolder);
        ad.render();
        draw.video.onVideoAdComplete(draw);
        idleFor(7000);
        assertEquals(Collections.singletonList("render 0x0"), recorder.events);

        Fakes.Gdt gdtAd = new Fakes.Gdt();
        DrawVideoAdImpl gdt = gdt(gdtAd, 0);
        // resume and destroy are passed through to the gdt ad.
        gdt.resume();
        gdt.destroy();
        assertTrue(gdtAd.resumed);
        assertTrue(gdtAd.destroyed);
        // A listener set after destroy is still accepted, and the media callback after the release
        // below must not throw.
        gdt.setInteractionListener(recorder);
        gdt.release();
        // the ad plays on after the release
        gdtAd.media.onVideoCompleted();
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
