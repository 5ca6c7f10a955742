/*
 * Handles one started-service action: for the open-entry action it reads the URL extra, passes it
 * to openDeezerUri and then stops itself. A null intent or any other action does nothing, and
 * binding returns a plain Binder with no methods of its own.
 */
package com.mk.sign.spotify.services.events

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log

import com.mk.sign.spotify.util.openDeezerUri

class EventService : Service() {

    companion object {
        const val ARG_OPEN_ENTRY_WITH_URL = "open_entry_with_url"
        const val ARG_ENTRY_URL = "open_entry_url"
        const val ARG_ENTRY_URI = "open_entry_uri"

        const val TAG = "EventService"
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onReceive")

        when (intent?.action) {
            ARG_OPEN_ENTRY_WITH_URL -> {
                val url = intent.getStringExtra(ARG_ENTRY_URL)

                openDeezerUri(url)

                stopSelf()
            }
        }

        // START_STICKY lets the system restart the service with a null intent, which the when
        // above ignores.
        return Service.START_STICKY
    }


    private val binder: Binder = Binder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
