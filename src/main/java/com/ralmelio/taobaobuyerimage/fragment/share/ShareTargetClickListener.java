/*
 * Routes a click to one of two static ShareDialogFragment handlers, passing the fragment and the
 * ShareContent captured at construction along with the clicked view.
 */
package com.ralmelio.taobaobuyerimage.fragment.share;

import android.view.View;

import share.ShareContent;

public final class ShareTargetClickListener implements View.OnClickListener {
    public final int kind;
    public final ShareDialogFragment fragment;
    public final ShareContent shareContent;

    public ShareTargetClickListener(ShareDialogFragment fragment, ShareContent shareContent, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.shareContent = shareContent;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 selects onQqClick; any other value selects onWechatClick with the same content.
        switch (this.kind) {
            case 0:
                ShareDialogFragment.onQqClick(this.fragment, this.shareContent, view);
                return;
            default:
                ShareDialogFragment.onWechatClick(this.fragment, this.shareContent, view);
                return;
        }
    }
}
