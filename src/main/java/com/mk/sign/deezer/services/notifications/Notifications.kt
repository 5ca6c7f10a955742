/*
 * Builds and posts the ongoing permanent notification that shows a grid of visible entries, and
 * cancels it by the same id. showPermanentNotification creates a builder for the current API level
 * and attaches the grid layout. generateRemoteViews then fills the grid with one item per entry,
 * up to the configured amount. Each item loads its cover asynchronously through Glide into a
 * NotificationTarget, which posts the notification again under ID_PERMANENT_NOTIFICATION when the
 * bitmap arrives. Each item also carries a PendingIntent that starts EventService with the entry's
 * shared URL.
 */
package com.mk.sign.deezer.services.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.NotificationTarget
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.Soil
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.services.events.EventService
import com.mk.sign.deezer.utilities.Shapes
import com.mk.sign.deezer.utilities.filterEntriesByVisibility
import com.mk.sign.deezer.utilities.isPermanentNotificationHideText
import com.mk.sign.deezer.utilities.permanentNotificationAmount
import com.mk.sign.deezer.utilities.permanentNotificationBackgroundColor
import com.mk.sign.deezer.utilities.permanentNotificationCoverShape
import com.mk.sign.deezer.utilities.permanentNotificationTextColor

object Notifications {

    private const val TAG = "Notifications"
    /**
     * Shared by notify, cancel and every image target, so each post replaces the one notification
     * instead of adding another.
     */
    private const val ID_PERMANENT_NOTIFICATION = 21

    fun showPermanentNotification(ctx: Context) {
        Log.d(TAG, "showPermanentNotification: ")

        val builder: Notification.Builder = if (android.os.Build.VERSION.SDK_INT >=
            android.os.Build.VERSION_CODES.O
        ) {
            Notification.Builder(
                ctx,
                NotificationHelper.CHANNEL_ENTRIES_NOTIFICATION_PERSISTENT
            )
        } else {
            // Channels do not exist before O, so minimum priority and no sound are set directly on
            // the builder here.
            Notification.Builder(ctx).setPriority(Notification.PRIORITY_MIN).setSound(null)
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
            builder.setVisibility(Notification.VISIBILITY_SECRET)
        }

        //Set priority; before O the minimum priority set above is kept
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) builder.setPriority(Notification.PRIORITY_DEFAULT)

        //Set small icon
        builder.setSmallIcon(R.drawable.ic_library_music)

        //Set ongoing
        builder.setOngoing(true)

        //Get entries
        val entries: MutableList<Entry>? = filterEntriesByVisibility(PersistentCache.entries)

        //Set custom content view
        val remoteViews = RemoteViews(ctx.packageName, R.layout.notification_grid)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            builder.setCustomContentView(remoteViews)
        } else {
            builder.setContent(remoteViews)
        }

        // Runs after the content view is attached, because each image target builds its own
        // notification from this builder and posts it again with the grid.
        generateRemoteViews(ctx, entries, remoteViews, builder = builder)

        //Get notification
        val notification: Notification = builder.build()

        //Show notification
        updateNotification(ctx, ID_PERMANENT_NOTIFICATION, notification)
    }

    private fun generateRemoteViews(
        ctx: Context, entries: MutableList<Entry>?,
        remoteViews: RemoteViews, builder: Notification.Builder
    ) {

        //Clean container
        remoteViews.removeAllViews(R.id.notificationRoot)

        //Get the amount of entries to display
        val amount = permanentNotificationAmount

        Log.d(TAG, "amount: $amount")

        //Generate the views
        for (i in 0..(amount - 1)) {
            val entry = entries?.getOrNull(i)

            if (entry != null) {
                val entryRemoteViews = RemoteViews(
                    ctx.packageName,
                    R.layout.notification_grid_item
                )

                // Built once per entry, so each target holds a notification that already has the
                // grid content view attached; the target notifies with it when its bitmap loads.
                val notification = builder.build()

                //Get image target
                val imageTarget = NotificationTarget(
                    ctx,
                    R.id.entryImage,
                    entryRemoteViews,
                    notification,
                    ID_PERMANENT_NOTIFICATION
                )

                //Get shape
                val coverShape = permanentNotificationCoverShape

                //Get options
                val options = when (coverShape) {
                    Shapes.CIRCLE.value -> RequestOptions.circleCropTransform()
                    Shapes.SQUARE.value -> RequestOptions.centerCropTransform()
                    else -> RequestOptions.circleCropTransform()
                }

                //Load image
                Glide.with(Soil.ctx.applicationContext)
                    .asBitmap()
                    .load(entry.imageUrl)
                    .apply(options)
                    .into(imageTarget)

                //Set listener
                val intent = Intent(ctx, EventService::class.java)
                intent.action = EventService.ARG_OPEN_ENTRY_WITH_URL
                intent.putExtra(EventService.ARG_ENTRY_URL, entry.sharedUrl)
                val pendingIntent =
                    PendingIntent.getService(ctx, i, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                entryRemoteViews.setOnClickPendingIntent(R.id.root, pendingIntent)

                //Set text
                val hideText = isPermanentNotificationHideText
                if (hideText) {
                    entryRemoteViews.setViewVisibility(R.id.entryPrimary, View.GONE)
                } else {
                    //Show text
                    val entryText = entry.titlePrimary
                    entryRemoteViews.setViewVisibility(R.id.entryPrimary, View.VISIBLE)
                    entryRemoteViews.setTextViewText(R.id.entryPrimary, entryText)

                    //Set text color
                    val textColor = permanentNotificationTextColor
                    entryRemoteViews.setTextColor(R.id.entryPrimary, textColor)
                }

                //Add entry
                remoteViews.addView(R.id.notificationRoot, entryRemoteViews)

            } else {
                //Hide remote item
                val id = getViewId(ctx, "root", i)
                remoteViews.setViewVisibility(id, View.GONE)
            }
        }

        //Apply background color
        val backgroundColor = permanentNotificationBackgroundColor
        // setBackgroundColor is invoked on the root view by method name, because RemoteViews
        // applies view calls only through its own setters.
        remoteViews.setInt(R.id.notificationRoot, "setBackgroundColor", backgroundColor)
    }

    fun removePermanentNotification(ctx: Context) {
        removeNotification(ctx, ID_PERMANENT_NOTIFICATION)
    }

    private fun getViewId(ctx: Context, name: String, index: Int): Int {
        // getIdentifier returns 0 when no resource with that name exists.
        return ctx.resources.getIdentifier(name + index, "id", ctx.packageName)
    }

    private fun updateNotification(ctx: Context, id: Int, notification: Notification) {
        (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
            id,
            notification
        )
    }

    private fun removeNotification(ctx: Context, id: Int) {
        (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
    }
}
