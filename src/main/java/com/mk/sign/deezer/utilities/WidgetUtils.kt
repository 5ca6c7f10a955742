/*
 * Top-level helpers that push changes in the cached entries out to the app's widgets, permanent
 * notification and dynamic shortcuts, and route widget clicks back into the app. update stores the
 * entries in PersistentCache, then updateAllComponents refreshes the four widget providers, the
 * notification and the shortcuts after a short delay. Each collection widget is refreshed in two
 * steps: its collection data is marked as changed, then an update broadcast is sent to its
 * provider. Providers pass their broadcasts to handleOnReceive, which dispatches on the action
 * constants set by the getPending*Intent builders. getWidgetEntries selects and sorts the entries
 * for one widget from its stored configuration.
 */
package com.mk.sign.deezer.utilities

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.widget.RemoteViews

import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.Soil
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.services.notifications.NotificationHelper
import com.mk.sign.deezer.services.notifications.Notifications
import com.mk.sign.deezer.widgets.WidgetConfiguration
import com.mk.sign.deezer.widgets.WidgetSort
import com.mk.sign.deezer.widgets.grid.GridWidgetProvider
import com.mk.sign.deezer.widgets.grid_images.GridImagesWidgetProvider
import com.mk.sign.deezer.widgets.list.ListWidgetProvider
import com.mk.sign.deezer.widgets.random.RandomWidgetProvider

const val ARG_WIDGET_UPDATE = "update"

/**
 * Serves both as a broadcast action and as the extra key for the clicked entry's url, written by
 * getEntryIntent and read by handleOnReceive.
 */
const val ARG_WIDGET_CLICK_ENTRY = "click_entry"

const val ARG_WIDGET_CLICK_SORT = "click_sort"

const val ARG_WIDGET_CLICK_CONFIGURATION = "click_configuration"

/**
 * Fixed request codes, so each provider class has at most one refresh and one entry PendingIntent,
 * which FLAG_UPDATE_CURRENT overwrites in place.
 */
private const val REFRESH_REQUEST_CODE = 10

private const val ENTRY_REQUEST_CODE = 20

private const val TAG = "WidgetUtils"

fun update(entries: List<Entry>?) {
    // The list is handed to the cache as given, null included, before any component reads it back.
    PersistentCache.setEntries(entries)
    updateAllComponents()
}

fun updatePermanentNotification() {

    if (isPermanentNotification) {
        // Channels are created before the notification is shown, because on newer Android versions
        // a notification needs an existing channel.
        NotificationHelper.createChannels(Soil.ctx)
        Notifications.showPermanentNotification(Soil.ctx)
    } else {
        Notifications.removePermanentNotification(Soil.ctx)
    }

}

fun updateAllComponents() {
    // The no-argument Handler posts to the calling thread's Looper, so this must be called from a
    // thread that has one; the work runs 300 ms later on that same thread.
    Handler().postDelayed({
        updateWidgets()
        updatePermanentNotification()
        updateDynamicShortcuts()
    }, 300)
}

fun updateWidgets() {
    updateGridWidget()
    updateGridImagesWidget()
    updateListWidget()
    updateRandomWidget()
}

fun updateRandomWidget() {
    // The random widget has no collection view, so the broadcast alone redraws it.
    sendWidgetBroadcast(RandomWidgetProvider::class.java, ARG_WIDGET_UPDATE)
}

fun updateGridWidget() {
    // Marking the data as changed makes the collection reload its items; the broadcast that
    // follows rebuilds the widget's other views through onUpdate.
    notifyAppWidgetDataChanged(GridWidgetProvider::class.java, R.id.gridView)
    sendWidgetBroadcast(GridWidgetProvider::class.java, ARG_WIDGET_UPDATE)
}

fun updateGridImagesWidget() {
    notifyAppWidgetDataChanged(GridImagesWidgetProvider::class.java, R.id.gridImageView)
    sendWidgetBroadcast(GridImagesWidgetProvider::class.java, ARG_WIDGET_UPDATE)
}

fun updateListWidget() {
    notifyAppWidgetDataChanged(ListWidgetProvider::class.java, R.id.listView)
    sendWidgetBroadcast(ListWidgetProvider::class.java, ARG_WIDGET_UPDATE)
}

fun notifyAppWidgetDataChanged(clazz: Class<*>, viewId: Int) {

    val name = ComponentName(Soil.ctx, clazz)
    val appWidgetManager = AppWidgetManager.getInstance(Soil.ctx)
    // If no instance of this widget is placed, the array is empty and the notify call affects
    // nothing.
    val appWidgetIds = appWidgetManager.getAppWidgetIds(name)

    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, viewId)
}

fun sendWidgetBroadcast(clazz: Class<*>, action: String) {
    // The intent names the provider class explicitly, so it reaches that receiver even though the
    // action is custom.
    val intent = Intent(Soil.ctx, clazz)
    intent.action = action
    Soil.ctx.sendBroadcast(intent)
}

fun openWidgetSortOption(ctx: Context, id: Int) {
    val intent = Intent(ctx, WidgetSort::class.java)
    // NEW_TASK is required because ctx may be a receiver context rather than an Activity;
    // NO_HISTORY keeps the screen out of the back stack once the user leaves it.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
    ctx.startActivity(intent)
}

fun openWidgetConfig(ctx: Context, id: Int) {
    val intent = Intent(ctx, WidgetConfiguration::class.java)
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY
    ctx.startActivity(intent)
}

/**
 * A value of -1 means no first click is pending; this and lastTime persist only while the process
 * lives.
 */
private var lastWidgetId = -1
private var lastTime = System.currentTimeMillis()

