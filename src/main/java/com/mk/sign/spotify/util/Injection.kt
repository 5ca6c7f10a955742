/*
 * Builds the entries repository by getting the database for the context, wrapping its DAO and a
 * new AppExecutors in the local data source, and passing that to the repository's getInstance.
 */
package com.mk.sign.spotify.util

import android.content.Context
import com.mk.sign.spotify.data.EntriesRepository
import com.mk.sign.spotify.data.source.local.EntriesDatabase
import com.mk.sign.spotify.data.source.local.EntriesLocalDataSource

/**
 * Enables injection of data sources.
 */
object Injection {

    fun provideEntriesRepository(context: Context): EntriesRepository {
        val database = EntriesDatabase.getInstance(context)
        return EntriesRepository.getInstance(EntriesLocalDataSource.getInstance(AppExecutors(), database.entriesDao()))
    }
}
