/*
 * Supplies the rows of the list widget. The service reads the widget id from the binding intent's
 * data and creates a factory tied to that id. The factory reloads its entries in onDataSetChanged.
 * getViewAt builds one widget_list_item per entry, applying the cover and secondary-text flags and
 * the widget colours. Each row gets a fill-in intent carrying the entry's shared URL, which
 * completes the provider's click template.
 */
package com.mk.sign.deezer.widgets.list

import android.content.Intent
import android.os.Binder
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.mk.sign.deezer.R
import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.utilities.getEntryIntent
import com.mk.sign.deezer.utilities.getWidgetEntries
import com.mk.sign.deezer.utilities.widgetInnerBackgroundColor
import com.mk.sign.deezer.utilities.widgetPrimaryTextColor
import com.mk.sign.deezer.utilities.widgetSecondaryTextColor
import com.mk.sign.deezer.utilities.isWidgetHideCovers
import com.mk.sign.deezer.utilities.isWidgetHideSecondaryText
import com.mk.sign.deezer.utilities.loadImage

class ListWidgetService : RemoteViewsService() {


    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The scheme-specific part of the data must be a plain integer. A non-numeric part throws
        // NumberFormatException.
        val appWidgetId = Integer.parseInt(intent.data.schemeSpecificPart)
        return ListEventView(appWidgetId)
    }


    /**
     * Implementation of a remote view factory. Used to fill the list view.
     */
    inner class ListEventView(val id: Int) : RemoteViewsFactory {

        /**
         * Stays null until the first onDataSetChanged, and getCount reports 0 until then.
         */
        private var entries: List<Entry>? = null

        override fun onCreate() {}

        override fun onDestroy() {}

        override fun onDataSetChanged() {
            // Clearing the identity makes getWidgetEntries run as this app rather than as the host
            // process that bound the service. The token restores the caller's identity afterwards.
            val token = Binder.clearCallingIdentity()
            entries = getWidgetEntries(id)
            Binder.restoreCallingIdentity(token)
        }

        override fun getCount(): Int {
            return if(entries == null) 0 else entries!!.size
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * The row id equals its position, so row 3 has id 3L.
         */
        override fun getItemId(index: Int): Long {
            return index.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }


        override fun getLoadingView(): RemoteViews? {
            return null
        }


        override fun getViewAt(index: Int): RemoteViews? = when {
            // This returns the result of getLoadingView, which is null.
            index == -1 -> loadingView
            else -> {
                // A null list or an out-of-range index gives a null entry. The row then comes back
                // as the bare, unfilled layout.
                val entry: Entry? = entries?.getOrNull(index)

                val views = RemoteViews(this@ListWidgetService.packageName, R.layout.widget_list_item)

                entry?.let {
                    // Without covers the text is centred; with covers it is aligned to the start,
                    // beside the image.
                    if (isWidgetHideCovers) {
                        views.setViewVisibility(R.id.entryImage, View.GONE)
                        views.setInt(R.id.textContainer, "setGravity", Gravity.CENTER)
                    } else {
                        views.setInt(R.id.textContainer, "setGravity", Gravity.START)
                        views.setViewVisibility(R.id.entryImage, View.VISIBLE)
                        // If loading fails, the error is logged and the row keeps no bitmap, but
                        // its texts and click intent are still set.
                        try {
                            views.setImageViewBitmap(R.id.entryImage, loadImage(entry.imageUrl, true, 200))
                        } catch (e: Exception) { Log.d(TAG, "Loading image failed. ") }
                    }

                    views.setTextViewText(R.id.entryPrimary, entry.titlePrimary)
                    if (isWidgetHideSecondaryText) views.setViewVisibility(R.id.entrySecondary, View.GONE)
                    else {
                        views.setViewVisibility(R.id.entrySecondary, View.VISIBLE)
                        views.setTextViewText(R.id.entrySecondary, entry.titleSecondary)
                    }

                    views.setTextColor(R.id.entryPrimary, widgetPrimaryTextColor)
                    views.setTextColor(R.id.entrySecondary, widgetSecondaryTextColor)

                    views.setInt(R.id.root, "setBackgroundColor", widgetInnerBackgroundColor)
                    // The fill-in intent is merged into the template set by ListWidgetProvider
                    // when this row is tapped.
                    views.setOnClickFillInIntent(R.id.root, getEntryIntent(it.sharedUrl))
                }

                views
            }
        }
    }

    companion object {
        private val TAG = "ListWidgetService"
    }
}
