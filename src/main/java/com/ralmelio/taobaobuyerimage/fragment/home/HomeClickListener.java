/*
 * Turns a view click into a call on one of four static Fragment_one handlers, passing the stored
 * fragment and the clicked view.
 */
package com.ralmelio.taobaobuyerimage.fragment.home;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment_one fragment;

    public HomeClickListener(Fragment_one fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 match exactly; any other value reaches onNoticeClick, so a wrong kind
        // silently runs that handler instead of failing.
        switch (this.kind) {
            case 0:
                Fragment_one.onRefreshClick(this.fragment, view);
                return;
            case 1:
                Fragment_one.onCopyClick(this.fragment, view);
                return;
            case 2:
                Fragment_one.onSaveImageClick(this.fragment, view);
                return;
            default:
                Fragment_one.onNoticeClick(this.fragment, view);
                return;
        }
    }
}
