/*
 * Maps a view click to one of four static QrcodeLoginFragment handlers, each given the stored
 * fragment and the clicked view. The kind passed to the constructor picks which one runs.
 */
package com.ralmelio.taobaobuyerimage.activity.login.fragment;

import android.view.View;

public final class QrcodeClickListener implements View.OnClickListener {
    public final int kind;
    public final QrcodeLoginFragment fragment;

    public QrcodeClickListener(QrcodeLoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 2 match exactly; every other value, including negatives, falls to
        // onOldLoginClick.
        switch (this.kind) {
            case 0:
                QrcodeLoginFragment.onReloadClick(this.fragment, view);
                return;
            case 1:
                QrcodeLoginFragment.onSaveClick(this.fragment, view);
                return;
            case 2:
                QrcodeLoginFragment.onTaobaoClick(this.fragment, view);
                return;
            default:
                QrcodeLoginFragment.onOldLoginClick(this.fragment, view);
                return;
        }
    }
}
