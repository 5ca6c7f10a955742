/*
 * Builds and posts a single ongoing notification under a fixed id, with a grid of entry covers as
 * its custom content. showPermanentNotification picks a channel-based or priority-based builder by
 * API level and sets the grid as content. It then fills the grid from the cached,
 * visibility-filtered entries, using the stored settings for count, cover shape, text and colors.
 * Glide loads each cover asynchronously into a NotificationTarget, which posts again under the
 * same id when the bitmap arrives. Each cell starts EventService with its entry's shared URL, and
 * removePermanentNotification cancels that id.
 */
package com.mk.sign.spotify.services.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.NotificationTarget
import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseApp
import com.mk.sign.spotify.data.PersistentCache
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.services.events.EventService
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.PREF_NOTIFICATION_AMOUNT
import com.mk.sign.spotify.settings.preferences.util.PREF_NOTIFICATION_BACKGROUND_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_NOTIFICATION_COVER_SHAPE
import com.mk.sign.spotify.settings.preferences.util.PREF_NOTIFICATION_TEXT_COLOR
import com.mk.sign.spotify.settings.preferences.util.getPrefBoolean
import com.mk.sign.spotify.settings.preferences.util.getPrefInt
import com.mk.sign.spotify.settings.preferences.util.getPrefString
import com.mk.sign.spotify.util.Shape
import com.mk.sign.spotify.util.filterEntriesByVisibility

object Notifications {

    /**
     * The first post, every cover re-post and the cancel all share this id, so they act on one
     * notification. Calling showPermanentNotification again replaces it rather than adding a
     * second one.
     */
    private const val ID_PERMANENT_NOTIFICATION = 21

    private const val TAG = "Notifications"

    fun showPermanentNotification(ctx: Context) {
        Log.d(TAG, "showPermanentNotification: ")

        val builder: Notification.Builder = when  {
            SDK_INT >= Build.VERSION_CODES.O -> {
                Notification.Builder(ctx, NotificationHelper.CHANNEL_ENTRIES_NOTIFICATION_PERSISTENT)
            }
            else -> {
                Notification.Builder(ctx).also {
                    it.setPriority(Notification.PRIORITY_MIN)

                    it.setSound(null)
                }
            }
        }

        with(builder) {
            // setColor and setVisibility exist only from API 21. VISIBILITY_SECRET hides the
            // notification on the lock screen.
            if (SDK_INT >= LOLLIPOP) {
                setColor(ContextCompat.getColor(ctx, R.color.colorPrimary))

                setVisibility(Notification.VISIBILITY_SECRET)
            }

            // Keeps the PRIORITY_MIN set above before API 26; from then on the channel importance
            // decides instead.
            if (SDK_INT >= Build.VERSION_CODES.O) setPriority(Notification.PRIORITY_DEFAULT)

            setSmallIcon(R.drawable.ic_library_music)

            setOngoing(true)

            val remoteViews = RemoteViews(ctx.packageName, R.layout.notification_grid)

            // generateRemoteViews accepts a null list and then adds no cells, hiding every slot
            // instead.
            val entries = filterEntriesByVisibility(PersistentCache.getEntries())
            if (SDK_INT >= Build.VERSION_CODES.N) setCustomContentView(remoteViews) else setContent(remoteViews)

            // Called with the builder after content is set, because each cover load re-posts a
            // notification built from it, grid included, when its bitmap arrives.
            generateRemoteViews(ctx, entries, remoteViews, builder)
        }

        val notification = builder.build()

        updateNotification(ctx, ID_PERMANENT_NOTIFICATION, notification)
    }

