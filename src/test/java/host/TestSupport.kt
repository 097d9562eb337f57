/*
 * Shared Robolectric helpers. serveLocally points RxHttp at LocalServer and sets the active
 * network's capabilities, with VPN transport only when asked for. startMain builds MainActivity
 * with the settings passed as the "appInfoData" extra. The other helpers read state back: the
 * bottom navigation, the current destination, the visible tab fragment, dialogs, notifications,
 * the clipboard and a shared text. Helpers that use !! throw when the thing they look for is
 * missing.
 */
package host

import android.app.NotificationManager
import android.content.*
import android.net.*
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.activity.MainActivity
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import rxhttp.RxHttp

/** Routes the app's requests to LocalServer; with vpn, the active network reports a VPN. */
fun serveLocally(vpn: Boolean = false) {
    // The start call returns at once if the server is already running, so one server is reused
    // across tests.
    LocalServer.start()
    RxHttp.client = LocalServer.client()
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (vpn) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
    // getNetworkCapabilities on the active network now returns these capabilities, which are empty
    // unless vpn is set.
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/**
 * setup() takes the activity through create, start and resume, and callers take the activity with
 * get().
 */
fun startMain(settings: String) = Robolectric.buildActivity(MainActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("appInfoData", settings)).setup()

fun nav(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.nav_view)

fun destination(main: MainActivity) = main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id

/**
 * The nav host's child fragment manager makes the current destination's fragment primary, so this
 * is the fragment shown in the selected tab.
 */
fun tab(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.primaryNavigationFragment!!

fun clickDialog(which: Int = DialogInterface.BUTTON_POSITIVE) {
    // The dialog may appear only after posted or background work, so this polls for it before
    // clicking the requested button.
    waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    ShadowLooper.idleMainLooper()
}

/**
 * getShownDialogs keeps dialogs after they are dismissed, so the isShowing filter counts only open
 * ones.
 */
fun dialogsWith(text: String) = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == text }

fun notifications(main: MainActivity) = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications

fun clip(main: MainActivity) = main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text

/**
 * Takes the next started intent and reads the text from the intent in its EXTRA_INTENT, as a
 * chooser made by Intent.createChooser carries it.
 */
fun sharedText(main: MainActivity) = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
