package com.ralmelio.taobaobuyerimage.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AlertDialog
import host.LocalServer
import host.waitFor
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import rxhttp.RxHttp

/** Routes the app's requests to LocalServer; with vpn, the active network reports a VPN. */
fun serveLocally(vpn: Boolean = false) {
    LocalServer.start()
    RxHttp.client = LocalServer.client()
    if (!vpn) return
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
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
    private val settings = File("stubs/host/www/appinfo.json").readText()

    private fun startedMain(splash: SplashActivity): Intent {
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun opensMainWithTheSettings() {
        serveLocally()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intent = startedMain(splash)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(settings, intent.getStringExtra("appInfoData"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun vpnShowsMessageFirst() {
        serveLocally(vpn = true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertNull(shadowOf(splash).peekNextStartedActivity())
        clickDialog()
        assertEquals(settings, startedMain(splash).getStringExtra("appInfoData"))
    }

    @Test
    fun failedLoadShowsErrorAndRetries() {
        serveLocally()
        RxHttp.client = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertNull(shadowOf(splash).peekNextStartedActivity())
        RxHttp.client = LocalServer.client()
        clickDialog()
        assertEquals(settings, startedMain(splash).getStringExtra("appInfoData"))
    }
}
