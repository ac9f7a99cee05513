/*
 * Builds DrawVideoAdImpl objects for the adimpl tests in two ways: through a full
 * DrawVideoAdAdapter load from one So entry, or by wrapping a network ad directly with an AdInfo
 * that carries a 15000 ms video length. Draw, Gdt and Adx keep the listener the library installs,
 * or set a flag on destroy, resume or start, so tests can fire playback callbacks themselves and
 * check calls that should pass through. Recorder turns each app-facing callback into a short
 * string in events, in call order.
 */
package com.lannevel.union.sdk.adimpl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.TestEnv;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adapter.DrawVideoAdAdapter;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draw ads loaded through the adapter from the stand-ins, and network ads that hand the tests the
 * listeners the library installs, wrapped as the loaders wrap them.
 */
final class Fakes {

    /**
     * Runs the adapter with a listener that keeps the loaded ads and drops errors, then idles so
     * the load completes before the method returns.
     */
    static DrawVideoAdImpl load(So entry, int scene) {
        final List<UnionDrawVideoAd> loaded = new ArrayList<>();
        new DrawVideoAdAdapter(TestEnv.slot(TestEnv.DRAW, scene), new ArrayList<>(Collections.singletonList(entry)), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onError(int code, String msg) {
            }
        }).loadAd("");
        TestEnv.idle();
        // If the entry failed, loaded is empty and get(0) throws IndexOutOfBoundsException. The
        // cast holds for the ads this adapter delivers.
        return (DrawVideoAdImpl) loaded.get(0);
    }

    static DrawVideoAdImpl tt(TTDrawFeedAd ad, int scene) {
        UnionAdSlot slot = TestEnv.slot(TestEnv.DRAW, scene);
        // The tt constructor takes no scene, so the scene reaches the ad only through the slot.
        return new DrawVideoAdImpl(ad, info(slot, "tt"), slot);
    }

    static DrawVideoAdImpl gdt(NativeUnifiedADData ad, int scene) {
        UnionAdSlot slot = TestEnv.slot(TestEnv.DRAW, scene);
        // The gdt constructor receives the scene both through the slot and as its own argument.
        return new DrawVideoAdImpl(ad, info(slot, "gdt"), scene, slot);
    }

    /**
     * The record with the 15 s video length that the loaders take from the ad.
     */
    static AdInfo info(UnionAdSlot slot, String source) {
        AdInfo info = new AdInfo(slot, source);
        // The field is set after construction, so every wrapped ad counts down from 15 s.
        info.videoDuration = 15000;
        return info;
    }

    static class Draw extends TTDrawFeedAd {
        /**
         * Null until the library calls setVideoAdListener, which happens while the ad is wrapped.
         */
        VideoAdListener video;
        boolean destroyed;

        Draw(Context context) {
            super(context, "Game ad", null);
        }

        @Override
        public void setVideoAdListener(VideoAdListener listener) {
            // The base class still receives the listener, so the behaviour it gives the listener
            // is kept.
            super.setVideoAdListener(listener);
            video = listener;
        }

        @Override
        public void destroy() {
            // Only records the call; the base destroy is not run.
            destroyed = true;
        }
    }

    static class Gdt extends NativeUnifiedADData {
        boolean resumed;
        boolean destroyed;
        /**
         * Null until bindMediaView runs during view building.
         */
        NativeADMediaListener media;

        Gdt() {
            super("Game ad", null);
        }

        @Override
        public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
            // The base binding still runs before the listener is kept, as in Draw.
            super.bindMediaView(mediaView, option, listener);
            media = listener;
        }

        @Override
        public void resume() {
            resumed = true;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    static class Adx extends LiquidDrawVideoAd {
        boolean started;

        Adx(Context context) {
            super(context, "adx-1", "Adx ad", 12.5);
        }

        @Override
        public void startVideo() {
            // Records the start without playing anything, so a test can see when render's posted
            // start runs.
            started = true;
        }
    }

    /**
     * Records what the library tells the app.
     */
    static final class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener, UnionDrawVideoAd.CustomItemClickListener {
        /**
         * One string per callback, in call order; the tests compare the whole list.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdClick(View view, int type) {
            events.add("click");
        }

        @Override
        public void onAdShow(View view, int type) {
            events.add("show");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            events.add("render fail " + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Width and height are truncated to int, so a render without a size reads "render
            // 0x0", and a null view gets its own string.
            events.add(view == null ? "render without view" : "render " + (int) width + "x" + (int) height);
        }

        @Override
        public void onVideoLoad() {
            events.add("load");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            events.add("error " + errorCode + " " + extraCode);
        }

        @Override
        public void onVideoAdStartPlay() {
            events.add("start");
        }

        @Override
        public void onVideoAdPaused() {
            events.add("pause");
        }

        @Override
        public void onVideoAdContinuePlay() {
            events.add("resume");
        }

        @Override
        public void onVideoAdComplete() {
            events.add("complete");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            events.add("progress " + current);
        }

        @Override
        public void onDownload() {
            events.add("download");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onTitleClick(int type) {
            events.add("title " + type);
        }
    }
}
