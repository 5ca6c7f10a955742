/*
 * A single-button widget that restores the app's launcher icon. Tapping the icon broadcasts an
 * intent with action ARG_CLICK back to this same provider. onReceive then sets isAppIconVisible,
 * calls showAppIcon, shows a toast and opens Splash.
 */
package com.mk.sign.deezer.widgets.icon

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import android.widget.Toast
import com.mk.sign.deezer.R
import com.mk.sign.deezer.splash.Splash
import com.mk.sign.deezer.utilities.isAppIconVisible
import com.mk.sign.deezer.utilities.showAppIcon

/**
 * Implementation of App Widget functionality.
 */
class AppIconWidgetProvider : AppWidgetProvider() {

    companion object {
        private const val TAG = "AppIconWidgetProvider"
        val ARG_CLICK = "click"
    }

    override fun onUpdate(ctx: Context, appWidgetManager: AppWidgetManager, ids: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (id in ids) {
            val remoteViews = RemoteViews(ctx.packageName, R.layout.widget_app_icon)

            val intent = Intent(ctx, AppIconWidgetProvider::class.java)
            intent.action = ARG_CLICK

            // All instances build an identical intent with request code 0, so they share one
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras instead of creating a new
            // one.
            val toastPendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            remoteViews.setOnClickPendingIntent(R.id.icon, toastPendingIntent)

            appWidgetManager.updateAppWidget(id, remoteViews)
        }
        super.onUpdate(ctx, appWidgetManager, ids)
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        super.onReceive(ctx, intent)

        // Other broadcasts, such as standard widget updates, are left to the base class only.
        if (intent.action == ARG_CLICK) {
            Log.d(TAG, "onClick: ")
            isAppIconVisible = true
            showAppIcon(ctx, true)
            Toast.makeText(ctx, "Icon visibility restored.", Toast.LENGTH_LONG).show()

            val homePage = Intent(ctx, Splash::class.java)
            // A receiver context has no task of its own, so starting an activity from it needs
            // NEW_TASK.
            homePage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If Splash cannot be started, the icon has already been restored and the toast shown.
            // The exception is dropped.
            try {
                ctx.startActivity(homePage)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
