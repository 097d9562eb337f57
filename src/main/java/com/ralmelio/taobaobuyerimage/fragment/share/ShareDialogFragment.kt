/*
 * Blocks the app with a dialog until the user has shared the settings' shareContent shareCount
 * times. The buttons send the text straight to QQ or WeChat, open the system chooser, copy the
 * text, or exit. Each time countDownTimer finishes, after three seconds, one share is subtracted
 * and the prompt is refreshed. The dialog dismisses itself when no shares are owed.
 */
package com.ralmelio.taobaobuyerimage.fragment.share

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.data.AppInfoData
import com.ralmelio.taobaobuyerimage.utils.Utils
import share.ShareContent

/** Asks for shareCount shares before the app can be used; each share counts once the user is back. */
class ShareDialogFragment(private val appInfoData: AppInfoData) : DialogFragment() {
    /**
     * Starts at shareCount and only goes down. With a shareCount of 0 or less, the dialog
     * dismisses as soon as its view is created.
     */
    private var sharesOwed = appInfoData.shareCount
    /**
     * Null until onCreateView, so a timer that finishes earlier counts the share without updating
     * any text.
     */
    private var textView: TextView? = null

    /** Started by MainActivity when the user leaves to share; its end counts one share. */
    val countDownTimer = object : CountDownTimer(3000, 1000) {
        // Only the finish matters; each one-second tick does nothing.
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            // For example, with shareCount 2, the first finish asks for 1 more share and the
            // second dismisses the dialog.
            sharesOwed--
            showSharesOwed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stops Back and outside taps from closing the dialog without shares.
        isCancelable = false
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        textView = view.findViewById(R.id.share_text)
        val content = ShareContent(appInfoData.shareContent)
        // Index 0 is QQ and 1 is WeChat; both share one ShareContent built from shareContent.
        listOf(R.id.share_qq, R.id.share_wechat).forEachIndexed { kind, id ->
            view.findViewById<View>(id).setOnClickListener(ShareTargetClickListener(this, content, kind))
        }
        // Index 0 is system share, 1 copy and 2 exit.
        listOf(R.id.share_system, R.id.share_copy, R.id.share_exit).forEachIndexed { kind, id ->
            view.findViewById<View>(id).setOnClickListener(ShareClickListener(this, kind))
        }
        showSharesOwed()
        return view
    }

    private fun showSharesOwed() {
        // dismissAllowingStateLoss still works after the activity has saved its state, which can
        // happen when the timer finishes while the user is away.
        if (sharesOwed <= 0) dismissAllowingStateLoss()
        else textView?.text = "分享给好友${sharesOwed}次后即可免费使用"
    }

    /**
     * setPackage sends straight to that one app, with no chooser.
     */
    private fun sendTo(content: ShareContent, packageName: String) = startActivity(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content.text).setPackage(packageName)
    )

    companion object {
        @JvmStatic fun onQqClick(fragment: ShareDialogFragment, content: ShareContent, view: View) =
            fragment.sendTo(content, "com.tencent.mobileqq")

        @JvmStatic fun onWechatClick(fragment: ShareDialogFragment, content: ShareContent, view: View) =
            fragment.sendTo(content, "com.tencent.mm")

        @JvmStatic fun onSystemShareClick(fragment: ShareDialogFragment, view: View) =
            Utils.shareContent(fragment.requireContext(), fragment.appInfoData.shareContent)

        @JvmStatic fun onCopyClick(fragment: ShareDialogFragment, view: View) =
            Utils.copyContent(fragment.requireContext(), fragment.appInfoData.shareContent)

        // Finishes the host activity rather than closing the dialog, so declining to share leaves
        // the app.
        @JvmStatic fun onExitClick(fragment: ShareDialogFragment, view: View) = fragment.requireActivity().finish()
    }
}
