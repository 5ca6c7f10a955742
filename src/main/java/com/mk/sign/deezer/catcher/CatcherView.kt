/*
 * Contract between Catcher and CatcherPresenter: View receives fetch results, Actions loads, saves
 * and updates entries.
 */
package com.mk.sign.deezer.catcher

import com.mk.sign.deezer.entries.models.Entry

class CatcherView {

    interface View {
        fun onFetchSuccessful(entry: Entry)
        fun onFetchFailed()
    }

    interface Actions {
        fun loadData(text: String?)
        fun saveEntry(entry: Entry?)
        fun updateEntry(entry: Entry?)
    }

}
