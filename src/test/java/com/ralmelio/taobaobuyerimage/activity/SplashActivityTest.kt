package com.ralmelio.taobaobuyerimage.activity

import android.content.DialogInterface
import android.net.*
import androidx.appcompat.app.AlertDialog
import host.*
import java.io.*
import okhttp3.OkHttpClient
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import rxhttp.RxHttp

/** Routes the app's requests to LocalServer; with vpn, the active network reports a VPN. */
fun serveLocally(vpn: Boolean = false) {
    LocalServer.start()
    RxHttp.client = LocalServer.client()
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (vpn) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** Clicks the positive button of the newest dialog, once one shows. */
fun clickDialog() {
    waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/** J1: the start. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private fun assertOpensMain(splash: SplashActivity) {
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(File("stubs/host/www/appinfo.json").readText(), intent.getStringExtra("appInfoData"))
        assertTrue(splash.isFinishing)
    }

    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun opensMainWithTheSettings() {
        serveLocally()
        assertOpensMain(start())
    }

    @Test
    fun vpnMessageAndFailedLoadComeFirst() {
        serveLocally(vpn = true)
        RxHttp.client = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()
        val splash = start()
        clickDialog()
        RxHttp.client = LocalServer.client()
        clickDialog()
        waitFor { ShadowDialog.getLatestDialog()!!.findViewById<android.widget.TextView>(android.R.id.message).text.contains("VPN") }
        assertNull(shadowOf(splash).peekNextStartedActivity())
        clickDialog()
        assertOpensMain(splash)
    }
}
