/*
 * Builds the Apps tab as a JavaScript-enabled WebView that loads appurl from the shared settings
 * each time they change. createWebView is shared with Fragment_four. It reads FragmentOneViewModel
 * from the parent fragment, so both tabs must be children of the fragment that holds that
 * ViewModel. onDownloadStart asks whether to open a download link in a browser or copy it.
 */
package com.ralmelio.taobaobuyerimage.fragment.apps

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralmelio.taobaobuyerimage.data.AppInfoData
import com.ralmelio.taobaobuyerimage.fragment.home.FragmentOneViewModel
import com.ralmelio.taobaobuyerimage.utils.Utils

/** Apps tab: the page at appurl; a download there asks whether to open or copy the link. */
class Fragment_two : Fragment() {
    /**
     * Kind 0 goes to both the download listener and the observer, while Fragment_four passes 1.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createWebView(this, 0) { it.appurl }

    /**
     * Only url is used: it is shown as the message and given to both buttons, with kind 0 for open
     * and 1 for copy.
     */
    fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        MaterialAlertDialogBuilder(requireContext()).setTitle("下载").setMessage(url)
            .setPositiveButton("浏览器打开", AppsDialogListener(this, url, 0))
            .setNegativeButton("复制链接", AppsDialogListener(this, url, 1)).show()
    }

    companion object {
        /** A tab's WebView: loads page(settings), hands downloads to the tab. */
        @Suppress("SetJavaScriptEnabled")
        fun createWebView(fragment: Fragment, kind: Int, page: (AppInfoData) -> String) = WebView(fragment.requireContext()).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webViewClient = WebViewClient()
            setDownloadListener(AppsDownloadListener(fragment, kind))
            // requireParentFragment throws when there is no parent. Observing with
            // viewLifecycleOwner stops updates once the view is destroyed, and every new settings
            // value reloads the page.
            ViewModelProvider(fragment.requireParentFragment()).get(FragmentOneViewModel::class.java).mAppInfoData
                .observe(fragment.viewLifecycleOwner, AppsObserver(kind) { data: AppInfoData -> loadUrl(page(data)) })
        }

        /**
         * Applies function to obj and returns its result.
         */
        @JvmStatic fun onObserved(obj: Any?, function: (Any?) -> Any?) = function(obj)

        /**
         * Sends the link to whichever app handles ACTION_VIEW for it.
         */
        @JvmStatic fun onOpenClick(fragment: Fragment_two, url: String, dialog: DialogInterface, which: Int) =
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

        @JvmStatic fun onCopyClick(fragment: Fragment_two, url: String, dialog: DialogInterface, which: Int) =
            Utils.copyContent(fragment.requireContext(), url)
    }
}
