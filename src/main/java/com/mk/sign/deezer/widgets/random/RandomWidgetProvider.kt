/*
 * Turns each home-screen widget into a button that opens a randomly picked cached entry. onUpdate
 * attaches a click broadcast addressed back to this provider. onReceive handles that click by
 * choosing from PersistentCache, and re-runs onUpdate for all placed widgets on an update
 * broadcast.
 */
package com.mk.sign.deezer.widgets.random

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.mk.sign.deezer.R
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.utilities.openDeezerUri
import java.util.Random

class RandomWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(
        ctx: Context,
        appWidgetManager: AppWidgetManager,
        ids: IntArray
    ) {
        for (appWidgetId in ids) {
            val views = RemoteViews(ctx.packageName, R.layout.widget_random)

            // The explicit component sends the click broadcast back to this class's onReceive,
            // where ARG_CLICK is matched.
            val intent = Intent(ctx, RandomWidgetProvider::class.java).apply {
                action = ARG_CLICK
            }
            // Every widget gets the same request code and intent, so they all share one
            // PendingIntent.
            views.setOnClickPendingIntent(
                R.id.root,
                PendingIntent.getBroadcast(
                    /* context = */ ctx,
                    /* requestCode = */ 0,
                    /* intent = */ intent,
                    /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
        super.onUpdate(ctx, appWidgetManager, ids)
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        super.onReceive(ctx, intent)

        when (intent.action) {
            ARG_CLICK -> {
                // A null or empty cache makes the click do nothing; with three entries nextInt
                // returns 0, 1 or 2.
                PersistentCache.getEntries()?.takeIf { it.isNotEmpty() }?.let {
                    val idx: Int = Random().nextInt(it.size)
                    openDeezerUri(it[idx].sharedUrl)
                }
            }
            ARG_UPDATE -> {
                val appWidgetManager = AppWidgetManager.getInstance(ctx)
                // Collects the ids of every placed instance of this provider so one update
                // broadcast refreshes them all.
                val ids = appWidgetManager.getAppWidgetIds(ComponentName(ctx, javaClass))
                onUpdate(ctx, appWidgetManager, ids)
            }
            else -> {
            }
        }
    }

    companion object {
        private val TAG = "RandomWidgetProvider"

        val ARG_UPDATE = "update"
        val ARG_CLICK = "click"
    }
}
