/*
 * Callbacks an adapter implements for drag reordering: one per move step, then one when the drag
 * finishes.
 */
package com.mk.sign.deezer.entries.interfaces

interface ItemTouchHelperAdapter {

    fun onMove(fromPosition: Int, toPosition: Int): Boolean

    fun onFinished()
}
