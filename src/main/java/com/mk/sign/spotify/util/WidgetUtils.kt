/*
 * Keeps the home-screen widgets, the permanent notification and the dynamic shortcuts in step with
 * the cached entries, and dispatches widget broadcasts to actions. A refresh first stores entries
 * in PersistentCache. After a short delay, each collection widget is told its data changed, and
 * every provider is sent an update broadcast that the receive handlers turn into onUpdate. The
 * PendingIntent builders create the broadcasts that widgets fire for refresh, entry, configuration
 * and sort clicks. handleOnReceive and handleRandomOnReceive match those actions and share
 * lastWidgetId and lastTime across calls to detect a repeated configuration click.
 */
package com.mk.sign.spotify.util

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.ContentResolver.SCHEME_CONTENT
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseApp.Companion.ctx
import com.mk.sign.spotify.data.PersistentCache
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.services.notifications.NotificationHelper
import com.mk.sign.spotify.services.notifications.Notifications
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_CONTROL_BAR_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_CONTROL_BAR_CONTENT_COLOR
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.getPrefBoolean
import com.mk.sign.spotify.settings.preferences.util.getPrefInt
import com.mk.sign.spotify.widget_config.WidgetConfigActivity
import com.mk.sign.spotify.widgets.WidgetSort
import com.mk.sign.spotify.widgets.grid.GridWidgetProvider
import com.mk.sign.spotify.widgets.grid_images.GridImagesWidgetProvider
import com.mk.sign.spotify.widgets.list.ListWidgetProvider
import com.mk.sign.spotify.widgets.random.RandomWidgetProvider

import java.util.Random

/**
 * Widget id of the previous configuration click, or -1 when no pair is pending. It is reset to -1
 * after a double click, so a third click starts a new pair instead of reopening the configuration.
 */
private var lastWidgetId = -1
/**
 * Time of the latest configuration click in milliseconds, updated on every such click whether or
 * not it completed a double click.
 */
private var lastTime: Long = System.currentTimeMillis()

fun update(entries: List<Entry>?) {
	// The entries are stored before the refresh is scheduled, so the delayed refresh reads the new
	// list.
	PersistentCache.setEntries(entries)
	updateAllComponents()
}

fun updatePermanentNotification() {
	// Channels are created before posting, because on newer Android versions a notification needs
	// an existing channel.
	if (getPrefBoolean(Preference.NOTIFICATION)) {
		NotificationHelper.createChannels(ctx)
		Notifications.showPermanentNotification(ctx)
	} else {
		Notifications.removePermanentNotification(ctx)
	}
}

/** This function should be called to update all UI components of the app including notifications & widgets. */
fun updateAllComponents() {
	// The refresh runs 300 ms later on the looper of the calling thread, so callers return before
	// widgets, notification and shortcuts are rebuilt.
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
	// The random widget has no collection view, so it only gets an update broadcast and no
	// data-changed notice.
	updateRandomWidget()
}

fun updateRandomWidget() = sendWidgetBroadcast(RandomWidgetProvider::class.java, RandomWidgetProvider.ARG_UPDATE)

fun updateGridWidget() {
	// Marking the data stale makes the collection reload its items. The broadcast that follows
	// makes the provider rebuild the surrounding views through ARG_WIDGET_UPDATE.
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
	val widget = ComponentName(ctx, clazz)
	val appWidgetManager = AppWidgetManager.getInstance(ctx)
	// These are all placed widgets of this provider class. When none are placed the array is
	// empty.
	val appWidgetIds = appWidgetManager.getAppWidgetIds(widget)
	appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, viewId)
}

fun sendWidgetBroadcast(clazz: Class<*>, action: String) {
	// Explicit broadcast addressed to the given provider class, carrying only the action string.
	val intent = Intent(ctx, clazz)
	intent.action = action
	ctx.sendBroadcast(intent)
}

fun openWidgetSortOption(ctx: Context, id: Int) {
	val sortIntent = Intent(ctx, WidgetSort::class.java).apply {
		// NEW_TASK lets a non-activity context, such as a receiver, start the activity. NO_HISTORY
		// drops the activity from the back stack once the user leaves it.
		flags = flags or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK
		putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
	}
	ctx.startActivity(sortIntent)
}

fun openWidgetConfig(ctx: Context, id: Int) {
	val intent = Intent(ctx, WidgetConfigActivity::class.java)
	intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
	// Uses the same flags as openWidgetSortOption and passes the id under EXTRA_APPWIDGET_ID.
	intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK
	ctx.startActivity(intent)
}