fun handleOnReceive(provider: AppWidgetProvider,
                    providerClass: Class<*>,
                    intent: Intent, ctx: Context) {

    Log.d(TAG, "handleOnReceive: ${intent.action}")
    provider.run {
        when (intent.action) {
            ARG_WIDGET_UPDATE -> {
                val appWidgetManager = AppWidgetManager.getInstance(ctx)
                val appWidgetIds =
                    appWidgetManager.getAppWidgetIds(ComponentName(ctx, providerClass))
                // Runs inside provider.run, so onUpdate is the provider's own method, called with
                // every id of this provider class.
                onUpdate(ctx, appWidgetManager, appWidgetIds)
            }

            ARG_WIDGET_CLICK_ENTRY -> {
                // A click without a url extra is ignored.
                intent.getStringExtra(ARG_WIDGET_CLICK_ENTRY)?.let {
                    openDeezerUri(it)
                }
            }

            ARG_WIDGET_CLICK_SORT -> {
                // A missing id falls back to 0.
                openWidgetSortOption(ctx, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
            }

            ARG_WIDGET_CLICK_CONFIGURATION -> {
                // A second click on the same widget within 3 seconds opens its configuration
                val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                // Example: widget 5 is clicked at t=0, so 5 is remembered; it is clicked again at
                // t=2000, so its configuration opens and the pending id resets to -1, and a third
                // click at t=2500 counts as a new first click. Clicks on widget 5 and then widget
                // 7 only leave 7 pending.
                if (lastWidgetId == id && System.currentTimeMillis() - lastTime <= 3000) {
                    openWidgetConfig(ctx, id)
                    lastWidgetId = -1
                } else {
                    lastWidgetId = id
                }
                // The time updates on every click, so the 3-second window is measured from the
                // most recent click.
                lastTime = System.currentTimeMillis()
            }
        }
    }
}

fun getPendingRefreshIntent(provider: AppWidgetProvider, ctx: Context): PendingIntent? {
    val intent = Intent(ctx, provider.javaClass)
    intent.action = ARG_WIDGET_UPDATE
    return PendingIntent.getBroadcast(ctx, REFRESH_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT)
}

fun getEntryIntent(url: String): Intent {
    // The intent has no target or action; it only carries the url under the ARG_WIDGET_CLICK_ENTRY
    // key, and the click action comes from the template built by getPendingEntryIntent.
    val intent = Intent()
    intent.putExtra(ARG_WIDGET_CLICK_ENTRY, url)
    return intent
}

fun getPendingEntryIntent(provider: AppWidgetProvider, ctx: Context): PendingIntent? {
    val intent = Intent(ctx, provider.javaClass)
    intent.action = ARG_WIDGET_CLICK_ENTRY
    // The template carries no url; each item supplies its own through an intent from
    // getEntryIntent.
    return PendingIntent.getBroadcast(ctx, ENTRY_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT)
}

fun getPendingConfigIntent(provider: AppWidgetProvider, ctx: Context, appWidgetId: Int): PendingIntent? {
    val intent = Intent(ctx, provider.javaClass)
    intent.action = ARG_WIDGET_CLICK_CONFIGURATION
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // The widget id is the request code, so each widget keeps its own PendingIntent and extras.
    return PendingIntent.getBroadcast(ctx,
        appWidgetId,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT)
}

fun getPendingSortIntent(provider: AppWidgetProvider, ctx: Context, appWidgetId: Int): PendingIntent? {
    val intent = Intent(ctx, provider.javaClass)
    intent.action = ARG_WIDGET_CLICK_SORT
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // This shares the widget id as request code with the configuration intent; both use
    // FLAG_UPDATE_CURRENT, so they are told apart only by their differing actions.
    return PendingIntent.getBroadcast(ctx, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
}

fun setRemoteAdapter(
    ctx: Context,
    serviceClass: Class<*>,
    viewId: Int,
    remoteViews: RemoteViews,
    appWidgetId: Int
) {
    val svcIntent = Intent(ctx, serviceClass)
    svcIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Extras are ignored when intents are compared, so the widget id is put in the data URI to
    // keep each widget's service intent distinct; widget 12 gets "content:12".
    svcIntent.data = Uri.fromParts("content", appWidgetId.toString(), null)
    remoteViews.setRemoteAdapter(viewId, svcIntent)
}

fun getWidgetEntries(id: Int): List<Entry>? {

    val widgetConfig = PersistentCache.getWidgetConfigById(id)

    val entries =
        if (widgetConfig.isUsesSpecificEntries)
            // Either the widget's own chosen entries, filtered by visibility, or all cached
            // entries filtered by the widget's category.
            filterEntriesByVisibility(widgetConfig.entries)
        else
            filterEntriesByCategory(PersistentCache.entries, widgetConfig.category)

    // With no sort set, the filter order is kept; otherwise sortWith reorders the returned list in
    // place.
    widgetConfig.sort?.let {
        when (it) {
            Sort.PRIMARY_ASC -> {
                // Lists that are null, empty or hold a single entry are returned as they are.
                if (entries != null && entries.size > 1) {
                    entries.sortWith(compareBy { e -> e.titlePrimary })
                }
            }
            Sort.PRIMARY_DESC -> {
                if (entries != null && entries.size > 1) {
                    entries.sortWith(compareByDescending { e -> e.titlePrimary })
                }
            }
            Sort.SECONDARY_ASC -> {
                if (entries != null && entries.size > 1) {
                    entries.sortWith(compareBy { e -> e.titleSecondary })
                }
            }
            Sort.SECONDARY_DESC -> {
                if (entries != null && entries.size > 1) {
                    entries.sortWith(compareByDescending { e -> e.titleSecondary })
                }
            }
        }
    }

    return entries
}
