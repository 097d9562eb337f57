package com.ralmelio.taobaobuyerimage.fragment.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralmelio.taobaobuyerimage.data.AppInfoData
import com.ralmelio.taobaobuyerimage.fragment.apps.AppsDownloadListener
import com.ralmelio.taobaobuyerimage.fragment.apps.AppsObserver
import com.ralmelio.taobaobuyerimage.fragment.apps.Fragment_two
import com.ralmelio.taobaobuyerimage.fragment.home.FragmentOneViewModel

/** More tab: the page at moreurl; a download there opens in the browser. */
class Fragment_four : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Fragment_two.createWebView(this, AppsDownloadListener(this, 1))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewModelProvider(requireParentFragment()).get(FragmentOneViewModel::class.java).mAppInfoData
            .observe(viewLifecycleOwner, AppsObserver(1) { data: AppInfoData -> (view as WebView).loadUrl(data.moreurl) })
    }

    fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) =
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    companion object {
        @JvmStatic fun onObserved(obj: Any?, function: (Any?) -> Any?) = function(obj)
    }
}
