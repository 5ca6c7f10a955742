/*
 * Sits between the content UI and EntriesRepository, mirroring each change into PersistentCache.
 * Each mutating method writes to the repository first, then edits the cached list and passes it to
 * update, or clears the cache and calls updateAllComponents. liveEntries is taken from the
 * repository once, and setEntryIndex changes only the repository.
 */
package com.mk.sign.spotify.content

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.mk.sign.spotify.data.EntriesRepository
import com.mk.sign.spotify.data.PersistentCache
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.util.Category
import com.mk.sign.spotify.util.update
import com.mk.sign.spotify.util.updateAllComponents

class ContentViewModel internal constructor(
    context: Application,
    private val repository: EntriesRepository
) : AndroidViewModel(context) {

    /**
     * ContentFragment observes this LiveData, and it is fetched once when the view model is built.
     */
    var liveEntries: LiveData<List<Entry>> = repository.getEntries()

    fun changeVisibility(entry: Entry) {
        // The flag is flipped on the caller's own object, so the caller sees the change too.
        entry.visible = !entry.visible
        repository.updateEntry(entry)
        var entries = PersistentCache.getEntries()
        // The cached entry is matched by id, so the updated object replaces it even when other
        // fields differ.
        val oldEntry = entries?.find { it.id == entry.id }
        var index = entries?.indexOf(oldEntry)
        if (index == null || index != -1) {
            index?.let {
                entries?.set(it, entry)
            }
        }
        update(entries)
    }

    fun deleteEntry(entry: Entry) {
        repository.deleteEntry(entry)
        var entries = PersistentCache.getEntries()
        // Unlike changeVisibility, this matches by equality. A missing entry gives -1, which the
        // range check skips, so the cache is left unchanged.
        val index = entries?.indexOf(entry)

        if (index != null && index >= 0 && entries!!.size > index) {
            entries.removeAt(index)
        }
        update(entries)
    }

    fun deleteAll() {
        repository.deleteAll()
        PersistentCache.cleanEntries()
        // This refreshes all components rather than passing a list to update, because the cache is
        // now empty.
        updateAllComponents()
    }

    fun setEntryIndex(id: String, newIndex: Int) {
        // Only the repository learns the new position, and PersistentCache is left as it was.
        repository.setEntryIndex(id, newIndex)
    }

    /**
     * Builds three fixed, visible playlist entries with ids 0, 1 and 2, then saves them, mirrors
     * them and returns them. ContentFragment ignores the returned list.
     */
    fun addPlaceholders(): List<Entry> {
        val entries: MutableList<Entry> = ArrayList()

        entries.add(
            Entry(
                0,
                true,
                "http://www.deezer.com/playlist/1111143121",
                "https://e-cdns-images.dzcdn.net/images/playlist/49f41cff3b43d4fa247a8698ff898398/528x528-000000-80-0-0.jpg",
                "Top Germany",
                "Deezer",
                Category.PLAYLISTS.name
            )
        )
        entries.add(
            Entry(
                1,
                true,
                "http://www.deezer.com/playlist/1653557971",
                "https://e-cdns-images.dzcdn.net/images/playlist/5dbc936923842b3f238304e4ca633908/528x528-000000-80-0-0.jpg",
                "Rap/Hip Hop ",
                "Deezer",
                Category.PLAYLISTS.name
            )
        )
        entries.add(
            Entry(
                2,
                true,
                "http://www.deezer.com/playlist/1653557981",
                "https://cdns-images.dzcdn.net/images/playlist/afbbacc604e4d786e1733cb3e8c94f5a/528x528-000000-80-0-0.jpg",
                "Rock",
                "Deezer",
                Category.PLAYLISTS.name
            )
        )

        // The entries are stored in the repository before being passed to update.
        repository.saveEntries(entries)
        update(entries)

        return entries
    }

    companion object {
        private const val TAG = "ContentViewModel"
    }

}
