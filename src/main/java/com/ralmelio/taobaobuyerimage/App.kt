/*
 * Stores the running Application in a companion property during onCreate; reading instance before
 * that throws, since it is lateinit.
 */
package com.ralmelio.taobaobuyerimage

import android.annotation.SuppressLint
import android.app.Application

class App : Application() {
    companion object {
        /**
         * 声明一个lateinit全局 Application变量
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
