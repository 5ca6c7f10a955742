/*
 * Supplies the rows of the list widget's collection: onGetViewFactory parses the widget id from
 * the intent and builds a ListEventView bound to it. The host calls onDataSetChanged to load that
 * widget's entries into the entries field, then calls getCount and getViewAt to build one row per
 * entry. Each row shows a cover, primary text and secondary text styled from preferences, and its
 * fill-in intent completes the entry template that the provider sets on the list.
 */
package com.mk.sign.spotify.widgets.list

import android.content.Intent
import android.os.Binder
import android.util.Log
import android.view.Gravity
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
import com.mk.sign.spotify.util.getEntryIntent
import com.mk.sign.spotify.util.getWidgetEntries
import com.mk.sign.spotify.util.loadImage

/**
 * This service acts as the adapter/factory for the list view.
 * The list view fetches the items that it displays from the widget service.
 */
class ListWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The widget id is the data URI's scheme-specific part, so "7" gives 7; a missing URI or a
        // non-numeric part throws.
        val widgetId = Integer.parseInt(intent.data!!.schemeSpecificPart)
        return ListEventView(widgetId)
    }

    inner class ListEventView(val id: Int) : RemoteViewsFactory {
        private var entries: List<Entry>? = null
        override fun onCreate() {}
        override fun onDataSetChanged() {
            // The host calls in over Binder, so the caller identity is cleared while the entries
            // load, which makes the load run under this app's identity; it is then restored.
            val token = Binder.clearCallingIdentity()
            entries = getWidgetEntries(id)
            Binder.restoreCallingIdentity(token)
        }

        override fun onDestroy() {}
        override fun getCount(): Int {
            // This is zero until the first load, so the empty view shows.
            return if (entries != null) entries!!.size else 0
        }

        override fun getViewAt(index: Int): RemoteViews? {
            if (index == AdapterView.INVALID_POSITION) {
                // The loading view is null, which makes the host use its default loading view.
                return loadingView
            }
            var entry: Entry? = null
            if (entries != null) {
                // An out-of-range index gives null, leaving a blank row with no text or click.
                entry = entries!!.getOrNull(index)
            }
            val rv = RemoteViews(packageName, R.layout.widget_list_item)
            if (entry != null) {
                // Both branches set visibility and gravity explicitly, because the host may apply
                // this row onto a view that earlier showed the other state.
                if (getPrefBoolean(Preference.WIDGET_HIDE_COVERS, false)) {
                    rv.setViewVisibility(R.id.entryImage, View.GONE)
                    rv.setInt(R.id.textContainer, "setGravity", Gravity.CENTER)
                } else {
                    rv.setInt(R.id.textContainer, "setGravity", Gravity.START)
                    rv.setViewVisibility(R.id.entryImage, View.VISIBLE)
                    try {
                        rv.setImageViewBitmap(R.id.entryImage, loadImage(entry.imageUrl, true, 200))
                    } catch (e: Exception) {
                        Log.d(TAG, "Loading image failed. ")
                    }
                }
                rv.setTextViewText(R.id.entryPrimary, entry.titlePrimary)
                // As with the cover, both states are set, so a hidden secondary line reappears
                // once the preference is turned off.
                if (getPrefBoolean(Preference.WIDGET_HIDE_SECONDARY_TEXT, false)) {
                    rv.setViewVisibility(R.id.entrySecondary, View.GONE)
                } else {
                    rv.setViewVisibility(R.id.entrySecondary, View.VISIBLE)
                    rv.setTextViewText(R.id.entrySecondary, entry.titleSecondary)
                }
                // Colours are read for each row, so a changed preference shows once the rows are
                // rebuilt.
                rv.setTextColor(R.id.entryPrimary, getPrefInt(Preference.WIDGET_PRIMARY_TEXT_COLOR, PREF_WIDGET_PRIMARY_TEXT_COLOR))
                rv.setTextColor(R.id.entrySecondary, getPrefInt(Preference.WIDGET_SECONDARY_TEXT_COLOR, PREF_WIDGET_SECONDARY_TEXT_COLOR))
                rv.setInt(R.id.root, "setBackgroundColor", getPrefInt(Preference.WIDGET_INNER_BACKGROUND_COLOR, PREF_WIDGET_INNER_BACKGROUND_COLOR))
                rv.setOnClickFillInIntent(R.id.root, getEntryIntent(entry.sharedUrl))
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
        private const val TAG = "ListWidgetService"
    }
}
