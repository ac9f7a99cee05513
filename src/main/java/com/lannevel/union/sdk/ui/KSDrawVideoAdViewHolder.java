/*
 * Views of a KS draw-video ad that the countdown writes to.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
