/*
 * Wraps the app's private "settings" SharedPreferences, so callers can read and write ints by key.
 */
package com.ralmelio.taobaobuyerimage.common.repository

import android.content.Context
import android.content.SharedPreferences
import com.ralmelio.taobaobuyerimage.App

object DataRepository {
    fun preferencesDataStore() = Store(App.instance.getSharedPreferences("settings", Context.MODE_PRIVATE))

    class Store(private val preferences: SharedPreferences) {
        // A key that was never written reads as 0.
        fun getInt(key: String) = preferences.getInt(key, 0)

        // apply updates memory at once and writes to disk in the background.
        fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
    }
}
