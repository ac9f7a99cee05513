/*
 * Listener on the slide animator started by render(). At the start it schedules the action button
 * to appear at 3 s and be selected at 5 s. At the end it makes the detail card visible and slides
 * it from -1000 px to 0 over 300 ms.
 */
package com.lannevel.union.sdk.adimpl;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

final class DetailCardSlideListener implements Animator.AnimatorListener {
    final DrawVideoAdImpl owner;

    DetailCardSlideListener(DrawVideoAdImpl drawAd) {
        owner = drawAd;
    }

    @Override
    public void onAnimationStart(Animator animator) {

        // Handler() uses the looper of the thread delivering this callback, which is the thread
        // that started the animator.
        new Handler().postDelayed(new DetailButtonShowTask(this), 3000);
        new Handler().postDelayed(new DetailButtonSelectTask(this), 5000);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.drawHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
        owner.drawHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

}
