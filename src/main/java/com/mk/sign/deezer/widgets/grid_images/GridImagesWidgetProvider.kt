/*
 * Builds and pushes the views for every grid-image widget instance. For each id, onUpdate binds
 * the grid to GridImagesWidgetService, wires the refresh, entry, config and sort clicks, and
 * applies the colours. setConfiguration then applies that widget's stored settings from
 * PersistentCache. All of this goes into one RemoteViews before a single updateAppWidget call.
 * Broadcasts get the default AppWidgetProvider dispatch first, then go to the shared
 * handleOnReceive.
 */
package com.mk.sign.deezer.widgets.grid_images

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

/**
 * Implementation of App Widget functionality.
 */
class GridImagesWidgetProvider : AppWidgetProvider() {

    companion object {
        private val TAG = "GridImagesWidgetProvider"
    }

    /**
     * Each id gets its own fresh RemoteViews. Every setter must run before updateAppWidget below,
     * because the manager receives only what was recorded up to that call.
     */
    override fun onUpdate(ctx: Context, appWidgetManager: AppWidgetManager, ids: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (id in ids) {
            val remoteViews = RemoteViews(ctx.packageName, R.layout.widget_grid_images)

            // The widget id is passed along so the adapter is tied to this instance.
            // GridImagesWidgetService reads the id back from its intent's data to choose which
            // entries to load.
            setRemoteAdapter(ctx, GridImagesWidgetService::class.java, R.id.gridImageView, remoteViews, id)
            remoteViews.setOnClickPendingIntent(R.id.empty, getPendingRefreshIntent(this, ctx))
            // This is only a template. Each grid cell adds its own fill-in intent in
            // GridImagesWidgetService.getViewAt, and the two are merged when a cell is tapped.
            remoteViews.setPendingIntentTemplate(R.id.gridImageView, getPendingEntryIntent(this, ctx))

            // The config and sort intents carry the widget id, so a tap acts on this instance
            // only.
            remoteViews.setOnClickPendingIntent(R.id.widgetControlsContainer, getPendingConfigIntent(this, ctx, id))
            remoteViews.setOnClickPendingIntent(R.id.widgetSortIcon, getPendingSortIntent(this, ctx, id))

            remoteViews.setInt(R.id.widgetBackground, "setBackgroundColor", widgetBackgroundColor)
            remoteViews.setTextColor(R.id.empty, widgetPrimaryTextColor)

            setConfiguration(id, remoteViews, ctx)
            // The empty view shows whenever the adapter reports zero items, for example when no
            // entries were loaded and getCount returns 0.
            remoteViews.setEmptyView(R.id.gridImageView, R.id.empty)
            appWidgetManager.updateAppWidget(id, remoteViews)
        }
        super.onUpdate(ctx, appWidgetManager, ids)
    }

    /**
     * Reads this widget's stored config and turns its flags into text, visibility and colour
     * changes on the given RemoteViews. It does not push the update itself, so onUpdate must still
     * call updateAppWidget afterwards.
     */
    private fun setConfiguration(id: Int, remoteViews: RemoteViews, ctx: Context) {
        val config = PersistentCache.getWidgetConfigById(id)

        // With a category set, the placeholder in the string resource is replaced by that
        // category's name. Otherwise the generic "nothing added" text is used.
        config.category?.let {
            remoteViews.setTextViewText(R.id.empty, ctx.getString(R.string.nothing_added_category).replace(CATEGORY_VALUE_PLACEHOLDER, getCategoryString(it.key)))
        } ?: run {
            remoteViews.setTextViewText(R.id.empty, ctx.getString(R.string.nothing_added_all))
        }

        // A tinted Drawable cannot be sent through RemoteViews, so the sort icon is tinted and
        // drawn into a bitmap. The control bar is styled and shown only when this flag is set.
        if(config.isDisplayMoreOptions) {
            val sortDrawable = ContextCompat.getDrawable(ctx, R.drawable.ic_sort)
            sortDrawable?.setColorFilter(widgetControlBarContentColor, PorterDuff.Mode.SRC_ATOP)
            val sortIconBitmap = sortDrawable.toBitmap()
            // If no bitmap could be made, the sort icon keeps whatever image the layout gives it.
            sortIconBitmap?.let {
                remoteViews.setBitmap(R.id.widgetSortIcon, "setImageBitmap", it)
            }

            remoteViews.setInt(R.id.widgetControlsContainer, "setBackgroundColor", widgetControlBarColor)
            remoteViews.setTextColor(R.id.widgetTitle, widgetControlBarContentColor)
            remoteViews.setViewVisibility(R.id.widgetControlsContainer, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.widgetControlsContainer, View.GONE)
        }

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
        // A null title clears the text instead of leaving stale text from the layout.
        remoteViews.setTextViewText(R.id.widgetTitle, config.title ?: "")
    }

    /**
     * The base dispatch runs first so the standard update and delete callbacks still fire. The
     * app's own actions are then handled with this provider and its class.
     */
    override fun onReceive(ctx: Context, intent: Intent) {
        super.onReceive(ctx, intent)
        handleOnReceive(this, javaClass, intent, ctx)
    }
}
