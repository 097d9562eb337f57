/*
 * Dispatches a view click to one of three static ShareDialogFragment handlers, each given the
 * stored fragment and the clicked view.
 */
package com.ralmelio.taobaobuyerimage.fragment.share;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final ShareDialogFragment fragment;

    public ShareClickListener(ShareDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 match exactly; any other kind reaches onExitClick, so an unexpected value
        // behaves like the exit action.
        switch (this.kind) {
            case 0:
                ShareDialogFragment.onSystemShareClick(this.fragment, view);
                return;
            case 1:
                ShareDialogFragment.onCopyClick(this.fragment, view);
                return;
            default:
                ShareDialogFragment.onExitClick(this.fragment, view);
                return;
        }
    }
}
