/*
 * Serializable per-widget settings that ListWidgetProvider reads to choose the empty-state text
 * and which title, control-bar and sort views show. Category defaults to ALL and every display
 * flag defaults to false.
 */
package com.mk.sign.deezer.widgets.models

import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.utilities.Category
import com.mk.sign.deezer.utilities.Sort
import java.io.Serializable

class WidgetConfig : Serializable {
    var entries: List<Entry> = ArrayList()
    var category: Category? = Category.ALL
    var title: String? = null
    var isUsesSpecificEntries: Boolean = false
    var sort: Sort? = null
    var isDisplayMoreOptions: Boolean = false
    var isDisplaySortOption: Boolean = false
    var isDisplayTitle: Boolean = false
}
