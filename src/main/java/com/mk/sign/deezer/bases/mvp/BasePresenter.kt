/*
 * Base for presenters that track one attached view. attachView and detachView set and clear it,
 * and checkViewAttached throws ViewNotAttachedException while none is attached.
 */
package com.mk.sign.deezer.bases.mvp

open class BasePresenter {

    companion object {
        private const val TAG = "BasePresenter"
    }

    /**
     * Typed Any?, so any view type can attach; null means detached.
     */
    private var mvpView: Any? = null

    open fun attachView(mvpView: Any?) {
        this.mvpView = mvpView
    }

    open fun detachView() {
        mvpView = null
    }

    fun isViewAttached(): Boolean {
        return mvpView != null
    }

    fun checkViewAttached() {
        if (!isViewAttached()) throw ViewNotAttachedException()
    }

    class ViewNotAttachedException: RuntimeException("Attach view before requesting data or updating the view.")
}
