/*
 * Forwards a dialog button click to one of two static SplashActivity handlers, along with the
 * stored activity and payload.
 */
package com.ralmelio.taobaobuyerimage.activity;

import android.content.DialogInterface;

import java.io.Serializable;

public final class SplashDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SplashActivity activity;
    /**
     * A Throwable when kind is 0 and a String when kind is 1. Each constructor sets both together,
     * so the casts in onClick always match the payload.
     */
    public final Serializable payload;

    public SplashDialogListener(Throwable e, SplashActivity activity) {
        this.kind = 0;
        this.payload = e;
        this.activity = activity;
    }

    public SplashDialogListener(SplashActivity activity, String str) {
        this.kind = 1;
        this.activity = activity;
        this.payload = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 takes the String handler.
        switch (this.kind) {
            case 0:
                SplashActivity.onErrorDialogClick((Throwable) this.payload, this.activity, dialog, which);
                return;
            default:
                SplashActivity.onMessageDialogClick(this.activity, (String) this.payload, dialog, which);
                return;
        }
    }
}
