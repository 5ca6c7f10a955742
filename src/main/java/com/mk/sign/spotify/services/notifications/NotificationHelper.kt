/*
 * Creates the notification channel that the persistent entries notification is posted on. The
 * NotificationManager is fetched once from the application context when the object is first
 * accessed. On API 26 and above, createChannels has to run before a notification is posted on that
 * channel, and on older versions it does nothing.
 */
package com.mk.sign.spotify.services.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseApp

object NotificationHelper {

    val CHANNEL_ENTRIES_NOTIFICATION_PERSISTENT = "channel_entries_notification_persistent"

    private var manager: NotificationManager? = null


    init {
        manager = BaseApp.ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private const val TAG = "NotificationHelper"

    fun createChannels(ctx: Context) = createPersistentEntriesChannel(ctx)

    private fun createPersistentEntriesChannel(ctx: Context) {
        // NotificationChannel only exists on API 26+
        if (SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val name = ctx.getString(R.string.notification)
        // The channel is made silent and hidden: minimum importance, no lights, vibration, badge
        // or sound, and VISIBILITY_SECRET keeps it off the lock screen.
        with(
            NotificationChannel(
                CHANNEL_ENTRIES_NOTIFICATION_PERSISTENT,
                name,
                NotificationManager.IMPORTANCE_MIN
            )
        ) {
            enableLights(false)

            enableVibration(false)

            setShowBadge(false)

            setSound(null, null)

            vibrationPattern = null

            lockscreenVisibility = Notification.VISIBILITY_SECRET

            manager?.createNotificationChannel(this)
        }
    }
}
