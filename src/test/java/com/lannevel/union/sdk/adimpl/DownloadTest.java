/*
 * Tests the download flow of DrawVideoAdImpl. Ads are loaded through Fakes.load or wrapped around
 * a TTNativeExpressAd, given a Fakes.Recorder, and then their title rows, dialog buttons and
 * action views are tapped before package-added broadcasts are sent. recorder.events holds what the
 * app is told, and TestEnv.events holds what is reported. Together they check that a download
 * tapped twice is reported once, and that an install is reported once though its broadcast arrives
 * twice. The gdt test also follows the action labels as the download advances on the clock.
 */
package com.lannevel.union.sdk.adimpl;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lannevel.union.sdk.TestEnv.DRAW;
import static com.lannevel.union.sdk.TestEnv.activity;
import static com.lannevel.union.sdk.TestEnv.events;
import static com.lannevel.union.sdk.TestEnv.idle;
import static com.lannevel.union.sdk.TestEnv.idleFor;
import static com.lannevel.union.sdk.TestEnv.slot;
import static com.lannevel.union.sdk.TestEnv.so;
import static com.lannevel.union.sdk.adimpl.Fakes.info;
import static com.lannevel.union.sdk.adimpl.Fakes.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Fakes.Recorder recorder = new Fakes.Recorder();

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void ttTitleTapAsksFirstThenTheDownloadIsReportedOnceAndItsInstallTracked() throws Exception {
        // The package name given as the entry's id reappears as "farm" in the confirm dialog
        // below.
        DrawVideoAdImpl ad = load(so("tt", "com.example.farm"), 1);
        ad.setInteractionListener(recorder);
        ad.setCustomItemClickListener(recorder);
        activity.setContentView(ad.getDrawView());

        // The first tap opens the confirm dialog; cancelling it records "cancel" and reports no
        // download.
        ad.ttHolder.layoutTitle.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        // Two confirmed downloads of the same package. Each closes its dialog, yet the expected
        // reports hold only one download_start and one download_finish.
        for (int i = 0; i < 2; i++) {
            ad.ttHolder.layoutTitle.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("farm", ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
            dialog.findViewById(R.id.btn_download).performClick();
            assertFalse(dialog.isShowing());
            idle();
        }
        // installed sends the broadcast twice, while only one "install" report is expected.
        installed("com.example.farm");

        assertEquals(Arrays.asList("render 0x0", "show", "title 4", "cancel", "title 4", "download", "title 4", "download"), recorder.events);
        assertEquals(Arrays.asList("show", "exposure", "download_start", "download_finish", "install"), events());
        // After the install, the action label reads the download string.
        assertEquals(activity.getString(R.string.feed_ad_action_download), ad.ttHolder.ad_action.getText().toString());
    }

    @Test
    public void detailCardAndExpressDownloadsAreReportedOnceEach() throws Exception {
        // Scene 0 gives the detail-card layout whose two action views are tapped below.
        DrawVideoAdImpl detail = load(so("tt", "com.example.other"), 0);
        detail.setInteractionListener(recorder);
        TTNativeExpressAd express = new TTNativeExpressAd(activity, "com.example.third");
        // The wrapper is not kept; only the express ad's view is tapped, and
        // setInteractionListener must have run first.
        new DrawVideoAdImpl(express, info(slot(DRAW, 0), "tt"), slot(DRAW, 0)).setInteractionListener(recorder);
        idle();
        // Four taps, two per ad, produce only two download_start and download_finish pairs and two
        // clicks. Only com.example.other is installed afterwards.
        for (View action : Arrays.asList(detail.drawHolder.tv_video_ad_action, detail.drawHolder.btn_video_ad_action, express.getExpressAdView(), express.getExpressAdView())) {
            action.performClick();
            idle();
        }
        installed("com.example.other");

        assertEquals(Arrays.asList("download_start", "download_finish", "click", "download_start", "download_finish", "click", "install"), events());
    }

    @Test
    public void gdtAppAdNamesItsAppAndItsLabelsFollowTheDownload() {
        DrawVideoAdImpl ad = load(so("gdt", "com.example.farm"), 2);
        ad.setInteractionListener(recorder);
        ad.setCustomItemClickListener(recorder);
        activity.setContentView(ad.getDrawView());
        TextView action = ad.getDrawView().findViewById(R.id.ad_action);
        TextView cardAction = ad.getDrawView().findViewById(R.id.tv_video_ad_action);
        List<String> labels = new ArrayList<>();
        labels.add(action.getText().toString());

        ad.getDrawView().findViewById(R.id.layoutTitle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("farm", ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
        dialog.findViewById(R.id.btn_download).performClick();
        idle();
        // After one idle, both views show the same 50% progress label. After 1000 ms more of clock
        // time, both show the label expected once the download is done.
        labels.add(action.getText() + "|" + cardAction.getText());
        idleFor(1000);
        labels.add(action.getText() + "|" + cardAction.getText());

        assertEquals(Arrays.asList(activity.getString(R.string.feed_ad_action_download), "下载50%|下载50%", "安装|安装"), labels);
        // Unlike the tt tests, the gdt title tap also records a "click" before the download.
        assertEquals(Arrays.asList("render 0x0", "show", "title 2", "click", "download"), recorder.events);
    }

    /**
     * The system's word that the package was added, given twice.
     */
    private static void installed(String pkgName) {
        // The system broadcast that the package was added, addressed by a package: URI. It is sent
        // twice with idle after each, so every receiver runs both times.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkgName));
        for (int i = 0; i < 2; i++) {
            activity.sendBroadcast(added);
            idle();
        }
    }
}
