/*
 * Stand-in for the GDT ad SDK, not the real SDK: one native ad, a 15 s video with no icon, for a
 * landing page or, given an app's name, an app ad. bindAdToView makes its click views clickable
 * and reports exposure when the container is attached to a window; a click on an app ad downloads
 * the app: on the main thread its status turns downloading (4, half done), then a second later
 * downloaded (8), each step told to onADStatusChanged. bindMediaView puts a plain View for the
 * video in the media view, whose video starts when that view is attached. Nothing else fires by
 * itself.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private final String appName;
    private int appStatus;
    private int progress;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    public NativeUnifiedADData(String title, String appName) {
        this.title = title;
        this.appName = appName;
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
                if (isAppAd()) {
                    Handler main = new Handler(Looper.getMainLooper());
                    main.post(status(4, 50));
                    main.postDelayed(status(8, 100), 1000);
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

    private Runnable status(final int status, final int percent) {
        return new Runnable() {
            @Override
            public void run() {
                appStatus = status;
                progress = percent;
                if (eventListener != null) {
                    eventListener.onADStatusChanged();
                }
            }
        };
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
        return appName != null;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appName == null ? null : new AppMiitInfo(appName);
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
        return appStatus;
    }

    public int getProgress() {
        return progress;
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
