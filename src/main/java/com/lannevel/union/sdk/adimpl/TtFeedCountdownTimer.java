/*
 * Scene 1 countdown for the TT layout, started by TtFeedVideoListener. Each second it lowers the
 * owner's remainingDuration by 1000 and writes the whole seconds left into ttHolder.ad_video_time.
 */
package com.lannevel.union.sdk.adimpl;

import android.os.CountDownTimer;

final class TtFeedCountdownTimer extends CountDownTimer{
    final TtFeedVideoListener parent;

    TtFeedCountdownTimer(TtFeedVideoListener listener, long millisInFuture){
        super(millisInFuture, 1000);
        parent=listener;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
        parent.owner.remainingDuration -= 1000;
        if(millisUntilFinished < 0) {
            parent.owner.ttHolder.ad_video_time.setText("0s");
        }else {
            parent.owner.ttHolder.ad_video_time.setText((millisUntilFinished/1000) + "s");
        }
        }catch(Exception e){

        }
    }
}
