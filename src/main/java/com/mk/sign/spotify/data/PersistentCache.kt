/*
 * Stores two kinds of data in two separate Paper books. The entry list is kept whole under one
 * fixed key. Each widget configuration is kept under its widget id as text. clean wipes both
 * books, while cleanEntries wipes only the entries book.
 */
package com.mk.sign.spotify.data

import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.widgets.models.WidgetConfig
import io.paperdb.Paper

/**
 * This is a wrapper around the PaperDB
 */
object PersistentCache {

    private const val PAPER_DB_ENTRIES = "paper_db_entries_data"
    private const val PAPER_DB_WIDGET_CONFIG = "paper_db_widget_configuration_data"
    private const val PAPER_DB_KEY_ENTRIES = "paper_db_key_entries_data"

    fun clean() {
        cleanEntries()
        cleanWidgetConfigs()
    }

    fun cleanEntries() {
        Paper.book(PAPER_DB_ENTRIES).destroy()
    }

    private fun cleanWidgetConfigs() {
        Paper.book(PAPER_DB_WIDGET_CONFIG).destroy()
    }

    // Writes the entries, or deletes the stored entries when none are given
    fun setEntries(entries: List<Entry>?): Any? =
        if (entries?.let { Paper.book(PAPER_DB_ENTRIES).write(PAPER_DB_KEY_ENTRIES, it) } == null) {
            // Reached when entries is null, because the safe call skips the write and yields null.
            // The returned value is then delete's result; otherwise it is null.
            Paper.book(PAPER_DB_ENTRIES).delete(
                PAPER_DB_KEY_ENTRIES
            )
        } else null

    fun getEntries(): MutableList<Entry>? {
        // Null if nothing is stored under the key, for example after cleanEntries or
        // setEntries(null).
        val result: MutableList<Entry>? = Paper.book(PAPER_DB_ENTRIES).read(PAPER_DB_KEY_ENTRIES)
        return result
    }

    /**
     * Widget id 42 is stored under key "42". Writing the same id again replaces the earlier
     * config.
     */
    fun setWidgetConfigById(widgetId: Int, widgetConfig: WidgetConfig): Any? =
        Paper.book(PAPER_DB_WIDGET_CONFIG).write(widgetId.toString(), widgetConfig)

    fun getWidgetConfigById(widgetId: Int): WidgetConfig =
        Paper.book(PAPER_DB_WIDGET_CONFIG).read(widgetId.toString()) ?: WidgetConfig()
}
