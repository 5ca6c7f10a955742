/*
 * Room database for the Entry table, handed out as one lazily built shared instance. The first
 * call to getInstance builds Entries.db and stores it. Later calls return that same object, and a
 * schema version change with no migration wipes the data.
 */
package com.mk.sign.spotify.data.source.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.mk.sign.spotify.data.models.Entry

@Database(entities = [Entry::class],
        version = 1,
        exportSchema = false)
abstract class EntriesDatabase : RoomDatabase() {

    abstract fun entriesDao(): EntriesDao

    companion object {

        private var INSTANCE: EntriesDatabase? = null

        private val lock = Any()

        fun getInstance(context: Context): EntriesDatabase {
            // Holding the lock during the null check and the build means two threads calling for
            // the first time at once still create only one database.
            synchronized(lock) {
                if (INSTANCE == null) {
                    // The application context is used so the long-lived singleton does not keep a
                    // reference to whichever activity called first.
                    INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            EntriesDatabase::class.java,
                            "Entries.db"
                    )
                            // Wipes and rebuilds instead of migrating if no Migration object.
                            .fallbackToDestructiveMigration()
                            .build()
                }
                return INSTANCE!!
            }
        }

    }

}
