/*
 * Supplies the cells of the grid widget's collection: onGetViewFactory reads the widget id from
 * the intent and creates a GridEventView bound to that id. The host calls onDataSetChanged to load
 * that widget's entries into the entries field, then calls getCount and getViewAt to build one
 * cover-image cell per entry. Each cell's fill-in intent is merged with the entry template that
 * the provider sets on the grid.
 */
package com.mk.sign.spotify.widgets.grid_images

import android.content.Intent
import android.os.Binder
import android.util.Log
import android.widget.AdapterView
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.mk.sign.spotify.R
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_INNER_BACKGROUND_COLOR
import com.mk.sign.spotify.settings.preferences.util.getPrefInt
import com.mk.sign.spotify.util.getEntryIntent
import com.mk.sign.spotify.util.getWidgetEntries
import com.mk.sign.spotify.util.loadImage

/**
 * This service acts as the adapter/factory for the grid view.
 * The grid view fetches the images that it displays from the widget service.
 */
class GridImagesWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The intent's data URI must carry the widget id as its scheme-specific part, so a part of
        // "42" gives id 42; a missing URI or a non-numeric part throws.
        val widgetId = Integer.parseInt(intent.data!!.schemeSpecificPart)
        return GridEventView(widgetId)
    }

    inner class GridEventView(val id: Int) : RemoteViewsFactory {
        private var entries: MutableList<Entry>? = null
        override fun onCreate() {}
        override fun onDataSetChanged() {
            // The host calls in over Binder, so the caller's identity is cleared while the entries
            // load, which makes the load run under this app's own identity; it is then restored.
            val token = Binder.clearCallingIdentity()
            entries = getWidgetEntries(id)
            Binder.restoreCallingIdentity(token)
        }

        override fun onDestroy() {
            entries?.clear()
        }

        override fun getCount(): Int {
            // This is 0 until onDataSetChanged has run or after onDestroy clears the list, and the
            // provider's empty view then shows.
            return entries?.size ?: 0
        }

        override fun getViewAt(index: Int): RemoteViews? {
            if (index == AdapterView.INVALID_POSITION) {
                return loadingView
            }
            var entry: Entry? = null
            if (entries != null) {
                // An index past the end, such as 5 with three entries, gives null, and the result
                // is a blank cell with no image or click.
                entry = entries!!.getOrNull(index)
            }
            val rv = RemoteViews(packageName, R.layout.widget_grid_images_item)
            entry?.let {
                try {
                    rv.setImageViewBitmap(R.id.entryImage, loadImage(it.imageUrl, true, 200))
                } catch (e: Exception) {
                    Log.d(TAG, "Loading image failed. ")
                }
                rv.setInt(R.id.root, "setBackgroundColor", getPrefInt(Preference.WIDGET_INNER_BACKGROUND_COLOR, PREF_WIDGET_INNER_BACKGROUND_COLOR))
                rv.setOnClickFillInIntent(R.id.root, getEntryIntent(it.sharedUrl))
            }
            return rv
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * The position is the id, so ids are stable only while the list order stays the same
         * between refreshes; they are therefore not reported as stable.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return false
        }

    }

    companion object {
        private const val TAG = "GridImagesWidgetService"
    }
}