    /**
     * Rebuilds the grid from scratch. It clears the root, then for each index below the configured
     * amount it either adds a cell for the entry at that index or hides the slot view for that
     * index. For example, with an amount of 4 and 2 entries, cells are added for indices 0 and 1
     * and the views root2 and root3 are hidden.
     */
    private fun generateRemoteViews(ctx: Context, entries: List<Entry>?, remoteViews: RemoteViews, builder: Notification.Builder) {
        remoteViews.removeAllViews(R.id.notificationRoot)

        val amountToShow = getPrefInt(Preference.NOTIFICATION_AMOUNT, PREF_NOTIFICATION_AMOUNT)
        // getOrNull sends an index past the end, or a null list, to the hiding branch instead of
        // throwing.
        for (i in 0 until amountToShow) entries?.getOrNull(i)?.also { entry ->
            val remoteViewImageEntry = RemoteViews(ctx.packageName, R.layout.notification_grid_item)

            // The notification handed to the target is built before this cell is added to the
            // grid. When the bitmap arrives, the target sets it on this cell's entryImage and
            // notifies again under the permanent id.
            NotificationTarget(ctx, R.id.entryImage, remoteViewImageEntry, builder.build(), ID_PERMANENT_NOTIFICATION).also {
                Glide.with(BaseApp.ctx.applicationContext)
                    .asBitmap()
                    .load(entry.imageUrl)
                    .apply(
                        when (
                            getPrefString(Preference.NOTIFICATION_COVER_SHAPE, PREF_NOTIFICATION_COVER_SHAPE)
                        ) {
                            // Any stored shape other than SQUARE, including an unknown value,
                            // falls back to a circle crop.
                            Shape.CIRCLE.name -> RequestOptions.circleCropTransform()
                            Shape.SQUARE.name -> RequestOptions.centerCropTransform()
                            else -> RequestOptions.circleCropTransform()
                        }
                    )
                    .into(it)
            }

            val openEntryIntent = Intent(ctx, EventService::class.java).also {
                it.action = EventService.ARG_OPEN_ENTRY_WITH_URL
                it.putExtra(EventService.ARG_ENTRY_URL, entry.sharedUrl)
            }

            // Using i as the request code keeps each cell's PendingIntent distinct. Extras are
            // ignored when intents are matched, so a shared code with FLAG_UPDATE_CURRENT would
            // give every cell the last entry's URL.
            val openEntryPendingIntent = PendingIntent.getService(ctx, i, openEntryIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            remoteViewImageEntry.setOnClickPendingIntent(R.id.root, openEntryPendingIntent)

            // Hiding the text uses GONE, so the title takes no space. Otherwise the title is shown
            // with the stored text color.
            if (getPrefBoolean(Preference.NOTIFICATION_HIDE_TEXT, false)) remoteViewImageEntry.setViewVisibility(R.id.entryPrimary, View.GONE)
            else {
                remoteViewImageEntry.setViewVisibility(R.id.entryPrimary, View.VISIBLE)
                remoteViewImageEntry.setTextViewText(R.id.entryPrimary, entry.titlePrimary)
                remoteViewImageEntry.setTextColor(R.id.entryPrimary, getPrefInt(Preference.NOTIFICATION_TEXT_COLOR, PREF_NOTIFICATION_TEXT_COLOR))
            }

            remoteViews.addView(R.id.notificationRoot, remoteViewImageEntry)
        } ?: kotlin.run {
            // Slots without an entry are found by name, for example i = 2 looks up root2.
            // getIdentifier returns 0 when no id with that name exists.
            val itemId = getViewId(ctx, "root", i)

            remoteViews.setViewVisibility(itemId, View.GONE)
        }
        // The background color is set on the grid root on every rebuild, whatever the number of
        // entries.
        remoteViews.setInt(R.id.notificationRoot, "setBackgroundColor", getPrefInt(Preference.NOTIFICATION_BACKGROUND_COLOR, PREF_NOTIFICATION_BACKGROUND_COLOR))
    }

    fun removePermanentNotification(ctx: Context) = removeNotification(ctx, ID_PERMANENT_NOTIFICATION)

    private fun getViewId(ctx: Context, name: String, index: Int) =
        ctx.resources.getIdentifier("${name}$index", "id", ctx.packageName)
    private fun updateNotification(ctx: Context, id: Int, notification: Notification) =
        (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)

    private fun removeNotification(ctx: Context, id: Int) =
        (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
}
