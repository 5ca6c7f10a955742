/*
 * Sets up process-wide state at start: MultiDex in attachBaseContext, then in onCreate it stores
 * the application in ctx, initializes Paper storage and calls updateAllComponents.
 */
package com.mk.sign.spotify.bases

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.mk.sign.spotify.util.updateAllComponents
import io.paperdb.Paper

class BaseApp : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so ctx is already set when Paper.init and updateAllComponents run.
        ctx = this

        Paper.init(ctx)

        updateAllComponents()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var ctx: Context

        private const val TAG = "BaseApp"
    }

}
