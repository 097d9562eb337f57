/*
 * Builds the More tab with Fragment_two's createWebView, kind 1, so that it loads moreurl each
 * time the shared settings change.
 */
package com.ralmelio.taobaobuyerimage.fragment.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralmelio.taobaobuyerimage.fragment.apps.Fragment_two

/** More tab: the page at moreurl; a download there opens in the browser. */
class Fragment_four : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Fragment_two.createWebView(this, 1) { it.moreurl }

    /**
     * Unlike the Apps tab, this opens the link right away with no dialog and ignores the other
     * arguments.
     */
    fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) =
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    companion object {
        // Applies function to obj and returns its result.
        @JvmStatic fun onObserved(obj: Any?, function: (Any?) -> Any?) = function(obj)
    }
}
