/*
 * Binds one click on an app row to a static MyRowActions handler, carrying the Fragment_three
 * instance and the AppInfoData captured when the listener was built.
 */
package com.ralmelio.taobaobuyerimage.fragment.my;

import android.view.View;

import com.ralmelio.taobaobuyerimage.data.AppInfoData;

/**
 * Kind picks one of seven handlers in MyRowActions, each given the same fragment
 * and app data. Values 0 to 5 are exact matches, and anything else reaches the seventh.
 */
public final class MyAppClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment_three fragment;
    /**
     * Stored as a reference, so the handler sees whatever state this AppInfoData object has at
     * click time, not a snapshot taken at construction.
     */
    public final AppInfoData data;

    public MyAppClickListener(Fragment_three fragment, AppInfoData appInfoData, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.data = appInfoData;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 6, 9 and -1 all run onCopyGroupClick. A new action needs its own case here, since
        // any unmatched number lands in that default.
        switch (this.kind) {
            case 0:
                MyRowActions.onGroupClick(this.fragment, this.data, view);
                return;
            case 1:
                MyRowActions.onShareClick(this.fragment, this.data, view);
                return;
            case 2:
                MyRowActions.onNoticeClick(this.fragment, this.data, view);
                return;
            case 3:
                MyRowActions.onTipClick(this.fragment, this.data, view);
                return;
            case 4:
                MyRowActions.onMoreClick(this.fragment, this.data, view);
                return;
            case 5:
                MyRowActions.onSiteClick(this.fragment, this.data, view);
                return;
            default:
                MyRowActions.onCopyGroupClick(this.fragment, this.data, view);
                return;
        }
    }
}
