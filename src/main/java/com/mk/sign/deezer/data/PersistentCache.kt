/*
 * Caches data on disk with Paper in two separate books: one holds the entries list under a single
 * key, and the other holds one WidgetConfig per widget id. clean destroys both books.
 */
package com.mk.sign.deezer.data

import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.widgets.models.WidgetConfig
import io.paperdb.Paper

object PersistentCache {
    private const val PAPER_DB_KEY_ENTRIES = "paper_db_key_entries_data"
    private const val PAPER_DB_ENTRIES = "paper_db_entries_data"
    private const val PAPER_DB_WIDGET_CONFIG = "paper_db_widget_configuration_data"

    fun clean() {
        cleanEntries()
        cleanWidgetConfigs()
    }
    
    private fun cleanEntries() {
        Paper.book(PAPER_DB_ENTRIES).destroy()
    }

    private fun cleanWidgetConfigs() {
        Paper.book(PAPER_DB_WIDGET_CONFIG).destroy()
    }

    fun setEntries(entries: List<Entry>?): Any? {
        // A null list deletes the stored key, so getEntries returns null afterwards.
        entries?.let { list ->
            Paper.book(PAPER_DB_ENTRIES).write(PAPER_DB_KEY_ENTRIES, list)
        } ?: run {
            Paper.book(PAPER_DB_ENTRIES).delete(PAPER_DB_KEY_ENTRIES)
            return Unit
        }
        return null
    }

    /**
     * Null when nothing has been written or the key was deleted.
     */
    fun getEntries() : List<Entry>?  = Paper.book(PAPER_DB_ENTRIES).read(PAPER_DB_KEY_ENTRIES)

    /**
     * A writable copy of the cached entries; changes are stored through setEntries.
     */
    val entries: MutableList<Entry>?
        @JvmName("readEntries") get() = getEntries()?.toMutableList()

    fun setWidgetConfigById(id: Int, widgetConfig: WidgetConfig): Any? {
        // The id is stored as its decimal string, so id 7 goes under key "7".
        return Paper.book(PAPER_DB_WIDGET_CONFIG).write("$id", widgetConfig)
    }

    fun getWidgetConfigById(id: Int) : WidgetConfig {
        // A missing id gives a fresh default WidgetConfig, which is not written back to the book.
        return Paper.book(PAPER_DB_WIDGET_CONFIG).read<WidgetConfig>("$id") ?: WidgetConfig()
    }
}
