/*
 * Started service that turns a tapped notification entry into an open action: an intent with
 * action ARG_OPEN_ENTRY_WITH_URL carries the entry URL under ARG_ENTRY_URL, which is passed to
 * openDeezerUri before the service stops itself.
 */
package com.mk.sign.deezer.services.events

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.mk.sign.deezer.utilities.openDeezerUri

class EventService : Service() {

    companion object {
        const val TAG = "EventService"
        const val ARG_ENTRY_URL = "open_entry_url"
        const val ARG_ENTRY_URI = "open_entry_uri"
        const val ARG_OPEN_ENTRY_WITH_URL = "open_entry_with_url"
    }

    private val binder = Binder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onReceive")

        when (intent?.action) {
            ARG_OPEN_ENTRY_WITH_URL -> {
                val url: String = intent.getStringExtra(ARG_ENTRY_URL)
                openDeezerUri(url)

                // Stops only after the open action; intents with any other action, or none, do
                // nothing and leave the service running.
                stopSelf()
            }
        }

        return Service.START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
