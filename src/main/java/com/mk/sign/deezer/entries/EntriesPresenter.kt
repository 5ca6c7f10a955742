/*
 * Holds the Context and the nullable entries view, adding no behaviour beyond BasePresenter.
 */
package com.mk.sign.deezer.entries

import android.content.Context

import com.mk.sign.deezer.bases.mvp.BasePresenter

class EntriesPresenter(var ctx: Context, var view: EntriesView.View?) : BasePresenter(),
    EntriesView.Actions {

    companion object {
        private val TAG = "EntriesPresenter"
    }
}
