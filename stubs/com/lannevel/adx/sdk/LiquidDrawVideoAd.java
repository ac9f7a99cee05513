/*
 * Stand-in for the adx SDK, not the real SDK: an adx draw video ad. render answers on the main
 * thread with its view, a plain View; attached to a window the ad is shown, clicked it is a
 * click. The stand-in has no video, so startVideo has nothing to play. Nothing else fires by
 * itself.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class LiquidDrawVideoAd {
    private final String id;
    private final String title;
    private final double duration;
    private View view;
    private InteractionListener listener;

    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        view = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) {
                    listener.onAdShow(this, 0);
                }
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 0);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, 0, 0);
                }
            }
        });
    }

    public void startVideo() {
    }

    public void destroy() {
        listener = null;
        view = null;
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String error, int code);
    }
}
