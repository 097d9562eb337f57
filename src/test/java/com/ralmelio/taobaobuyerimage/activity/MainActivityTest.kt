/*
 * Starts MainActivity under Robolectric with a given settings JSON and a local server from
 * serveLocally. It then checks the bottom navigation, the More tab and the share dialog against
 * the settings. The share test presses each dialog button and uses userLeaving and waitFor to let
 * the three-second share timer finish.
 */
package com.ralmelio.taobaobuyerimage.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.common.repository.DataRepository
import com.ralmelio.taobaobuyerimage.fragment.share.ShareDialogFragment
import host.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen and the share dialog. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun serve() = serveLocally()

    /**
     * Finds the share dialog by its tag; the result is null if it was never added or has been
     * dismissed.
     */
    private fun shareDialog(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("ShareAppDialog") as ShareDialogFragment?

    private fun more(main: MainActivity) = nav(main).menu.findItem(R.id.fragment_four).isVisible

    @Test
    fun navigationAndLaunchCount() {
        // delayShareCount 2 means the launch count stored under that key must go past 2 before
        // More and the share dialog appear.
        val settings = """{"switch":true,"open":true,"moreurl":"m","delayShareCount":2,"shareSwitch":true,"shareCount":1}"""
        repeat(2) { startMain(settings).get().let { assertFalse(more(it) || shareDialog(it) != null) } }
        val main = startMain(settings).get()
        // Three launches leave the stored count at 3.
        assertEquals(3, DataRepository.preferencesDataStore().getInt("delayShareCount"))
        assertTrue(more(main) && shareDialog(main)!!.isAdded)
        // Each tab id must select the matching destination, ending back on Home.
        for (tab in listOf(R.id.fragment_two, R.id.fragment_three, R.id.fragment_four, R.id.fragment_one)) {
            nav(main).selectedItemId = tab
            assertEquals(tab, destination(main))
        }
    }

    @Test
    fun hiddenUnlessSwitchedOn() {
        // The navigation stays hidden unless switch and open are both true.
        assertEquals(View.GONE, nav(startMain("""{"switch":true}""").get()).visibility)
        assertEquals(View.GONE, nav(startMain("""{"open":true}""").get()).visibility)
        // With both switches on but no shareSwitch, the navigation shows, More stays hidden and no
        // share dialog appears.
        val main = startMain("""{"switch":true,"open":true,"shareCount":3}""").get()
        assertTrue(nav(main).isShown && !more(main) && shareDialog(main) == null)
        // shareSwitch on its own leaves no share dialog in place.
        assertNull(shareDialog(startMain("""{"shareSwitch":true}""").get()))
    }

    @Test
    fun shareDialogCountsSharesUntilNoneOwed() {
        val controller = startMain("""{"shareSwitch":true,"shareCount":2,"shareContent":"秀"}""")
        val main = controller.get()
        val view = shareDialog(main)!!.requireView()
        val text = view.findViewById<TextView>(R.id.share_text)
        // The prompt contains the owed count, which is 2 here.
        assertTrue(text.text.contains("2"))
        for ((button, target) in listOf(R.id.share_qq to "com.tencent.mobileqq", R.id.share_wechat to "com.tencent.mm")) {
            view.findViewById<View>(button).performClick()
            val sent = shadowOf(main).nextStartedActivity
            // Each direct send must be ACTION_SEND limited to the target package, with
            // shareContent as its text.
            assertEquals(listOf(Intent.ACTION_SEND, target, "秀"), listOf(sent.action, sent.`package`, sent.getStringExtra(Intent.EXTRA_TEXT)))
        }
        view.findViewById<View>(R.id.share_system).performClick()
        view.findViewById<View>(R.id.share_copy).performClick()
        // The system share and the copy both carry shareContent.
        assertEquals(listOf("秀", "秀"), listOf(sharedText(main), clip(main)))
        // One departure starts one countdown, whose finish lowers the owed count from 2 to 1.
        controller.userLeaving()
        waitFor { text.text.contains("1") }
        view.findViewById<View>(R.id.share_exit).performClick()
        assertTrue(main.isFinishing)
        // A second departure pays the last share, so the dialog dismisses itself and the tag
        // lookup turns null.
        controller.userLeaving()
        waitFor { shareDialog(main) == null }
    }
}
