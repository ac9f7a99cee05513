package com.lannevel.union.sdk.adimpl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.TestEnv;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

/**
 * Network ads that hand the tests the listeners the library installs, and draw ads built as the
 * loaders build them.
 */
final class Fakes {

    static DrawVideoAdImpl tt(TTDrawFeedAd ad, int scene) {
        UnionAdSlot slot = TestEnv.slot(TestEnv.DRAW, scene);
        return new DrawVideoAdImpl(ad, info(slot, "tt"), slot);
    }

    static DrawVideoAdImpl gdt(NativeUnifiedADData ad, int scene) {
        UnionAdSlot slot = TestEnv.slot(TestEnv.DRAW, scene);
        return new DrawVideoAdImpl(ad, info(slot, "gdt"), scene, slot);
    }

    static AdInfo info(UnionAdSlot slot, String source) {
        AdInfo info = new AdInfo(slot, source);
        info.title = "Game ad";
        info.appName = "Game";
        info.videoDuration = 15000;
        info.downloadKey = "com.example.game";
        return info;
    }

    static class Draw extends TTDrawFeedAd {
        int type = 3;
        VideoAdListener video;
        TTNativeAd.AdInteractionListener interaction;
        TTAppDownloadListener download;
        final List<View> clicked = new ArrayList<>();
        boolean destroyed;

        Draw(Context context) {
            super(context, "Game ad");
        }

        @Override
        public int getInteractionType() {
            return type;
        }

        @Override
        public void setVideoAdListener(VideoAdListener listener) {
            super.setVideoAdListener(listener);
            video = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            download = listener;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
            interaction = listener;
            super.registerViewForInteraction(container, clickViews, creativeViews, new AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    clicked.add(view);
                    listener.onAdClicked(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    listener.onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    listener.onAdShow(ad);
                }
            });
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    static class Gdt extends NativeUnifiedADData {
        boolean appAd;
        int status;
        boolean resumed;
        boolean destroyed;
        NativeADEventListener events;
        NativeADMediaListener media;

        Gdt() {
            super("Game ad");
        }

        @Override
        public boolean isAppAd() {
            return appAd;
        }

        @Override
        public int getAppStatus() {
            return status;
        }

        @Override
        public int getProgress() {
            return 42;
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            super.setNativeAdEventListener(listener);
            events = listener;
        }

        @Override
        public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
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
            started = true;
        }
    }

    static class Express extends TTNativeExpressAd {
        TTAppDownloadListener download;

        Express(Context context) {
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

    /**
     * Records what the library tells the app.
     */
    static final class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener, UnionDrawVideoAd.CustomItemClickListener {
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
