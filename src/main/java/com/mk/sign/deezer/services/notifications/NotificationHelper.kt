/*
 * Registers the notification channel used by the permanent notification. createChannels needs to
 * run before the notification is posted on Android O or later, because Notifications builds its
 * notification against CHANNEL_ENTRIES_NOTIFICATION_PERSISTENT. Below O the call does nothing, and
 * Notifications sets priority on the builder instead.
 */
package com.mk.sign.deezer.services.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.support.annotation.RequiresApi
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.Soil

object NotificationHelper {

    /**
     * Resolved once, when the object is first accessed, from Soil.ctx rather than from the ctx
     * passed to createChannels.
     */
    private var manager: NotificationManager? =
        Soil.ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @SuppressLint("ObsoleteSdkInt")
    fun createChannels(ctx: Context) {
        //Create the persistent entries channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createPersistentEntriesChannel(ctx)
        }
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.O)
    private fun createPersistentEntriesChannel(ctx: Context) {
        val name = ctx.getString(R.string.permanent_notification)

        // Minimum importance keeps the entry grid silent and out of the status bar. After the
        // channel is first created, creating it again with the same id does not change these
        // settings.
        val channel = NotificationChannel(
            CHANNEL_ENTRIES_NOTIFICATION_PERSISTENT,
            name, NotificationManager.IMPORTANCE_MIN
        )

        //Channel settings
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.setShowBadge(false)
        channel.setSound(null, null)
        channel.vibrationPattern = null
        channel.lockscreenVisibility = Notification.VISIBILITY_SECRET

        //Create channel
        manager?.createNotificationChannel(channel)
    }

    val CHANNEL_ENTRIES_NOTIFICATION_PERSISTENT = "channel_entries_notification_persistent"
    private const val TAG = "NotificationHelper"
}
