/*
 * Stand-in for the GDT ad SDK, not the real SDK: one native ad, a 15 s landing-page video with no
 * icon. bindAdToView makes its click views clickable and reports exposure when the container is
 * attached to a window; bindMediaView puts a plain View for the video in the media view, whose
 * video starts when that view is attached. Nothing else fires by itself.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    public NativeUnifiedADData(String title) {
        this.title = title;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams params, List<View> clickViews, List<View> creativeViews) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(click);
        }
    }

    public void bindMediaView(ViewGroup mediaView, VideoOption option, final NativeADMediaListener listener) {
        mediaListener = listener;
        mediaView.addView(new View(mediaView.getContext()) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAppAd() {
        return false;
    }

    public AppMiitInfo getAppMiitInfo() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public int getAdPatternType() {
        return 2;
    }

    public int getVideoDuration() {
        return 15000;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }

    public static class AppMiitInfo {
        private final String appName;

        public AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }
}
