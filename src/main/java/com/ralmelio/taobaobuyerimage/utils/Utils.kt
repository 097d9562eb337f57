/*
 * Collects helpers the screens call for toasts, the clipboard, share and view intents, a VPN
 * check, saving a bitmap to the gallery, and a loading dialog kept in loadDialog. Each one acts at
 * once in the Context it is given.
 */
package com.ralmelio.taobaobuyerimage.utils

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import android.widget.ProgressBar
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object Utils {
    /**
     * Set only by LoadingDialog, so reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadDialog: Dialog

    /**
     * Every call replaces loadDialog with a newly shown dialog, and the previous one is not closed
     * here.
     */
    fun LoadingDialog(activity: Activity) {
        loadDialog = MaterialAlertDialogBuilder(activity).setTitle("加载中…")
            .setView(ProgressBar(activity)).show()
    }

    fun isVPNConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Checks only the active network; with no active network or no capabilities the null
        // comparison gives false.
        return manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    fun copyContent(context: Context, text: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces whatever was on the clipboard; "text" is just the clip's label.
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
        showToast(context, "已复制")
    }

    fun shareContent(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser lets the user pick a target each time, unlike ShareDialogFragment's direct
        // sends.
        context.startActivity(Intent.createChooser(intent, "分享到"))
    }

    /** Opens url in the app that handles it; a toast when there is none. */
    fun openUrl(context: Context, url: String) = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        showToast(context, "打开失败")
    }

    fun saveToSystemGallery(context: Context, bitmap: Bitmap) {
        val values = ContentValues()
        // A millisecond timestamp keeps the names of saves made in different milliseconds apart.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // insert returns null when it fails, and that case joins the null-stream check below.
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val out = uri?.let { context.contentResolver.openOutputStream(it) }
        if (out == null) {
            showToast(context, "保存失败")
            return
        }
        // use closes the stream even when compress throws, and 100 is JPEG's top quality.
        out.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        showToast(context, "已保存到相册")
    }
}
