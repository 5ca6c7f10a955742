/*
 * Builds the list widget for each id the platform asks to update. For each id it inflates
 * widget_list, binds the list to ListWidgetService through setRemoteAdapter, and attaches pending
 * intents for refresh, entry clicks, configuration and sorting. It then applies colours and the
 * widget's stored settings and pushes the result to AppWidgetManager. setConfiguration reads the
 * WidgetConfig for the id from PersistentCache and uses it to pick the empty-state text and the
 * visible control-bar parts. Broadcasts pass through the platform's AppWidgetProvider handling
 * first and then to handleOnReceive.
 */
package com.mk.sign.deezer.widgets.list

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
import com.mk.sign.deezer.utilities.widgetBackgroundColor
import com.mk.sign.deezer.utilities.widgetControlBarColor
import com.mk.sign.deezer.utilities.widgetControlBarContentColor
import com.mk.sign.deezer.utilities.widgetPrimaryTextColor
import com.mk.sign.deezer.utilities.getPendingConfigIntent
import com.mk.sign.deezer.utilities.getPendingEntryIntent
import com.mk.sign.deezer.utilities.getPendingRefreshIntent
import com.mk.sign.deezer.utilities.getPendingSortIntent
import com.mk.sign.deezer.utilities.handleOnReceive
import com.mk.sign.deezer.utilities.setRemoteAdapter
import com.mk.sign.deezer.utilities.toBitmap

/**
 * App widget that shows a list of entries.
 */
class ListWidgetProvider : AppWidgetProvider() {

    /**
     * A new RemoteViews is built for every id, so each widget's config and id-bearing intents stay
     * separate from the others.
     */
    override fun onUpdate(ctx: Context, appWidgetManager: AppWidgetManager, ids: IntArray) {
        for (id in ids) {
            val views = RemoteViews(ctx.packageName, R.layout.widget_list)

            setRemoteAdapter(ctx, ListWidgetService::class.java, R.id.listView, views, id)
            views.setOnClickPendingIntent(R.id.empty, getPendingRefreshIntent(this, ctx))
            // The template is merged with the per-row fill-in intent that ListWidgetService sets
            // in getViewAt, so one template serves every row.
            views.setPendingIntentTemplate(R.id.listView, getPendingEntryIntent(this, ctx))
            views.setOnClickPendingIntent(R.id.widgetControlsContainer, getPendingConfigIntent(this, ctx, id))
            views.setOnClickPendingIntent(R.id.widgetSortIcon, getPendingSortIntent(this, ctx, id))

            views.setInt(R.id.widgetBackground, "setBackgroundColor", widgetBackgroundColor)
            views.setTextColor(R.id.empty, widgetPrimaryTextColor)

            // Changes on this views object only reach the screen through the updateAppWidget call
            // below, so it must run before that call.
            setConfiguration(id, views, ctx)

            // The host shows the empty view whenever the adapter count is 0, which includes the
            // time before the service has loaded any entries.
            views.setEmptyView(R.id.listView, R.id.empty)

            appWidgetManager.updateAppWidget(id, views)
        }
        super.onUpdate(ctx, appWidgetManager, ids)
    }

    private fun setConfiguration(id: Int, remoteViews: RemoteViews, ctx: Context) {
        val config = PersistentCache.getWidgetConfigById(id)

        // A config with a non-null category, including the default ALL, gets the category message
        // with the placeholder replaced. Only a null category falls back to the "all" message.
        config.category?.let { category ->
            remoteViews.setTextViewText(R.id.empty,
                    ctx.getString(R.string.nothing_added_category).replace(CATEGORY_VALUE_PLACEHOLDER, getCategoryString(category.key)))
        } ?: remoteViews.setTextViewText(R.id.empty, ctx.getString(R.string.nothing_added_all))


        // SRC_ATOP keeps the icon's alpha shape but paints it in the control-bar colour. If the
        // drawable or bitmap is null, the layout's own icon stays in place.
        if(config.isDisplayMoreOptions) {
            ContextCompat.getDrawable(ctx, R.drawable.ic_sort)?.apply {
                setColorFilter(widgetControlBarContentColor, PorterDuff.Mode.SRC_ATOP)}
                        .toBitmap()?.apply { remoteViews.setBitmap(R.id.widgetSortIcon, "setImageBitmap", this) }

            remoteViews.setInt(R.id.widgetControlsContainer, "setBackgroundColor", widgetControlBarColor)
            remoteViews.setTextColor(R.id.widgetTitle, widgetControlBarContentColor)

            remoteViews.setViewVisibility(R.id.widgetControlsContainer, View.VISIBLE)
        } else remoteViews.setViewVisibility(R.id.widgetControlsContainer, View.GONE)

        // The sort option's visibility follows its own flag, whatever isDisplayMoreOptions is set
        // to.
        if (config.isDisplaySortOption) remoteViews.setViewVisibility(R.id.widgetSortOption, View.VISIBLE)
        else remoteViews.setViewVisibility(R.id.widgetSortOption, View.GONE)


        if (config.isDisplayTitle) remoteViews.setViewVisibility(R.id.widgetTitle, View.VISIBLE)
        else remoteViews.setViewVisibility(R.id.widgetTitle, View.GONE)
        // The title text is set even when the title view is hidden. A null title becomes an empty
        // string.
        remoteViews.setTextViewText(R.id.widgetTitle, config.title ?: "")
    }


    /**
     * super runs first, so standard dispatch such as onUpdate happens before the shared handler.
     */
    override fun onReceive(ctx: Context, intent: Intent) {
        super.onReceive(ctx, intent)
        handleOnReceive(this, javaClass, intent, ctx)
    }

    companion object {
        private val TAG = "ListWidgetProvider"
    }
}
