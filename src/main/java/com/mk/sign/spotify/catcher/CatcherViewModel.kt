/*
 * Backs the catcher screen: it fetches an entry from a Deezer url found in text and stores new or
 * edited entries. Results of a fetch come back through two single-shot events that the fragment
 * observes. Saving and updating each write the entry to the repository, change the PersistentCache
 * list, and pass that list to update.
 */
package com.mk.sign.spotify.catcher

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.mk.sign.spotify.data.EntriesRepository
import com.mk.sign.spotify.data.PersistentCache
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.getPrefBoolean
import com.mk.sign.spotify.settings.preferences.util.setPrefBoolean
import com.mk.sign.spotify.util.SingleLiveEvent
import com.mk.sign.spotify.util.extractDeezerUrl
import com.mk.sign.spotify.util.fetchData
import com.mk.sign.spotify.util.update
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CatcherViewModel(
    context: Application,
    private val repository: EntriesRepository
) : AndroidViewModel(context) {

    val onFetchSuccessful = SingleLiveEvent<Entry>()
    val onFetchFailed = SingleLiveEvent<Void>()

    /**
     * If text is null or no Deezer url is extracted, action is null and onFetchFailed fires at
     * once; otherwise fetchData runs in the background and its result is delivered on the UI
     * thread.
     */
    fun loadData(text: String?) {
        val action = text?.let { extractDeezerUrl(it) }?.let { deezerUrl ->
            doAsync {
                val result: Entry? = fetchData(deezerUrl)
                Log.d(TAG, "doAsync: $result")
                uiThread {
                    result?.let {
                        onFetchSuccessful.value = it
                    } ?: run {
                        Log.d(TAG, "doAsync: uiThread")
                        onFetchFailed.call()
                    }
                }
            }
        }
        action ?: run {
            Log.d(TAG, "doAsync: onFetchFailed")
            onFetchFailed.call()
        }
    }

    fun saveEntry(entry: Entry?) {
        entry?.let {
            //placeholder content, if currently active, is cleaned up first
            handlePlaceholderState()
            // Index is the current list size, so with two cached entries the new one gets index 2;
            // an empty or null cache gives index 0.
            var currentEntries = PersistentCache.getEntries() ?: mutableListOf()
            it.index = currentEntries.size
            repository.saveEntry(it)
            currentEntries.add(it)
            update(currentEntries)
        }
    }

    /**
     * When placeholder content is flagged, the repository and cache are emptied and the flag
     * cleared, so this happens once and the next saved entry gets index 0.
     */
    private fun handlePlaceholderState() {
        if (getPrefBoolean(Preference.PLACEHOLDER_CONTENT, false)) {
            repository.deleteAll()
            PersistentCache.cleanEntries()
            setPrefBoolean(Preference.PLACEHOLDER_CONTENT, false)
        }
    }

    fun updateEntry(entry: Entry?) {
        entry?.let {
            repository.updateEntry(it)
            val entries = PersistentCache.getEntries()
            entries?.let { list ->
                val index = list.indexOfFirst { current -> current.id == it.id }
                if (index != -1) {
                    list[index] = it
                }
            }
            update(entries)
        }
    }

    companion object {
        private const val TAG = "WidgetConfigViewModel"
    }
}
