/*
 * Views of listitem_gdt_ad_draw_video, the layout of a GDT draw-video ad.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Same pattern as DrawVideoAdViewHolder: every view is looked up once, in the constructor, and
 * read from the public fields afterwards.
 */
public final class GDTDrawVideoAdViewHolder {
    /**
     * Declared as RelativeLayout, so its RelativeLayout methods can be reached without a cast.
     */
    public RelativeLayout adInfoContainer;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public View rl_ad_detail_card;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public ImageView iv_app_icon;
    public View iv_close;
    public TextView ad_title;
    public TextView ad_action;
    /**
     * layoutTitle and layoutAction are plain Views, so without a cast only View methods, such as
     * visibility, can be reached.
     */
    public View layoutTitle;
    public View layoutAction;
    public ViewGroup layout_container_ad;
    public ViewGroup video_layout;

    /**
     * Takes the inflated item view. A view id missing from it leaves that field null, because
     * findViewById returns null rather than throwing.
     */
    public GDTDrawVideoAdViewHolder(View view) {
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        iv_close = view.findViewById(R.id.iv_close);
        ad_title = view.findViewById(R.id.ad_title);
        ad_action = view.findViewById(R.id.ad_action);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        layoutAction = view.findViewById(R.id.layoutAction);
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
    }
}
