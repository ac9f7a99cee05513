/*
 * Runs after the detail card slides out to -1000 px. If the card has really reached -1000, it
 * slides ll_ad_detail back to translation 0 over 300 ms.
 */
package com.lannevel.union.sdk.adimpl;

import android.animation.Animator;

final class DetailCardAnimListener implements Animator.AnimatorListener {
    final DetailCardCloseListener parent;

    DetailCardAnimListener(DetailCardCloseListener listener) {
        super();
        parent = listener;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The exact comparison skips the return slide when the card did not reach -1000.
        if (parent.owner.drawHolder.rl_ad_detail_card.getTranslationX() == -1000f) {
            parent.owner.drawHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

}
