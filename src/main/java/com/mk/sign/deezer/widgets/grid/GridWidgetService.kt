/*
 * Supplies the item views for the grid widget's collection. onGetViewFactory turns the widget id
 * in the intent's data URI into a GridEventView. That factory loads the widget's entries in
 * onDataSetChanged and builds one widget_grid_item view per entry in getViewAt, honoring the cover
 * and secondary-text settings.
 */
package com.mk.sign.deezer.widgets.grid

import android.content.Intent
import android.os.Binder
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.mk.sign.deezer.R
import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.utilities.getEntryIntent
import com.mk.sign.deezer.utilities.getWidgetEntries
import com.mk.sign.deezer.utilities.isWidgetHideCovers
import com.mk.sign.deezer.utilities.isWidgetHideSecondaryText
import com.mk.sign.deezer.utilities.loadImage
import com.mk.sign.deezer.utilities.widgetInnerBackgroundColor
import com.mk.sign.deezer.utilities.widgetPrimaryTextColor
import com.mk.sign.deezer.utilities.widgetSecondaryTextColor

class GridWidgetService: RemoteViewsService() {

    companion object {
        private const val TAG = "GridWidgetService"
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The scheme-specific part must be a decimal id, e.g. "42" gives factory id 42; a
        // non-numeric part throws NumberFormatException.
        val id: Int = Integer.parseInt(intent.data.schemeSpecificPart)
        return GridEventView(id)
    }

    inner class GridEventView(val id: Int) : RemoteViewsFactory {

        /**
         * Null until the first onDataSetChanged, so getCount reports 0 and the grid shows its
         * empty view.
         */
        private var entries: List<Entry>? = null

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun onCreate() {
            //do nothing for now
        }

        override fun getViewAt(position: Int): RemoteViews? {
            if (position == AdapterView.INVALID_POSITION) {
                return getLoadingView()
            }
            // A position past the list end, or entries still null, yields a blank item layout
            // rather than an exception.
            val entry = entries?.getOrNull(position)

            val rv = RemoteViews(packageName,
                    R.layout.widget_grid_item)

            entry?.let {
                if (isWidgetHideCovers) {
                    rv.setViewVisibility(R.id.entryImage, View.GONE)
                } else {
                    rv.setViewVisibility(R.id.entryImage, View.VISIBLE)
                    try {
                        val bitmap = loadImage(it.imageUrl, true, 200)
                        rv.setImageViewBitmap(R.id.entryImage, bitmap)
                    } catch (e: Exception) {
                        // A failed load is only logged, leaving the image view without a bitmap.
                        Log.d(TAG, "Loading image failed. ")
                    }
                }

                rv.setTextViewText(R.id.entryPrimary, it.titlePrimary)
                if (isWidgetHideSecondaryText) {
                    rv.setViewVisibility(R.id.entrySecondary, View.GONE)
                } else {
                    rv.setViewVisibility(R.id.entrySecondary, View.VISIBLE)
                    rv.setTextViewText(R.id.entrySecondary, it.titleSecondary)
                }

                rv.setTextColor(R.id.entryPrimary, widgetPrimaryTextColor)
                rv.setTextColor(R.id.entrySecondary, widgetSecondaryTextColor)
                rv.setInt(R.id.root, "setBackgroundColor", widgetInnerBackgroundColor)


                // Merged into the provider's template on click, so each item's intent carries its
                // own sharedUrl.
                rv.setOnClickFillInIntent(R.id.root, getEntryIntent(it.sharedUrl))
            }

            return rv
        }

        override fun getCount() = entries?.size ?: 0

        override fun onDataSetChanged() {
            // Loads under this app's own identity instead of the caller's, restoring the caller's
            // afterwards.
            val token = Binder.clearCallingIdentity()
            entries = getWidgetEntries(id)
            Binder.restoreCallingIdentity(token)
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getItemId(position: Int): Long {
            // With stable ids, the item at position 3 always has id 3, whatever entry it holds.
            return position.toLong()
        }

        override fun onDestroy() {
            //do nothing
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

    }
}
