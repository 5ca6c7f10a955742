/*
 * Keeps one shared instance that reads and writes entries through EntriesDao. getEntries returns
 * the DAO's LiveData directly. Every write, update, delete and reorder is instead queued on
 * appExecutors.diskIO and returns at once, so the change may not have happened yet when the call
 * returns.
 */
package com.mk.sign.spotify.data.source.local

import androidx.lifecycle.LiveData
import com.mk.sign.spotify.data.EntriesDataSource
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.util.AppExecutors

/**
 * Room-backed data source: reads are the DAO's LiveData, writes run on the disk executor.
 */
class EntriesLocalDataSource private constructor(
        private val appExecutors: AppExecutors,
        private val entriesDao: EntriesDao
) : EntriesDataSource {

    override fun getEntries(): LiveData<List<Entry>> = entriesDao.getEntries()

    override fun saveEntry(entry: Entry) = appExecutors.diskIO.execute { entriesDao.insertEntry(entry) }

    override fun saveEntries(entries: List<Entry>) = appExecutors.diskIO.execute { entriesDao.insertEntries(entries) }

    override fun updateEntry(entry: Entry) = appExecutors.diskIO.execute { entriesDao.updateEntry(entry) }

    /**
     * Only entry.id reaches the DAO, so an entry whose other fields differ from the stored row
     * still removes that row.
     */
    override fun deleteEntry(entry: Entry) = appExecutors.diskIO.execute { entriesDao.deleteEntryById(entry.id) }

    override fun deleteAll() = appExecutors.diskIO.execute { entriesDao.deleteEntries() }

    override fun setEntryIndex(id: String, newIndex: Int) = appExecutors.diskIO.execute { entriesDao.updateIndex(id, newIndex) }

    companion object {
        private var INSTANCE: EntriesLocalDataSource? = null

        @JvmStatic
        fun getInstance(appExecutors: AppExecutors, entriesDao: EntriesDao): EntriesLocalDataSource {
            // The first call builds the instance; later calls return it and ignore the executors
            // and DAO they pass. The null check is repeated inside the lock so that two threads
            // that both saw null create only one instance.
            if (INSTANCE == null) {
                synchronized(EntriesLocalDataSource::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = EntriesLocalDataSource(appExecutors, entriesDao)
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
