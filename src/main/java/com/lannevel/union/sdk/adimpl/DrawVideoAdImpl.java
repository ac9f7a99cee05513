/*
 * Wraps one loaded draw-video ad from one of several networks (a LiquidDrawVideoAd, a TT draw feed
 * or express ad, a KsDrawAd or a GDT NativeUnifiedADData) behind the single UnionDrawVideoAd
 * interface, and picks the network by the source tag each constructor sets. setInteractionListener
 * must be called first: it builds or requests the ad's view, wires the network's callbacks to the
 * package-level listener classes beside this one, and reports render success. render() then starts
 * playback, or the detail-card animation, on views that were built there. The listener classes
 * read and write this object's package-private fields (adInfo, videoListener, interactionListener,
 * the holders, scene, playStartTime, remainingDuration) to forward events and report them through
 * AdInfo. One static CountDownTimer is shared by every instance, so starting any countdown cancels
 * the one before it.
 */
package com.lannevel.union.sdk.adimpl;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.manager.AdManager;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Set only by the adx constructor; release() destroys it and nulls it.
     */
    private LiquidDrawVideoAd adxDrawAd;

    private KsDrawAd ksDrawAd;

    private NativeUnifiedADData gdtAd;

    private TTDrawFeedAd ttDrawAd;

    private TTNativeExpressAd ttExpressAd;

    /**
     * Report record for this ad. The listener classes pass it to every show, click, pause and
     * download report, and several getters return defaults when it is null.
     */
    AdInfo adInfo;

    /**
     * App callback for playback events; each network's video listener forwards to it only when it
     * is non-null.
     */
    VideoListener videoListener;

    private GDTDrawVideoAdViewHolder gdtHolder;

    /**
     * Holder for the layout built for a TT draw ad in scenes 1 to 3. TtNativeAdListener,
     * TtFeedCountdownTimer and DownloadDialogCallback reach into it.
     */
    TTDrawVideoAdViewHolder ttHolder;

    /**
     * View returned for TT draw and GDT ads. It is built in setInteractionListener, so getDrawView
     * returns null for those ads before that call.
     */
    private View drawView;

    /**
     * Set once by setInteractionListener, which ignores later calls while this is non-null;
     * release() clears it.
     */
    InteractionListener interactionListener;

    CustomItemClickListener customItemClickListener;

    /**
     * Wall-clock millis at construction; getCacheTime and isValid both measure from it.
     */
    private long loadTime = 0;

    /**
     * Millis when the current play started. Pause handlers report now minus this value and then
     * reset it to 0.
     */
    long playStartTime = 0;

    /**
     * Holder for the layout built for a TT draw ad outside scenes 1 to 3. render(), the
     * detail-card listeners and the button tasks all dereference it, so it must be built before
     * any of them run.
     */
    DrawVideoAdViewHolder drawHolder;

    /**
     * Animator loaded in render(); kept so a repeated render() or release() can cancel it.
     */
    private Animator slideAnimator;

    /**
     * Network tag that every getter and every setInteractionListener branch tests. Both TT
     * constructors keep the default "tt" and are told apart by which ad field is non-null.
     */
    private String source = "tt";

    KSDrawVideoAdViewHolder ksHolder;

    /**
     * Millis left on the countdown. It is set to adInfo.videoDuration on start, cut by 1000 on
     * each tick, and used as the length of the timer that is rebuilt on resume.
     */
    long remainingDuration;

    UnionAdSlot adSlot;

    /**
     * Layout mode. Scene 1 shows the countdown and the ad_draw_reward_desc text, scene 3 hides the
     * info container until it slides in after exposure, and scene 0 on GDT shows the app detail
     * card. The express and adx constructors leave it at 0.
     */
    int scene;

    // countdown of the remaining video time, shared by all instances
    static CountDownTimer videoTimer;

    /**
     * Takes the scene from the slot. loadTime is stamped here, so the validity window starts at
     * load and not at first display.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ad, AdInfo adInfo, UnionAdSlot slot) {
        this.ttDrawAd = ad;
        this.adInfo = adInfo;
        this.loadTime = System.currentTimeMillis();
        this.adSlot = slot;
        this.scene = slot.getScene();
    }

    /**
     * Express variant. source stays "tt" and scene stays 0, because neither is assigned here.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot slot) {
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        this.loadTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    /**
     * Tags the ad as "ks" and takes the scene from the caller rather than from the slot.
     */
    public DrawVideoAdImpl(KsDrawAd ad, AdInfo adInfo, int scene, UnionAdSlot slot) {
        this.source = "ks";
        this.ksDrawAd = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        this.loadTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    public DrawVideoAdImpl(LiquidDrawVideoAd ad, AdInfo adInfo, UnionAdSlot slot) {
        this.source = "adx";
        this.adxDrawAd = ad;
        this.adInfo = adInfo;
        this.loadTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    /**
     * Tags the ad as "gdt" and takes the scene from the caller.
     */
    public DrawVideoAdImpl(NativeUnifiedADData ad, AdInfo adInfo, int scene, UnionAdSlot slot) {
        this.source = "gdt";
        this.gdtAd = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = slot;
        this.loadTime = System.currentTimeMillis();
    }

    /**
     * Converts dp to pixels using the display density, rounding to nearest by adding 0.5 before
     * truncating. For example, 28 dp at density 2.75 gives 77.0 + 0.5 = 77.5, which truncates to
     * 77.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Inflates the GDT layout and fills it according to scene. It binds click and creative views
     * and, for pattern type 2, the media view, then installs the event listener that drives
     * reports, exposure preloading and the action labels. Returns null only when ad is null.
     */
    private View buildGdtView(NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }

        final Context context = AdUnionTool.getAdTool().getContext();
        final View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtHolder = new GDTDrawVideoAdViewHolder(convertView);
        // Any exception while filling the views is swallowed here; media binding and the event
        // listener below are still installed.
        try {
            // Visibility is set in several steps: scene 3 hides the info container here, scene 1
            // shows it below, and scene 0 hides it again in its own branch. Other scenes keep the
            // layout's default.
            if (scene == 3){
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                // The countdown text is shown only when a positive duration is known, because
                // onVideoStart starts the timer only in that case.
                if (this.adInfo != null && this.adInfo.videoDuration > 0){
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                }else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(ad.getTitle());
            }

            // Both lists go to bindAdToView, so the GDT SDK treats taps on these views as ad
            // clicks.
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                // The app name falls back in two steps: the name from getAppMiitInfo() when
                // present and non-empty, otherwise adInfo.appName. If both are missing, the empty
                // string is shown.
                String appName = "";
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName)) {
                    if (this.adInfo != null) {
                        appName = this.adInfo.appName;
                    }
                }
                gdtHolder.tv_app_name.setText(appName);
                gdtHolder.tv_app_desc.setText(ad.getTitle());
                gdtHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                creativeViews.add(gdtHolder.iv_app_icon);
                clickViews.add(gdtHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl()).into(gdtHolder.iv_app_icon);

                // The close button only hides the detail card; the ad stays bound.
                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });

            } else {
                gdtHolder.ad_title.setText(ad.getTitle());
                gdtHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Stored on adInfo, which is passed to the download confirmation dialog below.
                adInfo.iconUrl = ad.getIconUrl();
                // For app ads the title is not registered with the SDK; tapping it opens a
                // confirmation dialog instead. The dialog's download button calls performClick on
                // layoutAction, a registered click view, so the SDK click runs only after
                // confirmation.
                if (ad.isAppAd()) {
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    gdtHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                            }, adInfo);
                            // The title-click callback fires even when the dialog ends up not
                            // being shown.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            // The dialog is shown only while the current activity exists and is
                            // neither finishing nor destroyed; otherwise nothing appears.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                } else {
                    // For non-app ads the SDK handles taps on the title directly.
                    creativeViews.add(gdtHolder.layoutTitle);
                }
                clickViews.add(gdtHolder.layoutAction);
            }
            ad.bindAdToView(context, gdtHolder.layout_container_ad, null, clickViews, creativeViews);
        } catch (Exception e) {
        }
        // The media view and playback callbacks are bound only for pattern type 2. For other
        // patterns, this view produces no video events, countdown or completion reports.
        if (ad.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            // Sound is on in the feed and muted on the detail page, with no progress bar.
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            ad.bindMediaView(gdtHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    if (videoListener != null) {
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }

                    // Reported with the fixed "gdt" tag and the error as "code:message".
                    AdInfo.reportVideoError(adInfo.reportInfo, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoStart() {
                    // Start time used by the pause report in onVideoPause.
                    DrawVideoAdImpl.this.playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    // The countdown runs only in scene 1 with a known duration. Because videoTimer
                    // is static, any running timer from any instance is cancelled first.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (videoTimer != null) {
                            videoTimer.cancel();
                            videoTimer = null;
                        }
                        // The countdown starts from the full duration in millis; for example,
                        // 15000 makes the first tick show "15s".
                        remainingDuration = adInfo.videoDuration;

                        // Ticks every 1000 ms. Each tick lowers remainingDuration by 1000 and
                        // shows whole seconds by integer division, so 14600 ms left shows "14s".
                        videoTimer = new CountDownTimer(remainingDuration, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingDuration -= 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports the play time since onVideoStart or onVideoResume, then resets the
                    // start time.
                    AdInfo.reportPlayPause(adInfo, System.currentTimeMillis() - DrawVideoAdImpl.this.playStartTime);
                    DrawVideoAdImpl.this.playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    // The timer is cancelled but not nulled; resume replaces it with a new timer
                    // built from remainingDuration.
                    if (videoTimer != null) {
                        videoTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    DrawVideoAdImpl.this.playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    if (videoTimer != null) {
                        videoTimer.cancel();
                        videoTimer = null;
                    }
                    // Resume restarts from what the ticks left. With 15000 at start and four ticks
                    // before a pause (15000, 14000, 13000, 12000), remainingDuration is 11000 and
                    // the new timer counts from "11s". No timer starts when nothing is left.
                    if (remainingDuration > 0) {
                        videoTimer = new CountDownTimer(remainingDuration, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingDuration -= 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdInfo.onVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }

                    // Forced to "0s" on completion: the ticks stop before zero and onFinish leaves
                    // the text unchanged. After release there is no holder.
                    if (gdtHolder != null && gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        }
        // This listener is set for every pattern type. Clicks and exposures go to
        // interactionListener with a null view and type 0, then to the AdInfo reports.
        ad.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }

                AdInfo.reportClick(adInfo);
            }

            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdInfo.reportShow(adInfo);
                AdInfo.reportExposure(adInfo);
                // Exposure triggers preloading of the next draw ad for the same slot through
                // AdManager.
                AdManager.getInstance().preloadDrawAdWf(adSlot);
                RelativeLayout item = null;

                if (gdtHolder != null) {
                    item = gdtHolder.adInfoContainer;
                }
                if (item != null) {
                    try {
                        // In scene 3 the hidden info container slides in through RewardSlideInTask
                        // 3000 ms after exposure. That task waits another 500 ms, so the animation
                        // begins about 3.5 s after exposure.
                        if (scene == 3) {
                            item.postDelayed(new RewardSlideInTask(DrawVideoAdImpl.this, item), 3000L);
                        }
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            // Keeps both action labels in step with the app's download state. Exceptions, such as
            // gdtHolder being null after release(), are swallowed.
            @Override
            public void onADStatusChanged() {
                try {
                    if (!ad.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {

                        // Each listed getAppStatus value maps to one label pair; any other value
                        // falls back to the landing label.
                        switch (ad.getAppStatus()) {
                            case 0:
                            case 32:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:
                                gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4:
                                // Shows the current progress as a percentage; for example,
                                // progress 42 gives text ending in "42%".
                                gdtHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                                gdtHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                                break;
                            case 8:
                                gdtHolder.ad_action.setText("安装");
                                gdtHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtHolder.ad_action.setText("下载失败，重新下载");
                                gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;

                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // Returned even if filling failed, because the catch above only swallows the error.
        return convertView;
    }

    /**
     * Frees only the GDT and TT draw ads through their SDKs; adx and express ads are destroyed in
     * release().
     */
    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawAd != null) {
            ttDrawAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Whole seconds since construction, as a string and truncated; for example, 125400 ms gives
     * "125".
     */
    @Override
    public String getCacheTime() {
        return (System.currentTimeMillis() - loadTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    /**
     * Returns the view for the active network. Adx and express views come from their SDKs, and the
     * KS view is requested for the current activity on each call. TT draw and GDT return drawView,
     * which is null until setInteractionListener has run.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
            return ksDrawAd.getDrawView(activity);
        }
        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {

            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {

        // Adx asks its own ad; the other networks read adInfo.id. Returns "" when no branch
        // matches, including when adInfo is null.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {

            return adInfo.id;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {

            return adInfo.id;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {

            return adInfo.id;
        }
        return "";
    }


    @Override
    public int getProType() {
        // -1 marks a missing adInfo.
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }


    /**
     * The constructor's tag, unlike source(), which reads adInfo.
     */
    @Override
    public String getSource() {
        return this.source;
    }

    @Override
    public String getTitle() {

        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {

            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {

            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {

            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // Adx returns its own duration unchanged. The others convert adInfo.videoDuration from
        // millis to seconds, so 15000 gives 15.0. Returns 0 when no branch matches.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {

            return adInfo.videoDuration / 1000.00;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {

            return adInfo.videoDuration / 1000.00;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {

            return adInfo.videoDuration / 1000.00;
        }
        return 0;
    }


    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * Valid for 20 minutes (1,200,000 ms) after construction unless adInfo carries a positive
     * validity in millis; for example, validity 300000 expires the ad 5 minutes after load. The
     * comparison is strict, so the ad is already invalid exactly at the limit.
     */
    @Override
    public boolean isValid() {
        long validity = 20 * 60 * 1000;
        if (adInfo != null && adInfo.validity > 0) {
            validity = adInfo.validity;
        }
        return System.currentTimeMillis() - loadTime < validity;
    }

    /**
     * Drops references so the object no longer renders or forwards events. Adx and express ads are
     * destroyed, TT draw and KS references are only nulled, the holders and drawView are cleared,
     * and the animator, timer and listeners are removed. Because videoTimer is static, this also
     * cancels a countdown started by another instance.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }

        if (ttDrawAd != null) {
            ttDrawAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }

        // Cancelling runs DetailCardSlideListener.onAnimationEnd, which still needs drawHolder.
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }

        drawHolder = null;

        gdtHolder = null;

        drawView = null;

        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
        }

        interactionListener = null;

        videoListener = null;

        customItemClickListener = null;
    }

    /**
     * Must follow setInteractionListener. For adx it starts the video; for a TT draw ad outside
     * scenes 1 to 3 it resets the detail card held in drawHolder and replays the slide animation.
     * Other networks and scenes do nothing here.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // Posted to the main looper so that render() can be called from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    adxDrawAd.startVideo();

                }

            });
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            if (scene != 1
                    && scene != 2
                    && scene != 3) {
                // The previous animator is cancelled so that repeated renders do not stack
                // animations.
                if (slideAnimator != null) {
                    slideAnimator.cancel();
                    slideAnimator = null;
                }
                // Resets to the starting state: button gone and unselected, card off-screen at
                // -1000 px, detail row at 0. DetailCardSlideListener and the delayed button tasks
                // then move these forward.
                drawHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawHolder.rl_ad_detail_card.clearAnimation();
                drawHolder.ll_ad_detail.setTranslationX(0);
                drawHolder.ll_ad_detail.clearAnimation();
                drawHolder.btn_video_ad_action.setSelected(false);
                // Through DetailCardSlideListener, the button appears after 3 s and is selected
                // after 5 s, and the card slides in when this animation ends.
                slideAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                slideAnimator.setTarget(drawHolder.ll_ad_detail);
                slideAnimator.addListener(new DetailCardSlideListener(this));
                slideAnimator.start();
            }

        }
    }

    @Override
    public void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    /**
     * Only the first call takes effect; later calls return while a listener is set. Each branch
     * builds the view or asks the SDK to render, then reports render success: synchronously for TT
     * draw, GDT and KS, and through SDK callbacks for adx and express.
     */
    @Override
    public void setInteractionListener(final InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // Only render success and failure are forwarded from the adx SDK; its click and show
            // callbacks are left empty.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String error, int code) {
                    listener.onRenderFail(view, error, code);
                }
            });
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            // Scenes 1 to 3 use the TT layout with the info container and countdown. Every other
            // scene uses the detail-card layout that render() animates.
            if (scene == 1
                    || scene == 2
                    || scene == 3) {
                if (ttDrawAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();

                    ttDrawAd.setCanInterruptVideoPlay(true);

                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttHolder = new TTDrawVideoAdViewHolder(drawView);
                    // In scene 3 the container starts hidden; TtNativeAdListener slides it in 3 s
                    // after the ad is shown.
                    if (scene == 3) {
                        ttHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttHolder.video_layout.setVisibility(View.VISIBLE);
                    View videoView = ttDrawAd.getAdView();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawAd.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
                    }


                    ttHolder.ad_title.setText(ttDrawAd.getTitle());

                    // Interaction type 4 gets the download label and, below, the title dialog and
                    // a download listener. All other types get the landing label.
                    ttHolder.ad_action.setText(ttDrawAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    if (scene == 1) {
                        if (this.adInfo != null && this.adInfo.videoDuration > 0){
                            ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                        }else {
                            ttHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttHolder.ad_video_time.setVisibility(View.GONE);
                        ttHolder.tv_ad_desc.setText(ttDrawAd.getTitle());
                    }

                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(ttHolder.layout_container_ad);
                    ArrayList<View> creativeViews = new ArrayList<>();

                    // For type 4 the title is not an SDK click view. TitleClickListener asks for
                    // confirmation first and then clicks layoutAction, which is registered.
                    if (ttDrawAd.getInteractionType() != 4) {
                        clickViews.add(ttHolder.layoutTitle);
                    } else {
                        ttHolder.layoutTitle.setOnClickListener(new TitleClickListener(DrawVideoAdImpl.this, context, ttDrawAd));
                    }
                    clickViews.add(ttHolder.layoutAction);
                    // Clicks and shows go through TtNativeAdListener. Playback goes through
                    // TtFeedVideoListener, which runs the scene 1 countdown.
                    ttDrawAd.registerViewForInteraction(ttHolder.layout_container_ad, clickViews, creativeViews, new TtNativeAdListener(DrawVideoAdImpl.this));
                    ttDrawAd.setVideoAdListener(new TtFeedVideoListener(DrawVideoAdImpl.this));

                    if (ttDrawAd.getInteractionType() == 4) {
                        ttDrawAd.setDownloadListener(new TtFeedDownloadListener(DrawVideoAdImpl.this));
                    }

                    // The SDK's video view replaces anything already in the container.
                    ttHolder.video_layout.removeAllViews();
                    ttHolder.video_layout.addView(videoView);

                }
            } else {
                View drawVideoView = null;
                if (ttDrawAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();

                    ttDrawAd.setCanInterruptVideoPlay(true);

                    drawVideoView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawHolder = new DrawVideoAdViewHolder(drawVideoView);
                    drawHolder.video_layout.setVisibility(View.VISIBLE);
                    View videoView = ttDrawAd.getAdView();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    // When there is no icon URL, the ad logo bitmap is used for both icon views.
                    if (ttDrawAd.getIcon() != null && ttDrawAd.getIcon().getImageUrl() != null) {

                        Glide.with(context).load(ttDrawAd.getIcon().getImageUrl()).into(drawHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawAd.getIcon().getImageUrl()).into(drawHolder.iv_app_icon);
                    } else {

                        drawHolder.iv_head_icon.setImageBitmap(ttDrawAd.getAdLogo());
                        drawHolder.iv_app_icon.setImageBitmap(ttDrawAd.getAdLogo());
                    }

                    if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {

                        Glide.with(context).load(ttDrawAd.getVideoCoverImage().getImageUrl()).into(drawHolder.img_thumb);
                    }

                    drawHolder.user_nick_name.setText(ttDrawAd.getTitle());
                    drawHolder.tv_app_name.setText(ttDrawAd.getTitle());
                    drawHolder.tv_desc.setText(ttDrawAd.getDescription());
                    drawHolder.tv_app_desc.setText(ttDrawAd.getDescription());
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    // The leading space separates the description from the badge. The ImageSpan
                    // over characters 1 to 3 draws the 28 by 16 dp logo in place of "ad".
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(imageSpan, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawHolder.tv_desc.append(spannableString);

                    drawHolder.video_layout.removeAllViews();
                    drawHolder.video_layout.addView(videoView);
                    // Progress bar maximum in millis; a 12.5 s video gives 12500, truncated by the
                    // int cast.
                    int duration = (int) (ttDrawAd.getVideoDuration() * 1000);
                    drawHolder.pb_ad.setMax(duration);

                    drawHolder.iv_close.setOnClickListener(new DetailCardCloseListener(DrawVideoAdImpl.this));
                    drawHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, " >" is appended on both
                    // buttons; any other text is used as given.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawAd.getButtonText())) {
                        drawHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                        drawHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                    } else {
                        drawHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText());
                        drawHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText());
                    }
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(drawHolder.layout_container_ad);
                    ArrayList<View> creativeViews = new ArrayList<>();
                    clickViews.add(drawHolder.btn_video_ad_action);
                    clickViews.add(drawHolder.tv_video_ad_action);
                    // Clicks and shows go through TtDrawNativeAdListener. Playback goes through
                    // TtDrawFeedVideoListener, which has no countdown.
                    ttDrawAd.registerViewForInteraction(drawHolder.layout_container_ad, clickViews, creativeViews, new TtDrawNativeAdListener(DrawVideoAdImpl.this));
                    ttDrawAd.setVideoAdListener(new TtDrawFeedVideoListener(DrawVideoAdImpl.this));

                    if (ttDrawAd.getInteractionType() == 4) {
                        ttDrawAd.setDownloadListener(new TtDrawDownloadListener(DrawVideoAdImpl.this));
                    }

                }
                drawView = drawVideoView;
            }
            // Reported synchronously with size 0 by 0, because the view is already built.
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {

            drawView = buildGdtView(gdtAd);
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TtExpressInteractionListener(this));
            ttExpressAd.setVideoAdListener(new TtExpressVideoListener(this));
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TtExpressDownloadListener(this));
            }
            // Express rendering completes later; success or failure reaches the app through
            // TtExpressInteractionListener.
            ttExpressAd.render();

        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            if (listener != null) {
                // KS success is reported before its interaction listener is attached, using the
                // screen width in dp and the height from UIUtils for the current activity.
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsInteractionListener(DrawVideoAdImpl.this));
        }
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;

    }

    /**
     * Network name taken from adInfo, or null without it; it can differ from getSource(), which
     * holds the constructor's tag.
     */
    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
