/*
 * Kind chooses among three static QrcodeLoginFragment_old handlers, each receiving the stored
 * fragment and the clicked view.
 */
package com.ralmelio.taobaobuyerimage.activity.login.fragment;

import android.view.View;

public final class QrcodeOldClickListener implements View.OnClickListener {
    public final int kind;
    public final QrcodeLoginFragment_old fragment;

    public QrcodeOldClickListener(QrcodeLoginFragment_old fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 match exactly; any other value, such as 2 or -1, goes to onBackClick.
        switch (this.kind) {
            case 0:
                QrcodeLoginFragment_old.onReloadClick(this.fragment, view);
                return;
            case 1:
                QrcodeLoginFragment_old.onSaveClick(this.fragment, view);
                return;
            default:
                QrcodeLoginFragment_old.onBackClick(this.fragment, view);
                return;
        }
    }
}
