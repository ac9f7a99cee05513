/*
 * A loaded draw-video ad of any network, as DrawVideoAdImpl implements it, with the app's
 * listeners for interaction, playback and the download dialog, and the listener that the loaders
 * hand the loaded ads to.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.AdEventReporter.AdInfo;

import java.util.List;

public interface UnionDrawVideoAd {

    void destroy();

    /**
     * This record is the one AdEventReporter sends with this ad's events.
     */
    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener videoListener);

    String source();

    /**
     * These callbacks receive the ad's show, click and render results; the example prints each of
     * them.
     */
    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * onProgressUpdate gets the current position and the duration together on each tick.
     */
    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);
    }

    interface CustomItemClickListener {
        void onDownload();

        void onCancel();

        void onTitleClick(int type);
    }

    /**
     * Both loaders build one DrawVideoAdImpl for each ad the network returns and pass the whole
     * list at once. onError is called only when LoaderEvents.moveOn does not take the failure.
     */
    interface UnionDrawVideoAdListener {
        /**
         * The list holds one entry for each network ad, so it is empty if the network returns
         * none.
         */
        void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads);

        void onError(int code, String msg);
    }
}
