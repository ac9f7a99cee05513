/*
 * Slides a hidden info container up into place. 500 ms after the task runs, the container becomes
 * visible and moves over 400 ms from one full own height below to its resting position. Callers
 * post the task 3000 ms after exposure, so the animation starts about 3.5 s after exposure and
 * ends near 3.9 s.
 */
package com.lannevel.union.sdk.adimpl;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class RewardSlideInTask implements Runnable{

    final DrawVideoAdImpl owner;
    final RelativeLayout layout;

    RewardSlideInTask(DrawVideoAdImpl drawAd, RelativeLayout layout){
        owner=drawAd;
        this.layout=layout;
    }

    @Override
    public void run() {
        if(layout != null) {
            // Y moves from 1 (its own height) to 0; X stays at 0.
            final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(400);
            layout.postDelayed(new Runnable(){
                @Override
                public void run() {
                    layout.setVisibility(View.VISIBLE);
                    layout.startAnimation(animation);
                }
            }, 500);
        }
    }
}
