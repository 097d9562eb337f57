/*
 * Drives the Home tab, Fragment_one, under Robolectric with a local server and an interceptor that
 * counts requests. It checks that the image loads, reloads on tap, and has its url copied and the
 * image saved. Refused or failed requests must end in a toast with the loading dialog closed, and
 * with a VPN no request may be sent. The notice, tip dialog, banner, share row and notification
 * must follow the settings, including which settings show the tip and which post the notification.
 */
package com.ralmelio.taobaobuyerimage.fragment

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.fragment.home.Fragment_one
import com.ralmelio.taobaobuyerimage.utils.Utils
import host.*
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import rxhttp.RxHttp

/** The Home tab. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Raised by the interceptor that serve adds, once for each request through RxHttp.client.
     */
    private var requests = 0
    private val settings = """{"switch":true,"open":true,"dialogSwitch":true,"dialogMessage":"提示","rollNotice":"公告","group":"42",
        "shareContent":"快来","banner":[{"imgurl":"a"},{"imgurl":"b"}],"taskbartitle":"标题"}"""

    /** Counts the image API requests; path sends them to another file, "" fails them. */
    private fun serve(vpn: Boolean = false, path: String? = null) {
        // Builds on the client that serveLocally set, so its routing stays and this interceptor
        // runs on top of it.
        serveLocally(vpn)
        RxHttp.client = RxHttp.client.newBuilder().addInterceptor {
            requests++
            if (path == "") throw IOException("offline")
            // A null path resolves "" against the url and leaves it unchanged, while
            // "/appinfo.json" swaps the path so the image call gets the settings file.
            it.proceed(it.request().newBuilder().url(it.request().url.resolve(path ?: "")!!).build())
        }.build()
    }

    @Test
    fun imageLoadsRefreshesCopiesAndSaves() {
        serve()
        val main = startMain(settings).get()
        val home = tab(main) as Fragment_one
        // The first load is done once the image view has a drawable, and by then the loading
        // dialog must be closed.
        waitFor { home.binding.imageview.drawable != null }
        assertFalse(Utils.loadDialog.isShowing)
        home.binding.imageview.performClick()
        // Tapping the image fetches again, for two requests in all.
        waitFor { requests == 2 }
        home.binding.bt1.performClick()
        // bt1 copies the fragment's imgUrl.
        assertEquals(home.imgUrl, clip(main))
        home.binding.bt2.performClick()
        // bt2 saves the loaded image, and the toast confirms it.
        waitFor { ShadowToast.getTextOfLatestToast() == "已保存到相册" }
    }

    @Test
    fun failedOrRefusedLoadsShowToastAndVpnSendsNothing() {
        // When the settings file is served in place of the image, the toast is the plain failure
        // text; a thrown IOException adds its message on a new line.
        for ((path, toast) in listOf("/appinfo.json" to "获取失败，请稍后重试!", "" to "获取失败，请稍后重试!\njava.io.IOException: offline")) {
            serve(path = path)
            val binding = (tab(startMain(settings).get()) as Fragment_one).binding
            waitFor { ShadowToast.getTextOfLatestToast() == toast }
            assertFalse(Utils.loadDialog.isShowing)
            binding.bt1.performClick()
            // Copy and save are pressed after a failure, when no image was loaded.
            binding.bt2.performClick()
        }
        // Reset, so the VPN case counts from zero.
        requests = 0
        serve(vpn = true)
        startMain(settings)
        // Idles the main looper many times to give any request a chance to start, and none may.
        repeat(20) { ShadowLooper.idleMainLooper() }
        assertEquals(0, requests)
        assertFalse(Utils.loadDialog.isShowing)
    }

    @Test
    fun infoShowsAndActs() {
        serve()
        val main = startMain(settings).get()
        val binding = (tab(main) as Fragment_one).binding
        // The notice image, notice text and banner all show with these settings.
        assertTrue(binding.shapeableImageView.isShown && binding.textView.isShown && binding.bannerRoot.isShown)
        // Two banner entries in the settings give two pager items.
        assertEquals(2, (binding.banner.getChildAt(0) as ViewPager2).adapter!!.itemCount)
        assertEquals("公告", binding.textView.text)
        (dialogsWith("提示").single() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(String.format(main.getString(R.string.qqapi_qun), "42"), shadowOf(main).nextStartedActivity.dataString)
        binding.textView.performClick()
        // Tapping the notice text shows the notice in exactly one dialog.
        assertEquals(1, dialogsWith("公告").size)
        binding.constraintLayout.performClick()
        // The share row sends shareContent.
        assertEquals("快来", sharedText(main))
        assertEquals("标题", shadowOf(notifications(main).single()).contentTitle)
        // The notification's content intent must be immutable.
        assertTrue(shadowOf(notifications(main).single().contentIntent).isImmutable)
        // Leaving Home and coming back must build a new binding and leave no tip dialog.
        nav(main).selectedItemId = R.id.fragment_three
        nav(main).selectedItemId = R.id.fragment_one
        ShadowLooper.idleMainLooper()
        assertTrue(binding !== (tab(main) as Fragment_one).binding)
        assertTrue(dialogsWith("提示").isEmpty())
    }

    @Test
    fun tipAndNotificationRules() {
        serve()
        // Makes starting an activity that is not in the manifest fail, so that any intents fired
        // by these launches are checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // Each row gives the settings, whether the tip shows, and whether a notification is
        // posted: the tip shows with dialogSwitch or with switch, open alone shows none, and only
        // the row with taskbartxt posts.
        for ((json, tip, posted) in listOf(
            Triple("""{"open":true,"dialogSwitch":true,"taskbartitle":"t"}""", true, false),
            Triple("""{"open":true}""", false, false),
            Triple("""{"switch":true}""", true, false),
            Triple("""{"switch":true,"taskbartxt":"x"}""", true, true),
        )) {
            ShadowDialog.reset()
            // Adds dialogMessage to each JSON by replacing its closing brace.
            val main = startMain(json.replace("}", ""","dialogMessage":"提示"}""")).get()
            assertEquals(json, listOf(tip, posted), listOf(dialogsWith("提示").isNotEmpty(), notifications(main).isNotEmpty()))
            if (tip) (dialogsWith("提示").single() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }
}
