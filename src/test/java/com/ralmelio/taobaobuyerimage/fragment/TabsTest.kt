/*
 * Drives MainActivity's bottom tabs under Robolectric, with requests sent to LocalServer and a
 * JSON settings extra whose short values turn up again as loaded URLs, started intents, clipboard
 * text, toasts and dialog messages. Each test first calls open(), which selects a navigation item
 * and returns the view of the nav host's current fragment; click() then presses a view inside that
 * same fragment. Both idle the main looper so that posted work has run before anything is checked.
 */
package com.ralmelio.taobaobuyerimage.fragment

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.activity.MainActivity
import host.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

/** The Apps, More and My tabs and the QR sign-in screens. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // This runs before startMain so that RxHttp.client already points at LocalServer when the
        // activity is built.
        serveLocally()
        // "42" is checked later as the group id and copied text, and "a", "m" and "s" as the URLs
        // that the apps page, the more page and the rows load or open.
        main = startMain("""{"group":"42","shareContent":"快来","rollNotice":"公告","dialogMessage":"提示","appurl":"a",
            "moreurl":"m","taskbarurl":"s"}""").get()
    }

    private fun open(tab: Int): View {
        nav(main).selectedItemId = tab
        // Idling lets the navigation's fragment change finish before tab() looks up the primary
        // navigation fragment.
        shadowOf(main.mainLooper).idle()
        return tab(main).requireView()
    }

    private fun click(id: Int) {
        tab(main).requireView().findViewById<View>(id).performClick()
        shadowOf(main.mainLooper).idle()
    }

    // Each call takes the next started intent off the shadow's queue, so two calls in a row give
    // the first and second activities in the order they were started.
    private fun opened() = shadowOf(main).nextStartedActivity.dataString

    // Feeds the tab's own download listener the URL "f", empty user agent, disposition and MIME
    // type, and a length of 1.
    private fun download(web: WebView) = shadowOf(web).downloadListener.onDownloadStart("f", "", "", "", 1)

    /** The QR image shows, shows again after a click, and saves. */
    private fun assertQrcodeReloads() {
        val image = tab(main).requireView().findViewById<ImageView>(R.id.qrcode)
        waitFor { image.drawable != null }
        click(R.id.qrcode)
        // Checked right after the click: a click clears the image before the new one loads.
        assertNull(image.drawable)
        waitFor { image.drawable != null }
        click(R.id.qrcode_save)
        waitFor { ShadowToast.getTextOfLatestToast() == "已保存到相册" }
    }

    @Test
    fun appsPageAsksBeforeDownload() {
        val web = open(R.id.fragment_two) as WebView
        assertEquals("a", shadowOf(web).lastLoadedUrl)
        download(web)
        // The positive button opens "f" in another activity, and the negative one below copies "f"
        // to the clipboard instead.
        clickDialog()
        assertEquals("f", opened())
        download(web)
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("f", clip(main))
    }

    @Test
    fun morePageOpensDownloads() {
        val web = open(R.id.fragment_four) as WebView
        assertEquals("m", shadowOf(web).lastLoadedUrl)
        download(web)
        assertEquals("f", opened())
    }

    @Test
    fun myRowsActOnTheSettings() {
        open(R.id.fragment_three)
        click(R.id.my_version)
        assertEquals("当前版本：1.0", ShadowToast.getTextOfLatestToast())
        click(R.id.my_group)
        assertEquals(String.format(main.getString(R.string.qqapi_qun), "42"), opened())
        click(R.id.my_share)
        assertEquals("快来", sharedText(main))
        click(R.id.my_notice)
        click(R.id.my_tip)
        // Counts only dialogs that are still showing, so each row opened exactly one dialog.
        assertEquals(listOf(1, 1), listOf(dialogsWith("公告").size, dialogsWith("提示").size))
        click(R.id.my_more)
        click(R.id.my_site)
        // my_more opens the taskbarurl value "s" and my_site opens the moreurl value "m", in that
        // click order.
        assertEquals(listOf("s", "m"), listOf(opened(), opened()))
        click(R.id.my_copy)
        assertEquals("42", clip(main))
        // From here startActivity throws when no activity matches the intent, so the second group
        // click ends in the failure toast.
        shadowOf(main.application).checkActivities(true)
        click(R.id.my_group)
        assertEquals("打开失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun qrcodeLogin() {
        open(R.id.fragment_three)
        click(R.id.my_login)
        assertQrcodeReloads()
        click(R.id.qrcode_taobao)
        assertEquals("未安装淘宝", ShadowToast.getTextOfLatestToast())
        click(R.id.qrcode_old)
        // Checked through the nav controller, because the old login screen is another destination
        // in the same navigation graph.
        assertEquals(R.id.qrcodeLoginFragment_old, destination(main))
    }

    @Test
    fun oldQrcodeLogin() {
        open(R.id.fragment_three)
        click(R.id.my_login)
        click(R.id.qrcode_old)
        assertQrcodeReloads()
        click(R.id.qrcode_back)
        assertEquals(R.id.qrcodeLoginFragment, destination(main))
    }
}
