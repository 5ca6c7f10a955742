/*
 * Loading reads Firebase's anonymous flag and calls onUnknownUser for an anonymous user, otherwise
 * onKnownUser; when the view is null, neither call has any effect.
 */
package com.mk.sign.deezer.misc

import android.content.Context

import com.mk.sign.deezer.bases.mvp.BasePresenter
import com.mk.sign.deezer.data.Firebase

class HelpPresenter(var ctx: Context, var view: HelpView.View?)
    : BasePresenter(), HelpView.Actions {

    companion object {
        val TAG = "HelpPresenter"
    }

    override fun loadData() {
        checkAuthStatus()
    }

    private fun checkAuthStatus() {
        if (Firebase.isAnonymous()) {
            view?.onUnknownUser()
        } else {
            view?.onKnownUser()
        }
    }
}
