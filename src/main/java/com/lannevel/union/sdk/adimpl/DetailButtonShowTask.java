/*
 * Posted 3 s after the detail slide starts; makes the action button visible, unless the ad has
 * been released since.
 */
package com.lannevel.union.sdk.adimpl;

import android.view.View;

final class DetailButtonShowTask implements Runnable{
    final DetailCardSlideListener parent;

    DetailButtonShowTask(DetailCardSlideListener listener){
        parent=listener;
    }

    @Override
    public void run() {
        if (parent.owner.drawHolder != null) {
            parent.owner.drawHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
        }
    }
}
