/*
 * Application subclass whose onCreate only defers to the default.
 */
package com.ralterix.bc

import android.app.Application

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
