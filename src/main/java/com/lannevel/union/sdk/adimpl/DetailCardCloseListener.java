/*
 * Close button for the TT detail card: slides rl_ad_detail_card to -1000 px over 300 ms, after
 * which DetailCardAnimListener brings ll_ad_detail back.
 */
package com.lannevel.union.sdk.adimpl;

import android.view.View;

final class DetailCardCloseListener implements View.OnClickListener {
    final DrawVideoAdImpl owner;

    DetailCardCloseListener(DrawVideoAdImpl drawAd) {
        owner = drawAd;
    }

    @Override
    public void onClick(View v) {
        owner.drawHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new DetailCardAnimListener(this)).start();

    }
}
