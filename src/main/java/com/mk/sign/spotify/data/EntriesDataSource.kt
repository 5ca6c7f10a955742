/*
 * Contract for entry storage: observe the entries as LiveData, save, update or delete them singly
 * or all at once, and set one entry's index by id.
 */
package com.mk.sign.spotify.data

import androidx.lifecycle.LiveData
import com.mk.sign.spotify.data.models.Entry

interface EntriesDataSource {

    fun getEntries(): LiveData<List<Entry>>
    fun saveEntry(entry: Entry)
    fun saveEntries(entries: List<Entry>)
    fun updateEntry(entry: Entry)
    fun deleteEntry(entry: Entry)
    fun deleteAll()
    fun setEntryIndex(id: String, newIndex: Int)
}
