/*
 * Stand-in for the CSJ (tt) ad SDK, not the real SDK: an express ad, rendered by the SDK into a
 * view of its own. render answers on the main thread with that view; attached to a window, the
 * ad is shown and its video starts; clicked, it is a click, which on a download ad (see
 * AppDownload) also downloads the app. Nothing else fires by itself.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final String pkgName;
    private View expressView;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(Context context, String pkgName) {
        this.context = context;
        this.pkgName = pkgName;
    }

    public View getExpressAdView() {
        if (expressView == null) {
            expressView = new View(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (interactionListener != null) {
                        interactionListener.onAdShow(this, getInteractionType());
                    }
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }
            };
            expressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(v, getInteractionType());
                    }
                    AppDownload.start(pkgName, downloadListener);
                }
            });
        }
        return expressView;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(getExpressAdView(), 0, 0);
                }
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public int getInteractionType() {
        return AppDownload.interactionType(pkgName);
    }

    public void destroy() {
        interactionListener = null;
        videoListener = null;
        downloadListener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
