/*
 * Implements the entry data source by passing each call unchanged to the source it wraps. The
 * companion keeps one shared instance, built on the first getInstance call. The data source passed
 * on that first call backs every later call until destroyInstance clears it.
 */
package com.mk.sign.spotify.data

import androidx.lifecycle.LiveData
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.data.source.local.EntriesLocalDataSource

class EntriesRepository(private val entriesDataSource: EntriesDataSource) : EntriesDataSource {

    companion object {
        private var INSTANCE: EntriesRepository? = null
        private const val TAG = "EntriesRepository"

        @JvmStatic
        fun getInstance(dataSource: EntriesLocalDataSource): EntriesRepository {
            // The outer check skips locking once the instance exists. The inner check stops a
            // second thread that also passed the outer check from building another repository.
            if (INSTANCE == null) {
                synchronized(EntriesRepository::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = EntriesRepository(dataSource)
                    }
                }
            }
            return INSTANCE as EntriesRepository
        }

        @JvmStatic
        fun destroyInstance() {
            // After this, the next getInstance call builds a fresh repository from its argument.
            INSTANCE = null
        }
    }

    override fun getEntries(): LiveData<List<Entry>> {
        return entriesDataSource.getEntries()
    }

    override fun saveEntry(entry: Entry) {
        entriesDataSource.saveEntry(entry)
    }

    override fun saveEntries(entries: List<Entry>) {
        entriesDataSource.saveEntries(entries)
    }

    override fun updateEntry(entry: Entry) {
        entriesDataSource.updateEntry(entry)
    }

    override fun deleteEntry(entry: Entry) {
        entriesDataSource.deleteEntry(entry)
    }

    override fun deleteAll() {
        entriesDataSource.deleteAll()
    }

    override fun setEntryIndex(id: String, newIndex: Int) {
        entriesDataSource.setEntryIndex(id, newIndex)
    }
}
