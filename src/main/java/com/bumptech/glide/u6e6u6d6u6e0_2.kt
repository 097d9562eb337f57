package com.bumptech.glide

import android.view.View

object u6e6u6d6u6e0_2 {
    /** The child view of view with that id, or null. */
    fun `ۦۖۛ`(id: Int, view: View): View? = view.findViewById(id)
}
