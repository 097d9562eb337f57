/*
 * Runs SplashActivity under Robolectric against a local server. It checks that the served settings
 * file reaches MainActivity unchanged and the splash finishes. It also checks that a failed fetch,
 * and then a VPN warning, each hold the splash back until their dialog button is pressed.
 */
package com.ralmelio.taobaobuyerimage.activity

import android.widget.TextView
import host.*
import java.io.*
import okhttp3.OkHttpClient
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rxhttp.RxHttp

/** The start. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private fun assertOpensMain(splash: SplashActivity) {
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The extra must match the served file character for character.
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
    fun failedLoadAndVpnMessageComeFirst() {
        serveLocally(vpn = true)
        // An interceptor that always throws makes the first fetch fail and brings up the retry
        // dialog.
        RxHttp.client = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()
        val splash = start()
        waitFor { ShadowDialog.getLatestDialog() != null }
        // The working client is restored before the retry click, so the retried fetch succeeds and
        // reaches the VPN check.
        RxHttp.client = LocalServer.client()
        clickDialog()
        waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.contains("VPN") }
        // The VPN dialog must hold back MainActivity until its button is pressed.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        clickDialog()
        assertOpensMain(splash)
    }
}
