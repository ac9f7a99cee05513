/*
 * Stand-in for the CSJ (tt) ad SDK, not the real SDK: a draw (full-screen feed) video ad. Its
 * video view is a plain View: attached to a window, the ad is shown and its video starts; a click
 * on a registered click view or creative view is a click. A landing-page ad of 15 s with no
 * images; nothing else fires by itself.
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
    private View adView;
    private AdInteractionListener interactionListener;
    private VideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;
    private boolean canInterruptVideoPlay;

    public TTDrawFeedAd(Context context, String title) {
        this.context = context;
        this.title = title;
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
        }
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        interactionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTDrawFeedAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTDrawFeedAd.this);
                }
            });
        }
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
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
        return 3;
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
