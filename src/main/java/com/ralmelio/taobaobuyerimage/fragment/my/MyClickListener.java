package com.ralmelio.taobaobuyerimage.fragment.my;

import android.view.View;

/**
 * Kind 0 calls into MyRowActions and any other kind into Fragment_three. Both
 * get the same fragment and clicked view.
 */
public final class MyClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment_three fragment;

    public MyClickListener(Fragment_three fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MyRowActions.onVersionClick(this.fragment, view);
                return;
            default:
                Fragment_three.onLoginClick(this.fragment, view);
                return;
        }
    }
}
