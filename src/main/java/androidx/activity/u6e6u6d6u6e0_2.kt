/*
 * Top-level helper functions that each wrap one short expression: reading an element of an
 * unsigned array or CharSequence at an index and passing it to a callback, building strings by
 * appending values to a StringBuilder, putting a fresh empty list into a map under a key, and
 * null-checking two parameters before returning an iterator or a length. They keep no state and do
 * not call one another, so each can be used alone.
 */
@file:JvmName("u6e6u6d6u6e0_2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package androidx.activity

import android.graphics.Canvas
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import kotlin.KotlinNothingValueException
import kotlin.UByte
import kotlin.UByteArray
import kotlin.UInt
import kotlin.UIntArray
import kotlin.ULong
import kotlin.ULongArray
import kotlin.UShort
import kotlin.UShortArray
import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics

import kotlinx.coroutines.flow.noImpl

import util.IntArrays

fun `ۦۗۧ`() {
}

/**
 * The array is indexed before function is called, so an index outside 0 until size throws and
 * function never runs; whatever function returns is passed back unchanged.
 */
fun `ۦۖۦ`(ls: ULongArray, i: Int, function: (ULong) -> Any?) = function(ls[i])

fun `ۦۖ۠`(bs: UByteArray, i: Int, function: (UByte) -> Any?) = function(bs[i])

fun `ۦۖۡ`(`is`: UIntArray, i: Int, function: (UInt) -> Any?) = function(`is`[i])

fun `ۦۗۨ`(i: Int, canvas: Canvas, i1: Int, i2: Int) {
    // The finallyStart and finallyEnd calls bracket the restore; restoreToCount(i1) pops the
    // canvas save stack back to depth i1.
    InlineMarker.finallyStart(i)
    canvas.restoreToCount(i1)
    InlineMarker.finallyEnd(i2)
}

/**
 * i is reinterpreted as unsigned and the sum wraps modulo 2^32, so 5u with i = -1 adds 4294967295
 * and gives 4u.
 */
fun `ۦۖ۬`(ui: UInt, i: Int) = ui + i.toUInt()

/**
 * For 1..10 and i = 2 the result is 12; an empty range such as 5..1 still yields 1 + i.
 */
fun `ۦۖۢ`(r: IntRange, i: Int) = r.last + i

fun `ۦۖۧ`(ss: UShortArray, i: Int, function: (UShort) -> Any?) = function(ss[i])

fun `ۦۗۥ`(parcelable: Parcelable?) {
    // Returns normally only for null; any non-null argument ends in ClassCastException.
    if (parcelable != null) throw ClassCastException()
}

/**
 * A null str is appended as the text null, so ("a", null) gives "anull".
 */
fun `ۦۖۙ`(sb: String, str: String?) = StringBuilder(sb).append(str).toString()

fun `ۦۖۜ`(sb: StringBuilder, str1: String?, str2: String?) = sb.append(str1).append(str2).toString()

/**
 * Returns the builder itself rather than a String, so callers can keep appending.
 */
fun `ۦۖۖ`(sb: String, i: Int, str: String?) = StringBuilder(sb).append(i).append(str)

fun `ۦۖ۟`(sb: String, s1: String?, s2: String?) = StringBuilder(sb).append(s1).append(s2).toString()

fun <T : Any, R : Any> `ۦۗۤ`(seq: Sequence<T?>?, s: String, fn: ((T?) -> R?)?, s1: String): Iterator<T?> {
    // Both checks run before the iterator is made; a null seq or fn throws with the name given in
    // s or s1, and fn is never invoked.
    Intrinsics.checkNotNullParameter(seq, s)
    Intrinsics.checkNotNullParameter(fn, s1)
    return seq!!.iterator()
}

fun `ۦۖ۫`(seq: CharSequence?, s: String, fn: ((Char) -> Boolean)?, s1: String): Int {
    Intrinsics.checkNotNullParameter(seq, s)
    Intrinsics.checkNotNullParameter(fn, s1)
    return seq!!.length
}

fun O(o: Any?) {
    throw ClassCastException()
}

fun `ۦۖۛ`(sb: String, f: Fragment?, str: String?) =
    StringBuilder(sb).append(f).append(str).toString()

/**
 * Any list already stored under k is replaced, not reused; the new empty list is returned so the
 * caller fills the same instance the map holds.
 */
fun <K, V> `ۦۗ۫`(map: MutableMap<K, ArrayList<V>?>, k: K): ArrayList<V> {
    val list = ArrayList<V>()
    map[k] = list
    return list
}

fun <K, V> `ۦۖۗ`(map: java.util.LinkedHashMap<K, ArrayList<V?>?>, k: K): ArrayList<V?>{
    val list = ArrayList<V?>()
    map[k] = list
    return list
}

fun `ۦۗۡ`(): KotlinNothingValueException {
    noImpl()
    return KotlinNothingValueException()
}

/**
 * Closed range: start 2 and last 4 yield 2, 3, 4; a last below start yields nothing.
 */
fun `ۦۗۢ`(start: Int, last: Int) = (start..last).iterator()

/**
 * Looks up RecyclerView's non-public exceptionLabel by reflection, makes it accessible, invokes it
 * on v and appends the result to sb; NoSuchMethodException is thrown if the method is absent.
 */
fun `ۦۖۤ`(v: RecyclerView, sb: StringBuilder) = sb.append(RecyclerView::class.java.getDeclaredMethod("exceptionLabel").apply { isAccessible = true }.invoke(v)).toString()

/**
 * Adds the string's hash to h before multiplying, so a running hash can be chained, e.g. h = 1,
 * mul = 31 gives (1 + hash) * 31; Int overflow wraps.
 */
fun `ۦۖۨ`(s: String, h: Int, mul: Int) = (h + s.hashCode()) * mul

fun _values(): IntArray = IntArrays.create(8)

fun `ۦۖۥ`(sb: String, ia: Int, str: String?) =
    StringBuilder(sb).append(ia).append(str).toString()

fun `ۦۖۚ`(sb: String, ia: Int, str1: String?, ia2: Int) =
    StringBuilder(sb).append(ia).append(str1).append(ia2).toString()

fun `ۦۖۘ`(sb: String, obj: Any?) = StringBuilder(sb).append(obj).toString()

fun <T : Any, R : Any> `ۦۗ۬`(seq: Iterable<T?>?, s: String, fn: ((T?) -> R?)?, s1: String): Iterator<T?> {
    Intrinsics.checkNotNullParameter(seq, s)
    Intrinsics.checkNotNullParameter(fn, s1)
    return seq!!.iterator()
}

/**
 * Same index-then-call rule as the array helpers, applied to the character at pos.
 */
fun `ۥۡ۬ۤ`(s: CharSequence, pos: Int, fn: (Char) -> Any?) = fn(s[pos])
