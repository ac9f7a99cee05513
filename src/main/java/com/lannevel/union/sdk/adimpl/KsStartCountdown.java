/*
 * Scene 1 countdown started by KsInteractionListener when a KS video begins. Each second it lowers
 * the owner's remainingDuration by 1000 and writes the whole seconds left into
 * ksHolder.ad_video_time, swallowing any exception.
 */
package com.lannevel.union.sdk.adimpl;

import android.os.CountDownTimer;

final class KsStartCountdown extends CountDownTimer{
    final KsInteractionListener parent;

    KsStartCountdown(KsInteractionListener listener, long millisInFuture){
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
