package com.mk.sign.deezer.sign

import android.content.Context

import com.mk.sign.deezer.bases.mvp.BasePresenter

/**MVP pattern
 *
 * Presenter's representation
 * Funcions are prepared and separated to platform and classes
 *
 *
 * @param ctx - context of the app
 * @param view - View attached here
 *
 * */
class SignPresenter(var ctx: Context,
                    var view: SignView.View?) : BasePresenter(), SignView.Actions {

    /**
     * Tag that names this presenter.
     */
    companion object {
        val TAG: String = "SignPresenter"
    }
}
