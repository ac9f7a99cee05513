/*
 * Same countdown as KsStartCountdown, but built on resume from the owner's remainingDuration. Each
 * tick subtracts 1000 from that value and writes the whole seconds left, so pause and resume keep
 * counting from where the display stopped.
 */
package com.lannevel.union.sdk.adimpl;

import android.os.CountDownTimer;

final class KsResumeCountdown extends CountDownTimer{
    final KsInteractionListener parent;

    KsResumeCountdown(KsInteractionListener listener, long millisInFuture){
        super(millisInFuture, 1000);
        parent=listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            parent.owner.remainingDuration -= 1000;
        if(millisUntilFinished < 0) {
            parent.owner.ksHolder.ad_video_time.setText("0s");
        }else {
            parent.owner.ksHolder.ad_video_time.setText((millisUntilFinished/1000) + "s");
        }
        }catch(Exception e){

        }
    }

    @Override
    public void onFinish() {
    }
}
