/*
 * Passes a WebView download start, with all five arguments unchanged, to the onDownloadStart
 * method of one of two fragment classes held behind a plain Fragment reference.
 */
package com.ralmelio.taobaobuyerimage.fragment.apps;

import android.webkit.DownloadListener;

import androidx.fragment.app.Fragment;

import com.ralmelio.taobaobuyerimage.fragment.more.Fragment_four;

public final class AppsDownloadListener implements DownloadListener {
    public final int kind;
    /**
     * Declared as Fragment so one class serves both targets. Its runtime class must match kind, or
     * the cast in onDownloadStart throws ClassCastException.
     */
    public final Fragment fragment;

    public AppsDownloadListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        switch (this.kind) {
            case 0:
                ((Fragment_two) this.fragment).onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
                return;
            default:
                ((Fragment_four) this.fragment).onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
                return;
        }
    }
}
