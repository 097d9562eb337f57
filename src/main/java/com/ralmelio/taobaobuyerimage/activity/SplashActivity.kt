/*
 * Fetches the settings JSON named by the app_info_url resource on the IO dispatcher, then passes
 * the raw text to MainActivity as the appInfoData extra and finishes. A failed fetch shows a
 * dialog whose button, through SplashDialogListener and onErrorDialogClick, prints the error and
 * runs loadAppInfo again. When a VPN is active after a good fetch, a warning dialog comes first,
 * and its button, through onMessageDialogClick, opens MainActivity with the same JSON.
 */
package com.ralmelio.taobaobuyerimage.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toFlow

/** Launcher: loads the app's settings JSON, then opens MainActivity with it. */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadAppInfo()
    }

    private fun loadAppInfo() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a late response
        // never opens MainActivity from a dead splash.
        lifecycleScope.launch {
            RxHttp.get(getString(R.string.app_info_url))
                .toFlow<String>()
                .flowOn(Dispatchers.IO)
                .catch { showDialog("加载失败：$it", "重试", SplashDialogListener(it, this@SplashActivity)) }
                .collect {
                    // Checked only after a fetch succeeds, so after a failed fetch and a good
                    // retry the VPN warning can follow the error dialog.
                    if (Utils.isVPNConnected(this@SplashActivity)) {
                        // The Throwable-first listener is built for errors and the activity-first
                        // one for the JSON.
                        showDialog("检测到VPN已连接，图片将无法加载", "继续", SplashDialogListener(this@SplashActivity, it))
                    } else {
                        openMain(it)
                    }
                }
        }
    }

    /**
     * Not cancelable, so pressing the button is the only way on, which means retrying or
     * continuing.
     */
    private fun showDialog(message: String, button: String, listener: SplashDialogListener) =
        MaterialAlertDialogBuilder(this).setMessage(message).setCancelable(false).setPositiveButton(button, listener).show()

    private fun openMain(json: String) {
        startActivity(Intent(this, MainActivity::class.java).putExtra("appInfoData", json))
        // Finishing drops the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    companion object {
        /**
         * Each press refetches from the start, and a further failure shows a fresh dialog.
         */
        @JvmStatic fun onErrorDialogClick(e: Throwable, activity: SplashActivity, dialog: DialogInterface, which: Int) {
            e.printStackTrace()
            activity.loadAppInfo()
        }

        @JvmStatic fun onMessageDialogClick(activity: SplashActivity, json: String, dialog: DialogInterface, which: Int) =
            activity.openMain(json)
    }
}
