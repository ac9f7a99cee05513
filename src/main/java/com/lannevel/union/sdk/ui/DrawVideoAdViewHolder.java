/*
 * Views of listitem_ad_draw_video, the detail-card layout of a TT draw-video ad.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Looks every view up once, in the constructor, so the code that binds an ad reads them from these
 * fields.
 */
public final class DrawVideoAdViewHolder {
    /**
     * Typed as ViewGroup, as layout_container_ad is, so child views can be added to it without a
     * cast.
     */
    public ViewGroup video_layout;
    public ImageView iv_head_icon;
    public ImageView iv_app_icon;
    public ImageView img_thumb;
    public TextView user_nick_name;
    public TextView tv_app_name;
    public TextView tv_desc;
    public TextView tv_app_desc;
    public ProgressBar pb_ad;
    /**
     * iv_close, rl_ad_detail_card and ll_ad_detail are held as plain View, so without a cast only
     * View methods, such as visibility and click listeners, can be reached.
     */
    public View iv_close;
    public TextView tv_video_ad_action;
    public TextView btn_video_ad_action;
    public View rl_ad_detail_card;
    public View ll_ad_detail;
    public ViewGroup layout_container_ad;

    /**
     * Takes the inflated item view. Any id the view lacks leaves that field null, since
     * findViewById returns null when nothing matches.
     */
    public DrawVideoAdViewHolder(View view) {
        video_layout = view.findViewById(R.id.video_layout);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        img_thumb = view.findViewById(R.id.img_thumb);
        user_nick_name = view.findViewById(R.id.user_nick_name);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        pb_ad = view.findViewById(R.id.pb_ad);
        iv_close = view.findViewById(R.id.iv_close);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        btn_video_ad_action = view.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
    }
}
