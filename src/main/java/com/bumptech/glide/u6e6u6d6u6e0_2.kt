/*
 * Looks up a child view by id under the given view, returning null when absent.
 */
package com.bumptech.glide

import android.view.View

object u6e6u6d6u6e0_2 {
    fun `ۦۖۛ`(id: Int, view: View): View? = view.findViewById(id)
}