fun handleOnReceive(provider: AppWidgetProvider, providerClass: Class<*>, intent: Intent, ctx: Context) {
	when (intent.action) {
		ARG_WIDGET_CLICK_CONFIGURATION -> {
			// A second click on the same widget within the interval opens its configuration
			val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
			val doubleClickInterval = 3000
			// Example: a click on widget 5 at t=0 stores 5. A second click on widget 5 at t=2500
			// is within 3000 ms and opens the configuration. At t=3500 it would only store 5 again
			// and restart the pair.
			if (lastWidgetId == appWidgetId && System.currentTimeMillis() - lastTime <= doubleClickInterval) {
				openWidgetConfig(ctx, appWidgetId)
				lastWidgetId = -1
			} else {
				lastWidgetId = appWidgetId
			}
			lastTime = System.currentTimeMillis()
		}

		ARG_WIDGET_CLICK_SORT -> {
			val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
			openWidgetSortOption(ctx, appWidgetId)
		}

		ARG_WIDGET_UPDATE -> {
			val appWidgetManager = AppWidgetManager.getInstance(ctx)
			// Rebuilds every placed instance of the provider, not only the widget that sent the
			// broadcast.
			provider.onUpdate(ctx, appWidgetManager, appWidgetManager.getAppWidgetIds(ComponentName(ctx, providerClass)))
		}

		// Nothing happens when the fill-in intent carried no URL.
		ARG_WIDGET_CLICK_ENTRY -> intent.getStringExtra(ARG_WIDGET_CLICK_ENTRY)?.let { openDeezerUri(it) }
	}
}

