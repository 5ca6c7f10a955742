/*
 * Supplies the cells of the grid widget. The framework asks onGetViewFactory for a factory per
 * widget and reads the widget id from the intent data. The factory loads that widget's entries in
 * onDataSetChanged and keeps them in a field. getCount and getViewAt then read from that field.
 * Each cell takes its image, titles, colours and click fill-in from the entry and from the widget
 * preferences, which are read again for every cell.
 */
package com.mk.sign.spotify.widgets.grid

import android.content.Intent
import android.os.Binder
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.mk.sign.spotify.R
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_INNER_BACKGROUND_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_PRIMARY_TEXT_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_SECONDARY_TEXT_COLOR
import com.mk.sign.spotify.settings.preferences.util.getPrefBoolean
import com.mk.sign.spotify.settings.preferences.util.getPrefInt
import com.mk.sign.spotify.util.loadImage
import com.mk.sign.spotify.util.getEntryIntent
import com.mk.sign.spotify.util.getWidgetEntries

class GridWidgetService : RemoteViewsService() {
    companion object {
        private const val TAG = "GridWidgetService"
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The widget id is carried in the scheme-specific part of the intent data
        val id = Integer.parseInt(intent.data.schemeSpecificPart)
        return GridEventView(id)
    }

    /**
     * This is declared inner so it can use the service's packageName when building cell layouts.
     */
    inner class GridEventView(val id: Int) : RemoteViewsFactory {
        /**
         * This stays null until the first onDataSetChanged, so counts and lookups must treat null
         * as empty.
         */
        private var entries: List<Entry>? = null

        override fun onCreate() {}

        override fun onDataSetChanged() {
            // The call runs on a binder thread on behalf of the widget host. Clearing the calling
            // identity makes the entry lookup run with this app's own identity, which is restored
            // right after.
            val identityToken = Binder.clearCallingIdentity()
            entries = getWidgetEntries(id)
            Binder.restoreCallingIdentity(identityToken)
        }

        override fun onDestroy() {}

        override fun getCount(): Int = entries?.size ?: 0

        override fun getViewAt(position: Int): RemoteViews? {
            // Here loadingView is this factory's getLoadingView, which returns null, so the host
            // shows its own default loading view.
            if (position == AdapterView.INVALID_POSITION) {
                return loadingView
            }

            // A position past the end, for example after the list shrank, gives null, and a blank
            // cell layout is returned.
            val entry = entries?.getOrNull(position)
            val views = RemoteViews(packageName, R.layout.widget_grid_item)
            entry?.let {
                if (getPrefBoolean(Preference.WIDGET_HIDE_COVERS, false)) {
                    views.setViewVisibility(R.id.entryImage, View.GONE)
                } else {
                    views.setViewVisibility(R.id.entryImage, View.VISIBLE)
                    // If loading fails, only a log line is written and the image view keeps
                    // whatever the layout provides.
                    try {
                        views.setImageViewBitmap(R.id.entryImage, loadImage(it.imageUrl, true, 200))
                    } catch (e: Exception) {
                        Log.d(TAG, "Loading image failed. ")
                    }
                }

                views.setTextViewText(R.id.entryPrimary, it.titlePrimary)

                if (getPrefBoolean(Preference.WIDGET_HIDE_SECONDARY_TEXT, false)) {
                    views.setViewVisibility(R.id.entrySecondary, View.GONE)
                } else {
                    views.setViewVisibility(R.id.entrySecondary, View.VISIBLE)
                    views.setTextViewText(R.id.entrySecondary, it.titleSecondary)
                }

                views.setTextColor(R.id.entryPrimary, getPrefInt(Preference.WIDGET_PRIMARY_TEXT_COLOR,
                        PREF_WIDGET_PRIMARY_TEXT_COLOR))
                views.setTextColor(R.id.entrySecondary, getPrefInt(Preference.WIDGET_SECONDARY_TEXT_COLOR,
                        PREF_WIDGET_SECONDARY_TEXT_COLOR))
                views.setInt(R.id.root, "setBackgroundColor", getPrefInt(Preference.WIDGET_INNER_BACKGROUND_COLOR,
                        PREF_WIDGET_INNER_BACKGROUND_COLOR))

                val clickIntent = getEntryIntent(it.sharedUrl)
                // The fill-in intent is merged with the template set on the grid by
                // GridWidgetProvider to form the click action.
                views.setOnClickFillInIntent(R.id.root, clickIntent)
            }
            return views
        }

        override fun getLoadingView(): RemoteViews? = null

        /**
         * Every cell uses the single widget_grid_item layout, so one view type is enough.
         */
        override fun getViewTypeCount(): Int = 1

        /**
         * Ids are positions, so after a re-sort an id points to whichever entry now holds that
         * slot; they are therefore not reported as stable.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = false
    }
}
