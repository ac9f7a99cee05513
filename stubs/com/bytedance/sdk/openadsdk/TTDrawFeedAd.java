/*
 * Stand-in for the CSJ (tt) ad SDK, not the real SDK: a draw (full-screen feed) video ad. Its
 * video view is a plain View: attached to a window, the ad is shown and its video starts. A click
 * on a registered click view is a click, one on a registered creative view or on the video, the
 * ad's creative, a creative click; on a download ad (see AppDownload) either also downloads the
 * app. A 15 s video with no images; nothing else fires by itself.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTDrawFeedAd implements TTFeedAd {
    private final Context context;
    private final String title;
    private final String pkgName;
    private View adView;
    private AdInteractionListener interactionListener;
    private VideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;

    public TTDrawFeedAd(Context context, String title, String pkgName) {
        this.context = context;
        this.title = title;
        this.pkgName = pkgName;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new View(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (interactionListener != null) {
                        interactionListener.onAdShow(TTDrawFeedAd.this);
                    }
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay(TTDrawFeedAd.this);
                    }
                }
            };
            onClick(adView, true);
        }
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        interactionListener = listener;
        for (View view : clickViews) {
            onClick(view, false);
        }
        for (View view : creativeViews) {
            onClick(view, true);
        }
    }

    private void onClick(View view, final boolean creative) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener == null) {
                    return;
                }
                if (creative) {
                    interactionListener.onAdCreativeClick(v, TTDrawFeedAd.this);
                } else {
                    interactionListener.onAdClicked(v, TTDrawFeedAd.this);
                }
                AppDownload.start(pkgName, downloadListener);
            }
        });
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return title;
    }

    public String getButtonText() {
        return "";
    }

    public int getInteractionType() {
        return AppDownload.interactionType(pkgName);
    }

    public String getPackageName() {
        return pkgName;
    }

    public String getAppName() {
        return AppDownload.appName(pkgName);
    }

    public double getVideoDuration() {
        return 15;
    }

    public TTImage getIcon() {
        return null;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void destroy() {
        interactionListener = null;
        videoListener = null;
        downloadListener = null;
    }
}
