/*
 * Holds one widget's display settings as a mutable, Java-serializable object: title, category,
 * sort, visibility flags and an entry list.
 */
package com.mk.sign.spotify.widgets.models

import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.util.Category
import com.mk.sign.spotify.util.Sort

import java.io.Serializable

class WidgetConfig: Serializable {
    var title: String? = null
    /**
     * Starts at Category.ALL rather than null, though null can still be assigned.
     */
    var category: Category? = Category.ALL

    var isDisplayTitle: Boolean = false
    var isDisplaySortOption: Boolean = false
    var isDisplayMoreOptions: Boolean = false
    var isUsesSpecificEntries: Boolean = false

    var sort: Sort? = null
    /**
     * Starts as an empty mutable list, so callers can add entries in place.
     */
    var entries: MutableList<Entry> = mutableListOf()
}
