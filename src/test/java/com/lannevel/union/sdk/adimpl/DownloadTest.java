package com.lannevel.union.sdk.adimpl;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.lannevel.union.sdk.TestEnv.DRAW;
import static com.lannevel.union.sdk.TestEnv.activity;
import static com.lannevel.union.sdk.TestEnv.events;
import static com.lannevel.union.sdk.TestEnv.idle;
import static com.lannevel.union.sdk.TestEnv.slot;
import static com.lannevel.union.sdk.adimpl.Fakes.gdt;
import static com.lannevel.union.sdk.adimpl.Fakes.info;
import static com.lannevel.union.sdk.adimpl.Fakes.tt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Fakes.Recorder recorder = new Fakes.Recorder();

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void titleTapOnADownloadAdAsksFirstAndDownloadClicksTheAction() {
        Fakes.Draw draw = new Fakes.Draw(activity);
        draw.type = 4;
        DrawVideoAdImpl ad = tt(draw, 1);
        ad.setInteractionListener(recorder);
        ad.setCustomItemClickListener(recorder);
        activity.setContentView(ad.getDrawView());

        ad.ttHolder.layoutTitle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Game", ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
        dialog.findViewById(R.id.btn_download).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList(ad.ttHolder.layoutAction), draw.clicked);

        ad.ttHolder.layoutTitle.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, draw.clicked.size());
        assertEquals(Arrays.asList("render 0x0", "show", "title 4", "download", "title 4", "cancel"), recorder.events);
        assertEquals(activity.getString(R.string.feed_ad_action_download), ad.ttHolder.ad_action.getText().toString());
    }

    @Test
    public void gdtTitleTapAsksFirstAndTheActionLabelsFollowTheAppStatus() {
        Fakes.Gdt gdtAd = new Fakes.Gdt();
        gdtAd.appAd = true;
        DrawVideoAdImpl ad = gdt(gdtAd, 2);
        ad.setInteractionListener(recorder);
        ad.setCustomItemClickListener(recorder);
        activity.setContentView(ad.getDrawView());
        ad.getDrawView().findViewById(R.id.layoutTitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        assertEquals(Arrays.asList("render 0x0", "show", "title 2", "click", "download"), recorder.events);

        TextView action = ad.getDrawView().findViewById(R.id.ad_action);
        TextView cardAction = ad.getDrawView().findViewById(R.id.tv_video_ad_action);
        List<String> labels = new ArrayList<>();
        for (int status : new int[]{0, 32, 1, 4, 8, 16, 2}) {
            gdtAd.status = status;
            gdtAd.events.onADStatusChanged();
            labels.add(action.getText() + "|" + cardAction.getText());
        }
        gdtAd.appAd = false;
        gdtAd.events.onADStatusChanged();
        labels.add(action.getText().toString());
        String download = activity.getString(R.string.feed_ad_action_download);
        String open = activity.getString(R.string.draw_ad_action_open);
        String landing = activity.getString(R.string.feed_ad_action_landing);
        assertEquals(Arrays.asList(download + "|" + download, download + "|" + download, open + "|" + open, "下载42%|下载42%",
                "安装|安装", "下载失败，重新下载|下载失败，重新下载", landing + "|" + landing, landing), labels);
    }

    @Test
    public void downloadsAreReportedOnceEachAndTrackedUntilInstalled() throws Exception {
        Fakes.Draw feed = new Fakes.Draw(activity);
        feed.type = 4;
        tt(feed, 1).setInteractionListener(recorder);
        Fakes.Draw detail = new Fakes.Draw(activity);
        detail.type = 4;
        DrawVideoAdImpl detailAd = tt(detail, 0);
        detailAd.getAdInfo().downloadKey = "com.example.other";
        detailAd.setInteractionListener(recorder);
        Fakes.Express express = new Fakes.Express(activity);
        DrawVideoAdImpl expressAd = new DrawVideoAdImpl(express, info(slot(DRAW, 0), "tt"), slot(DRAW, 0));
        expressAd.getAdInfo().downloadKey = "com.example.third";
        expressAd.setInteractionListener(recorder);

        for (com.bytedance.sdk.openadsdk.TTAppDownloadListener download : Arrays.asList(feed.download, detail.download, express.download)) {
            download.onDownloadActive(100, 10, "app.apk", "Game");
            download.onDownloadActive(100, 60, "app.apk", "Game");
            download.onDownloadFinished(100, "app.apk", "Game");
            download.onDownloadFinished(100, "app.apk", "Game");
        }
        for (String pkg : Arrays.asList("com.example.game", "com.example.other", "com.example.third", "com.example.game")) {
            activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
            idle();
        }

        assertEquals(Arrays.asList("download_start", "download_finish", "download_start", "download_finish",
                "download_start", "download_finish", "install", "install", "install"), events());
    }
}