fun getPendingRefreshIntent(provider: AppWidgetProvider, ctx: Context): PendingIntent? {
	// The intent has no extras, so all widgets of one provider can share this PendingIntent under
	// REFRESH_REQUEST_CODE.
	val intent = Intent(ctx, provider.javaClass).apply { action = ARG_WIDGET_UPDATE }
	return PendingIntent.getBroadcast(ctx, REFRESH_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

fun getEntryIntent(url: String): Intent {
	// This is a fill-in intent that carries only the URL. The collection view merges it into the
	// template from getPendingEntryIntent (mutable for that), whose action routes it to
	// ARG_WIDGET_CLICK_ENTRY.
	return Intent().apply { putExtra(ARG_WIDGET_CLICK_ENTRY, url) }
}

fun getPendingEntryIntent(provider: AppWidgetProvider, ctx: Context): PendingIntent? {
	val entryIntent = Intent(ctx, provider.javaClass).apply { action = ARG_WIDGET_CLICK_ENTRY }
	return PendingIntent.getBroadcast(ctx, ENTRY_REQUEST_CODE, entryIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
}

fun getPendingConfigIntent(provider: AppWidgetProvider, ctx: Context, appWidgetId: Int): PendingIntent? {
	val configIntent = Intent(ctx, provider.javaClass)
	configIntent.action = ARG_WIDGET_CLICK_CONFIGURATION
	// The configuration and sort handlers read this extra as the widget id. It falls back to
	// INVALID_APPWIDGET_ID when absent. The widget id is the request code, so each widget keeps
	// its own PendingIntent and extras.
	configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
	return PendingIntent.getBroadcast(ctx, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

fun getPendingSortIntent(provider: AppWidgetProvider, ctx: Context, appWidgetId: Int): PendingIntent? {
	val sortIntent = Intent(ctx, provider.javaClass)
	sortIntent.action = ARG_WIDGET_CLICK_SORT
	sortIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
	// This uses the widget id as request code too, but its action differs from the configuration
	// intent, so the two PendingIntents of one widget stay separate.
	return PendingIntent.getBroadcast(ctx, appWidgetId, sortIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

fun setRemoteAdapter(ctx: Context, serviceClass: Class<*>, viewId: Int, remoteViews: RemoteViews, appWidgetId: Int) {
	val intent = Intent(ctx, serviceClass).apply {
		addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		// The data URI embeds the widget id, for example "content:12" for widget 12. Intents for
		// different widgets then differ in data, which extras alone would not achieve, and the
		// system binds a separate adapter per widget.
		data = Uri.fromParts(SCHEME_CONTENT, appWidgetId.toString(), null)
	}
	remoteViews.setRemoteAdapter(viewId, intent)
}

fun getWidgetEntries(id: Int): MutableList<Entry>? {
	val config = PersistentCache.getWidgetConfigById(id)

	// Chosen entries are filtered by visibility; otherwise all cached entries are filtered by the
	// widget's category. A null result skips sorting and is returned as null.
	var widgetEntries = if (config.isUsesSpecificEntries) {
		filterEntriesByVisibility(config.entries)
	} else {
		filterEntriesByCategory(PersistentCache.getEntries(), config.category)
	}

	config.sort?.let { sortingOption ->
		when (sortingOption) {
			Sort.PRIMARY_ASC -> widgetEntries?.sortBy { it.titlePrimary }
			Sort.PRIMARY_DESC -> widgetEntries?.sortByDescending { it.titlePrimary }
			Sort.SECONDARY_ASC -> widgetEntries?.sortBy { it.titleSecondary }
			Sort.SECONDARY_DESC -> widgetEntries?.sortByDescending { it.titleSecondary }
			else -> {
			}
		}
	}

	return widgetEntries
}

fun  setConfiguration(id: Int, remoteViews: RemoteViews, ctx: Context) {
	val config = PersistentCache.getWidgetConfigById(id)

	// The empty-state text depends only on whether the category is ALL.
	if (config.category == Category.ALL)
		remoteViews.setTextViewText(R.id.empty, ctx.getString(R.string.nothing_added))
	else
		remoteViews.setTextViewText(R.id.empty, ctx.getString(R.string.nothing_added_category))

	if (config.isDisplayMoreOptions) {
		val drawable = ContextCompat.getDrawable(ctx, R.drawable.ic_sort)
		// The tint is applied to the drawable before it is turned into a bitmap, so the bitmap
		// sent through setImageBitmap already carries the content color.
		drawable?.setColorFilter(getPrefInt(Preference.WIDGET_CONTROL_BAR_CONTENT_COLOR, PREF_WIDGET_CONTROL_BAR_CONTENT_COLOR), PorterDuff.Mode.SRC_ATOP)
		drawable.toBitmap()?.let { remoteViews.setBitmap(R.id.widgetSortIcon, "setImageBitmap", it) }
		remoteViews.setInt(R.id.widgetControlsContainer, "setBackgroundColor", getPrefInt(Preference.WIDGET_CONTROL_BAR_COLOR, PREF_WIDGET_CONTROL_BAR_COLOR))
		remoteViews.setTextColor(R.id.widgetTitle, getPrefInt(Preference.WIDGET_CONTROL_BAR_CONTENT_COLOR, PREF_WIDGET_CONTROL_BAR_CONTENT_COLOR))
		remoteViews.setViewVisibility(R.id.widgetControlsContainer, View.VISIBLE)
	} else {
		remoteViews.setViewVisibility(R.id.widgetControlsContainer, View.GONE)
	}

	// The sort option and the title are shown or hidden independently of the control bar
	// visibility set above.
	if (config.isDisplaySortOption)
		remoteViews.setViewVisibility(R.id.widgetSortOption, View.VISIBLE)
	else
		remoteViews.setViewVisibility(R.id.widgetSortOption, View.GONE)

	if (config.isDisplayTitle)
		remoteViews.setViewVisibility(R.id.widgetTitle, View.VISIBLE)
	else
		remoteViews.setViewVisibility(R.id.widgetTitle, View.GONE)
	// A null title becomes an empty string. The text is set even when the title is hidden.
	remoteViews.setTextViewText(R.id.widgetTitle, config.title ?: "")
}

fun  handleRandomOnReceive(provider: AppWidgetProvider, providerClass: Class<*>, intent: Intent, ctx: Context) {
	when (intent.action) {
		RandomWidgetProvider.ARG_CLICK -> {
			val entries = PersistentCache.getEntries()
			val size = entries?.size ?: 0
			// nextInt(size) needs size above zero and returns 0 until size. For example, 4 entries
			// give an index from 0 to 3.
			if (entries != null && size > 0) {
				val item = entries[Random().nextInt(size)]
				openDeezerUri(item.sharedUrl)
			}
		}
		RandomWidgetProvider.ARG_UPDATE -> {
			val appWidgetManager = AppWidgetManager.getInstance(ctx)
			// Rebuilds all placed random widgets of the provider class.
			provider.onUpdate(ctx, appWidgetManager, appWidgetManager.getAppWidgetIds(ComponentName(ctx, providerClass)))
		}
	}
}

/**
 * Action strings that handleOnReceive matches. ARG_WIDGET_CLICK_ENTRY is also the extra key for
 * the URL.
 */
const val ARG_WIDGET_CLICK_CONFIGURATION = "click_configuration"
const val ARG_WIDGET_CLICK_SORT = "click_sort"
const val ARG_WIDGET_CLICK_ENTRY = "click_entry"
const val ARG_WIDGET_UPDATE = "update"

private const val TAG = "WidgetUtils"
/**
 * Fixed request codes for the shared refresh and entry PendingIntents. Configuration and sort use
 * the widget id instead.
 */
private const val REFRESH_REQUEST_CODE = 10
private const val ENTRY_REQUEST_CODE = 20
