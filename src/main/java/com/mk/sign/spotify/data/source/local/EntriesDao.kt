/*
 * Room data access for the liveEntries table. The list query returns LiveData ordered by the index
 * column, and the lookup by id returns null when no row matches. Both inserts replace an existing
 * row that has the same key. The targeted updates change only the index or the visible column of
 * one row, and the Int results count the rows touched.
 */
package com.mk.sign.spotify.data.source.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.mk.sign.spotify.data.models.Entry

@Dao
interface EntriesDao {

    /**
     * `index` is backquoted because INDEX is an SQL keyword, so the bare word would not parse as a
     * column name.
     */
    @Query("SELECT * FROM liveEntries ORDER BY `index`")
    fun getEntries(): LiveData<List<Entry>>

    @Query("SELECT * FROM liveEntries WHERE id = :entryId")
    fun getEntryById(entryId: String): Entry?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntry(entry: Entry)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntries(entries: List<Entry>)

    @Update
    fun updateEntry(entry: Entry): Int

    @Query("UPDATE liveEntries SET `index` = :index WHERE id = :entryId")
    fun updateIndex(entryId: String, index: Int)

    @Query("UPDATE liveEntries SET visible = :visible WHERE id = :entryId")
    fun updateStatus(entryId: String, visible: Boolean)

    @Query("DELETE FROM liveEntries WHERE id = :entryId")
    fun deleteEntryById(entryId: String): Int

    @Query("DELETE FROM liveEntries")
    fun deleteEntries()

}
