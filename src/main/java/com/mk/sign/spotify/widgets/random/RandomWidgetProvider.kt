/*
 * Builds the random widget's layout for each placed instance and passes every broadcast it
 * receives to handleRandomOnReceive. onUpdate puts a broadcast with action ARG_CLICK on the root
 * view, so a tap returns through onReceive.
 */
package com.mk.sign.spotify.widgets.random

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.mk.sign.spotify.R
import com.mk.sign.spotify.util.handleRandomOnReceive

class RandomWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(ctx: Context, appWidgetManager: AppWidgetManager, ids: IntArray) {
        for (appWidgetId in ids) {
            val views = RemoteViews(ctx.packageName, R.layout.widget_random)

            // Clicking the widget sends a click broadcast back to this provider
            views.setOnClickPendingIntent(R.id.root, PendingIntent.getBroadcast(ctx, 0, Intent(ctx, RandomWidgetProvider::class.java).apply {
                // Every widget id gets the same request code 0 and the same intent, so all
                // instances share one PendingIntent.
                action = ARG_CLICK
            }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

            appWidgetManager.updateAppWidget(appWidgetId, views)

        }
        super.onUpdate(ctx, appWidgetManager, ids)
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        super.onReceive(ctx, intent)
        // Runs after super, so standard widget actions are dispatched first.
        handleRandomOnReceive(this, javaClass, intent, ctx)
    }

    companion object {
        private const val TAG = "RandomWidgetProvider"
        const val ARG_UPDATE: String = "arg_update"
        const val ARG_CLICK: String = "arg_click"
    }

}
