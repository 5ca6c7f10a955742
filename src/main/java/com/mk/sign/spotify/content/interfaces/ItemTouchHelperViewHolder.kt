/*
 * Contract for a view holder to react when selected and cleared.
 */
package com.mk.sign.spotify.content.interfaces

interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
