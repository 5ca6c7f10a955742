/*
 * Builds the RemoteViews for each grid widget and pushes them to AppWidgetManager. onUpdate
 * attaches GridWidgetService as the grid's adapter and wires click intents and colors.
 * setConfiguration then applies the widget's stored WidgetConfig: empty-state text, control bar,
 * sort option and title. Grid items share one pending intent template set here, which each item's
 * fill-in intent from GridWidgetService completes. Broadcasts pass through the standard
 * AppWidgetProvider dispatch and then through handleOnReceive.
 */
package com.mk.sign.deezer.widgets.grid

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RemoteViews
import com.mk.sign.deezer.R
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.utilities.CATEGORY_VALUE_PLACEHOLDER
import com.mk.sign.deezer.utilities.getCategoryString
import com.mk.sign.deezer.utilities.handleOnReceive
import com.mk.sign.deezer.utilities.getPendingConfigIntent
import com.mk.sign.deezer.utilities.getPendingEntryIntent
import com.mk.sign.deezer.utilities.getPendingRefreshIntent
import com.mk.sign.deezer.utilities.getPendingSortIntent
import com.mk.sign.deezer.utilities.setRemoteAdapter
import com.mk.sign.deezer.utilities.toBitmap
import com.mk.sign.deezer.utilities.widgetBackgroundColor
import com.mk.sign.deezer.utilities.widgetControlBarColor
import com.mk.sign.deezer.utilities.widgetControlBarContentColor
import com.mk.sign.deezer.utilities.widgetPrimaryTextColor

class GridWidgetProvider: AppWidgetProvider() {

    companion object {
        private const val TAG = "GridWidgetProvider"
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, widgetIDs: IntArray) {
        // Each widget id gets its own RemoteViews, so its config and its config and sort intents
        // stay tied to that id.
        for (i in widgetIDs.indices) {

            // Set up the adapter backed by GridWidgetService, which will
            // provide the views for this collection.
            val views = RemoteViews(context.packageName,
                    R.layout.widget_grid)

            setRemoteAdapter(context, GridWidgetService::class.java, R.id.gridView, views, widgetIDs[i])

            views.setOnClickPendingIntent(R.id.empty, getPendingRefreshIntent(this, context))
            // Only a template can be set on a collection view; GridWidgetService adds the per-item
            // part with setOnClickFillInIntent on each item's root.
            views.setPendingIntentTemplate(R.id.gridView, getPendingEntryIntent(this, context))
            views.setOnClickPendingIntent(R.id.widgetControlsContainer, getPendingConfigIntent(this, context, widgetIDs[i]))
            views.setOnClickPendingIntent(R.id.widgetSortIcon, getPendingSortIntent(this, context, widgetIDs[i]))


            views.setInt(R.id.widgetBackground, "setBackgroundColor", widgetBackgroundColor)
            // This empty view is what the host shows while the grid has zero items;
            // setConfiguration fills in its text.
            views.setTextColor(R.id.empty, widgetPrimaryTextColor)

            setConfiguration(widgetIDs[i], views, context)

            // Tell the AppWidgetManager to perform an update on the current app widget.
            views.setEmptyView(R.id.gridView, R.id.empty)

            appWidgetManager.updateAppWidget(widgetIDs[i], views)
        }
        super.onUpdate(context, appWidgetManager, widgetIDs)
    }

    /**
     * Only changes the given views; the push to the host happens in onUpdate afterwards.
     */
    private fun setConfiguration(id: Int, remoteViews: RemoteViews, context: Context) {
        val config = PersistentCache.getWidgetConfigById(id)

        config.category?.let {
            // With a category, the placeholder in nothing_added_category is replaced
            // case-sensitively by getCategoryString's name for it; without one the generic text is
            // used.
            remoteViews.setTextViewText(R.id.empty, context.getString(R.string.nothing_added_category).replace(CATEGORY_VALUE_PLACEHOLDER, getCategoryString(it.key), false))
        } ?: run {
            remoteViews.setTextViewText(R.id.empty, context.getString(R.string.nothing_added_all))
        }

        if (config.isDisplayMoreOptions) {
            // RemoteViews cannot carry a Drawable, so the icon is tinted with SRC_ATOP and sent as
            // a bitmap; a null bitmap leaves the icon unset.
            val sortDrawable = ContextCompat.getDrawable(context, R.drawable.ic_sort)
            sortDrawable?.setColorFilter(widgetControlBarContentColor, PorterDuff.Mode.SRC_ATOP)
            val bitmapSortIcon = sortDrawable.toBitmap()
            bitmapSortIcon?.let {
                remoteViews.setBitmap(R.id.widgetSortIcon, "setImageBitmap", bitmapSortIcon)
            }

            remoteViews.setInt(R.id.widgetControlsContainer, "setBackgroundColor", widgetControlBarColor)
            remoteViews.setTextColor(R.id.widgetTitle, widgetControlBarContentColor)

            remoteViews.setViewVisibility(R.id.widgetControlsContainer, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.widgetControlsContainer, View.GONE)
        }
        // Decided independently of the more-options flag.
        if (config.isDisplaySortOption) {
            remoteViews.setViewVisibility(R.id.widgetSortOption, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.widgetSortOption, View.GONE)
        }

        if (config.isDisplayTitle) {
            remoteViews.setViewVisibility(R.id.widgetTitle, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.widgetTitle, View.GONE)
        }

        // Set even when the title is hidden, with null becoming empty text.
        remoteViews.setTextViewText(R.id.widgetTitle, config.title ?: "")
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so standard widget broadcasts reach onUpdate before handleOnReceive
        // sees the same intent.
        super.onReceive(context, intent)
        handleOnReceive(this, javaClass, intent, context)
    }
}
