package com.mk.sign.spotify.widgets.list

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

/**
 * Widget provider. Display title, subtitle and thumbnail image in a list.
 */
class ListWidgetProvider : AppWidgetProvider() {

    /**
     * Builds a fresh RemoteViews for each widget id and pushes it whole, so every click handler
     * and color must be set again on each update.
     */
    override fun onUpdate(ctx: Context, appWidgetManager: AppWidgetManager, ids: IntArray) {
        for (appWidgetId in ids) {
            val views = RemoteViews(ctx.packageName, R.layout.widget_list)
            //Set the remote adapter for initialising data from the collection
            setRemoteAdapter(ctx, ListWidgetService::class.java, R.id.listView, views, appWidgetId)
            //Click pending intent for empty view, this will get triggered if the widget is empty and the user clicks on it
            views.setOnClickPendingIntent(R.id.empty, getPendingRefreshIntent(this, ctx))
            //Used as template for programatically created items within the collection view
            //The actual adding of items (children) to the collection is done within the data factory
            views.setPendingIntentTemplate(R.id.listView, getPendingEntryIntent(this, ctx))
            //Click pending intent for displaying the configuration activity
            views.setOnClickPendingIntent(R.id.widgetControlsContainer, getPendingConfigIntent(this, ctx, appWidgetId))
            //Click pending intent for sorting the widget's collection
            views.setOnClickPendingIntent(R.id.widgetSortIcon, getPendingSortIntent(this, ctx, appWidgetId))
            // Colors are read from preferences on every update, so a changed color shows only
            // after the next onUpdate for this widget.
            views.setInt(R.id.widgetBackground, "setBackgroundColor", getPrefInt(Preference.WIDGET_BACKGROUND_COLOR, PREF_WIDGET_BACKGROUND_COLOR))
            views.setTextColor(R.id.empty, getPrefInt(Preference.WIDGET_PRIMARY_TEXT_COLOR, PREF_WIDGET_PRIMARY_TEXT_COLOR))
            // Runs after the handlers and colors above, so any view state it sets can override
            // theirs.
            setConfiguration(appWidgetId, views, ctx)
            // Without this, an empty list leaves blank space and the refresh handler on R.id.empty
            // can never be clicked.
            views.setEmptyView(R.id.listView, R.id.empty)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
        super.onUpdate(ctx, appWidgetManager, ids)
    }

    /**
     * The base class runs first, so widget update broadcasts reach onUpdate before handleOnReceive
     * sees the same intent.
     */
    override fun onReceive(ctx: Context, intent: Intent) {
        super.onReceive(ctx, intent)
        handleOnReceive(this, javaClass, intent, ctx)
    }

    companion object {
        private const val TAG = "ListWidgetProvider"
    }

}
