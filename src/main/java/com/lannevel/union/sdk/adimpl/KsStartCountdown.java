/*
 * Scene 1 countdown started by KsInteractionListener when a KS video begins. Each second it lowers
 * the owner's remainingDuration by 1000 and writes the whole seconds left into
 * ksHolder.ad_video_time, swallowing any exception.
 */
package com.lannevel.union.sdk.adimpl;

import android.os.CountDownTimer;

final class KsStartCountdown extends CountDownTimer{
    final KsInteractionListener parent;

    KsStartCountdown(KsInteractionListener k, long l){
        super(l, 1000);
        parent=k;
    }

    @Override
    public void onTick(long p1) {
        try {
        parent.owner.remainingDuration -= 1000;
        if(p1 < 0) {
            parent.owner.ksHolder.ad_video_time.setText("0s");
        }else {
            parent.owner.ksHolder.ad_video_time.setText((p1/1000) + "s");
        }
        }catch(Exception e){

        }
        Long.valueOf(p1);
    }

    @Override
    public void onFinish() {
    }
}
