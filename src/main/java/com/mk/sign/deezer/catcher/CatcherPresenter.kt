package com.mk.sign.deezer.catcher

import android.content.Context
import com.mk.sign.deezer.bases.mvp.BasePresenter
import com.mk.sign.deezer.data.Firebase
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.utilities.extractDeezerUrl
import com.mk.sign.deezer.utilities.fetchData
import com.mk.sign.deezer.utilities.update
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CatcherPresenter(private val ctx: Context, var view: CatcherView.View?): BasePresenter(), CatcherView.Actions {

    companion object {
        private const val TAG = "CatcherPresenter"
    }

    /**
     * Load initial Deezer data for catcher.
     * @param text Text from external intent, probably containing entry URL
     */
    override fun loadData(text: String?) {
        // onFetchFailed fires at once only when no Deezer URL can be extracted; otherwise the
        // result arrives later on the UI thread.
        var isURL = false
        // Filter entry URL
        val url = text?.let { extractDeezerUrl(it) }
        if (url != null) {
            isURL = true
            // fetchData runs off the main thread; the view is called back on uiThread, and the
            // safe call skips it once view is null.
            doAsync {
                val entry = fetchData(url)
                uiThread {
                    if (entry != null) view?.onFetchSuccessful(entry)
                    else view?.onFetchFailed()
                }
            }
        }
        if (!isURL) view?.onFetchFailed()
    }

    /**
     * Save new entry. Add to cache and firebase database.
     * @param entry Entry to add.
     */
    override fun saveEntry(entry: Entry?) {
        entry?.let {
            val entries = PersistentCache.entries
            // The new entry's index is the list size before adding; with three cached entries it
            // becomes 3. A null cache gives index 0 and adds nothing locally.
            it.index = entries?.size ?: 0
            entries?.add(it)
            update(entries)

            Firebase.addEntry(it)
        }
    }

    /**
     * Change existing entry.
     * @param entry Entry changes
     */
    override fun updateEntry(entry: Entry?) {
        entry?.let {
            // Update firebase database
            it.key?.let { key ->
                Firebase.changeEntry(it, key)
            }
            // Update local cache
            val entries = PersistentCache.entries
            val match: Entry? = entries?.find { entry -> entry.key == it.key }
            val index = entries?.indexOf(match)
            // Change cached entry only if it is found
            if (index == null || index != -1) {
                index?.let { i ->
                    // Change/update entry
                    entries?.set(i, it)
                }
            }
            // Perform update
            update(entries)
        }
    }

}
