/*
 * Builds and refreshes grid home-screen widgets. For each widget id, onUpdate assembles a
 * RemoteViews layout and binds the grid to GridWidgetService through the id. It wires refresh,
 * entry, config and sort click intents, applies preference colours, and pushes the result to
 * AppWidgetManager. Incoming broadcasts go to the shared handleOnReceive helper after the base
 * provider has handled them.
 */
package com.mk.sign.spotify.widgets.grid

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.mk.sign.spotify.R
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_BACKGROUND_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_PRIMARY_TEXT_COLOR
import com.mk.sign.spotify.settings.preferences.util.getPrefInt
import com.mk.sign.spotify.util.getPendingConfigIntent
import com.mk.sign.spotify.util.getPendingEntryIntent
import com.mk.sign.spotify.util.getPendingRefreshIntent
import com.mk.sign.spotify.util.getPendingSortIntent
import com.mk.sign.spotify.util.handleOnReceive
import com.mk.sign.spotify.util.setConfiguration
import com.mk.sign.spotify.util.setRemoteAdapter

class GridWidgetProvider : AppWidgetProvider() {
    companion object {
        private const val TAG = "GridWidgetProvider"
    }

    override fun onUpdate(
            ctx: Context, appWidgetManager: AppWidgetManager,
            ids: IntArray) {
        ids.forEach { id ->
            val views = RemoteViews(ctx.packageName, R.layout.widget_grid)
            // The widget id goes to the adapter so the service can load entries for this widget
            // alone.
            setRemoteAdapter(ctx, GridWidgetService::class.java, R.id.gridView, views, id)
            // The empty view doubles as a refresh button, shown when the grid has nothing to
            // display.
            views.setOnClickPendingIntent(R.id.empty, getPendingRefreshIntent(this, ctx))
            // Only a template is set here; each grid cell adds its own URL through
            // setOnClickFillInIntent in GridWidgetService.
            views.setPendingIntentTemplate(R.id.gridView, getPendingEntryIntent(this, ctx))
            views.setOnClickPendingIntent(R.id.widgetControlsContainer, getPendingConfigIntent(this, ctx, id))
            views.setOnClickPendingIntent(R.id.widgetSortIcon, getPendingSortIntent(this, ctx, id))
            views.setInt(R.id.widgetBackground, "setBackgroundColor",
                    getPrefInt(Preference.WIDGET_BACKGROUND_COLOR, PREF_WIDGET_BACKGROUND_COLOR))
            views.setTextColor(R.id.empty,
                    getPrefInt(Preference.WIDGET_PRIMARY_TEXT_COLOR, PREF_WIDGET_PRIMARY_TEXT_COLOR))
            // The widget-specific configuration is applied after the global colours and before the
            // views are pushed, so it can change either.
            setConfiguration(id, views, ctx)
            // The empty view shows whenever the adapter reports a count of zero, including before
            // the first load.
            views.setEmptyView(R.id.gridView, R.id.empty)
            appWidgetManager.updateAppWidget(id, views)
        }
        super.onUpdate(ctx, appWidgetManager, ids)
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        super.onReceive(ctx, intent)
        handleOnReceive(this, javaClass, intent, ctx)
    }
}
