/*
 * Contract for moving an item between positions and signalling completion.
 */
package com.mk.sign.spotify.content.interfaces

interface ItemTouchHelperAdapter {
    fun onMove(fromPosition: Int, toPosition: Int): Boolean
    fun onFinished()
}
