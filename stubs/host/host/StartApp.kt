// Stand-in for the device and its launcher (Robolectric): starts LocalServer and the launcher activity,
// follows the activities it starts until images show, prints the screen's texts, writes target/start.png.
package host

import android.app.Activity
import android.content.Intent
import android.graphics.*
import android.os.Looper
import android.view.*
import android.widget.*
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import rxhttp.RxHttp

/** Runs the main looper until done() holds; fails after 15 s. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // On a device time passes by itself, but here the main looper's clock only moves 20 ms per
        // round, so a 3000 ms postDelayed task runs after about 150 rounds; the real sleep gives
        // background threads time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { (0 until it.childCount).flatMap { i -> views(it.getChildAt(i)) } } ?: listOf())

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun start() {
        LocalServer.start()
        RxHttp.client = LocalServer.client()
        val app = RuntimeEnvironment.getApplication()
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (true) {
            val images = { views(activity.window.decorView).filter { it is ImageView && it.isShown } }
            waitFor { shadowOf(activity).peekNextStartedActivity() != null ||
                images().run { isNotEmpty() && all { (it as ImageView).drawable != null } } }
            activity = launch(shadowOf(activity).nextStartedActivity ?: break)
        }
        val root = activity.window.decorView
        views(root).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.forEach { println((it as TextView).text) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
