/*
 * Creates a zero-filled IntArray of size n; a negative n throws.
 */
package util

object IntArrays {
    fun create(n: Int) = IntArray(n)
}
