/*
 * Checks, under Robolectric, helper functions in this package by their results: numeric and range
 * calls, an iterator between two bounds, a map lookup that hands back an emptied stored list, the
 * exceptions some calls throw, restoring a Canvas save count, and a string built from a
 * RecyclerView.
 */
package androidx.activity

import android.graphics.Canvas
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

/** The helper file's functions, as their comments say. */
@RunWith(RobolectricTestRunner::class)
class HelperTest {
    @Test
    fun valuesAndRanges() {
        assertEquals(4u, `ۦۖ۬`(5u, -1))
        assertEquals(12, `ۦۖۢ`(1..10, 2))
        assertEquals(3007, `ۦۖۨ`("a", 0, 31))
        assertEquals(listOf(2, 3), `ۦۗۢ`(2, 3).asSequence().toList())
        // An iterator whose start is above its end is empty.
        assertFalse(`ۦۗۢ`(3, 2).hasNext())
        assertEquals(8, _values().size)
        val map = mutableMapOf<String, ArrayList<Int>?>("k" to arrayListOf(1))
        val list = `ۦۗ۫`(map, "k")
        assertTrue(list.isEmpty())
        // The result is the list the map now holds under k, and it is empty.
        assertSame(list, map["k"])
    }

    @Test
    fun throwsAsDocumented() {
        // A null argument returns without throwing, while a Bundle throws ClassCastException.
        `ۦۗۥ`(null)
        assertThrows(ClassCastException::class.java) { `ۦۗۥ`(Bundle()) }
        assertThrows(ClassCastException::class.java) { O(null) }
        assertThrows(NullPointerException::class.java) { `ۦۗۤ`<String, String>(sequenceOf("x"), "seq", null, "fn") }
        var called = false
        // Index 5 is out of range for a two-character string, and the callback must not run before
        // the throw.
        assertThrows(IndexOutOfBoundsException::class.java) { `ۥۡ۬ۤ`("ab", 5) { called = true } }
        assertFalse(called)
    }

    @Test
    fun canvasAndRecyclerView() {
        val canvas = Canvas()
        val count = canvas.saveCount
        canvas.save()
        canvas.save()
        // count was read before two saves, and this call must bring the canvas back to it.
        `ۦۗۨ`(0, canvas, count, 0)
        assertEquals(count, canvas.saveCount)
        assertTrue(`ۦۖۤ`(RecyclerView(RuntimeEnvironment.getApplication()), StringBuilder("list")).startsWith("list androidx.recyclerview.widget.RecyclerView"))
    }
}
