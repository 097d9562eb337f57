/*
 * Sends a dialog button click to a static Fragment_two handler, together with the stored fragment,
 * a string payload and the dialog's own arguments.
 */
package com.ralmelio.taobaobuyerimage.fragment.apps;

import android.content.DialogInterface;

public final class AppsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment_two fragment;
    public final String payload;

    public AppsDialogListener(Fragment_two fragment, String str, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.payload = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only kind 0 reaches onOpenClick; any other value, say 1 or 7, reaches onCopyClick with
        // the same payload.
        switch (this.kind) {
            case 0:
                Fragment_two.onOpenClick(this.fragment, this.payload, dialog, which);
                return;
            default:
                Fragment_two.onCopyClick(this.fragment, this.payload, dialog, which);
                return;
        }
    }
}
