/*
 * Posted 5 s after the slide starts; marks the action button selected, two seconds after it
 * appeared, unless the ad has been released since.
 */
package com.lannevel.union.sdk.adimpl;

final class DetailButtonSelectTask implements Runnable{
    final DetailCardSlideListener parent;

    DetailButtonSelectTask(DetailCardSlideListener listener){
        parent=listener;
    }

    @Override
    public void run() {
        if (parent.owner.drawHolder != null) {
            parent.owner.drawHolder.btn_video_ad_action.setSelected(true);
        }
    }
}
