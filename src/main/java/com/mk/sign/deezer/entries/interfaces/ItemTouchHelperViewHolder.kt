/*
 * Hooks a row's view holder receives when a drag selects it and when it is released.
 */
package com.mk.sign.deezer.entries.interfaces

interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
