package com.ralmelio.taobaobuyerimage.activity

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.common.repository.DataRepository
import com.ralmelio.taobaobuyerimage.fragment.share.ShareDialogFragment
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts MainActivity as SplashActivity does, with these settings. */
fun startMain(settings: String): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, MainActivity::class.java).putExtra("appInfoData", settings)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

/** J2 and J3: the main screen and the share dialog. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun serve() = serveLocally()

    private fun nav(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.nav_view)

    private fun shareDialog(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("ShareAppDialog") as ShareDialogFragment?

    @Test
    fun navigationAndLaunchCount() {
        val settings = """{"switch":true,"open":true,"moreurl":"http://more","delayShareCount":2,"shareSwitch":true,"shareCount":1}"""
        repeat(2) {
            val main = startMain(settings).get()
            assertFalse(nav(main).menu.findItem(R.id.fragment_four).isVisible)
            assertNull(shareDialog(main))
        }
        val main = startMain(settings).get()
        assertEquals(3, DataRepository.preferencesDataStore().getInt("delayShareCount"))
        assertTrue(nav(main).menu.findItem(R.id.fragment_four).isVisible)
        assertTrue(shareDialog(main)!!.isAdded)
        for (tab in listOf(R.id.fragment_two, R.id.fragment_three, R.id.fragment_four, R.id.fragment_one)) {
            nav(main).selectedItemId = tab
            assertEquals(tab, main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id)
        }
    }

    @Test
    fun navigationAndMoreStayHidden() {
        for (settings in listOf("""{"switch":true}""", """{"open":true}""")) {
            assertEquals(View.GONE, nav(startMain(settings).get()).visibility)
        }
        val main = startMain("""{"switch":true,"open":true,"shareCount":3}""").get()
        assertEquals(View.VISIBLE, nav(main).visibility)
        assertFalse(nav(main).menu.findItem(R.id.fragment_four).isVisible)
        assertNull(shareDialog(main))
        assertNull(shareDialog(startMain("""{"shareSwitch":true}""").get()))
    }

    @Test
    fun shareDialogCountsSharesUntilNoneOwed() {
        val controller = startMain("""{"shareSwitch":true,"shareCount":2,"shareContent":"买家秀"}""")
        val main = controller.get()
        val view = shareDialog(main)!!.requireView()
        val text = view.findViewById<TextView>(R.id.share_text)
        assertTrue(text.text.contains("2"))
        for ((button, target) in listOf(R.id.share_qq to "com.tencent.mobileqq", R.id.share_wechat to "com.tencent.mm")) {
            view.findViewById<View>(button).performClick()
            val sent = shadowOf(main).nextStartedActivity
            assertEquals(listOf(Intent.ACTION_SEND, target, "买家秀"), listOf(sent.action, sent.`package`, sent.getStringExtra(Intent.EXTRA_TEXT)))
        }
        view.findViewById<View>(R.id.share_system).performClick()
        val chooser = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("买家秀", chooser.getStringExtra(Intent.EXTRA_TEXT))
        view.findViewById<View>(R.id.share_copy).performClick()
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals("买家秀", clipboard.primaryClip!!.getItemAt(0).text)
        controller.userLeaving()
        waitFor { text.text.contains("1") }
        view.findViewById<View>(R.id.share_exit).performClick()
        assertTrue(main.isFinishing)
        controller.userLeaving()
        waitFor { shareDialog(main) == null }
    }
}
