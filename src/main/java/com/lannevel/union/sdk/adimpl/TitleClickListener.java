package com.lannevel.union.sdk.adimpl;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * Title tap for TT draw ads with interaction type 4. It builds the confirmation dialog wired to
 * DownloadDialogCallback and reports the title click with the interaction type. The dialog is
 * shown only while the current activity exists and is neither finishing nor destroyed.
 */
final class TitleClickListener implements View.OnClickListener {
    final Context context;

    final TTDrawFeedAd ad;

    final DrawVideoAdImpl owner;

    TitleClickListener(DrawVideoAdImpl drawAd, Context context, TTDrawFeedAd ad) {
        owner = drawAd;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new DownloadDialogCallback(this), owner.adInfo);
        if (owner.customItemClickListener != null) {
            owner.customItemClickListener.onTitleClick(ad.getInteractionType());
        }
        if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
            dialog.show();
        }
    }
}
