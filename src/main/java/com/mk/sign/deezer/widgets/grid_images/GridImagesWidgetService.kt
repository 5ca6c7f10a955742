/*
 * Supplies the grid widget's cells. onGetViewFactory parses the widget id from the intent data's
 * scheme-specific part and creates one factory for that id. A non-numeric value makes parseInt
 * throw. The factory loads that widget's entries in onDataSetChanged and builds one image cell per
 * entry, each with its own click fill-in.
 */
package com.mk.sign.deezer.widgets.grid_images

import android.content.Intent
import android.os.Binder
import android.util.Log
import android.widget.AdapterView
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.mk.sign.deezer.R
import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.utilities.getEntryIntent
import com.mk.sign.deezer.utilities.getWidgetEntries
import com.mk.sign.deezer.utilities.loadImage
import com.mk.sign.deezer.utilities.widgetInnerBackgroundColor

class GridImagesWidgetService : RemoteViewsService() {

    companion object {
        private val TAG = "GridImagesWidgetService"
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        val appWidgetId = Integer.parseInt(intent.data.schemeSpecificPart)
        return GridEventView(appWidgetId)
    }

    inner class GridEventView(val id: Int): RemoteViewsFactory {

        private var entries: MutableList<Entry>? = null

        override fun onDataSetChanged() {
            // The caller's identity is cleared while entries load, so the work runs as this app
            // rather than the process calling in. It is restored right after.
            val token = Binder.clearCallingIdentity()
            entries = getWidgetEntries(id)
            Binder.restoreCallingIdentity(token)
        }

        override fun onDestroy() {
            entries?.clear()
        }

        override fun getCount(): Int {
            return entries?.size ?: 0
        }

        /**
         * INVALID_POSITION returns the loading view, which is null here. An index outside entries
         * makes getOrNull yield null, so a bare cell with no image or click is returned.
         */
        override fun getViewAt(i: Int): RemoteViews? {
            if (i == AdapterView.INVALID_POSITION) {
                return loadingView
            }

            val entry = entries?.getOrNull(i)
            val view = RemoteViews(packageName, R.layout.widget_grid_images_item)

            entry?.let {
                try {
                    // A failed image load is only logged. The cell still gets its background and
                    // click intent.
                    val bitmap = loadImage(it.imageUrl, true, 200)
                    view.setImageViewBitmap(R.id.entryImage, bitmap)
                } catch (e: Exception) {
                    Log.d(TAG, "Loading image failed. ")
                }

                view.setInt(R.id.root, "setBackgroundColor", widgetInnerBackgroundColor)
                view.setOnClickFillInIntent(R.id.root, getEntryIntent(it.sharedUrl))
            }
            return view
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount() = 1

        /**
         * Ids are just positions, reported as stable.
         */
        override fun getItemId(i: Int) = i.toLong()

        override fun hasStableIds() = true

        override fun onCreate() {
        }
    }
}
