/*
 * Buttons of the TT download confirmation dialog. Download clicks layoutAction, a registered SDK
 * click view, so the SDK handles the download, then notifies customItemClickListener; cancel only
 * notifies it.
 */
package com.lannevel.union.sdk.adimpl;

import com.lannevel.union.sdk.ui.UnionSDKDialog;

final class DownloadDialogCallback implements UnionSDKDialog.OnDownloadDialogBtnClickListener{
    final TitleClickListener parent;

    DownloadDialogCallback(TitleClickListener listener){
        parent=listener;
    }

    @Override
    public void onDownload() {
        parent.owner.ttHolder.layoutAction.performClick();
        if(parent.owner.customItemClickListener != null){
            parent.owner.customItemClickListener.onDownload();
        }
    }

    @Override
    public void onCancel() {
        if(parent.owner.customItemClickListener != null){
            parent.owner.customItemClickListener.onCancel();
        }
    }

}
