package com.mk.sign.spotify.content.interfaces

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets rows be dragged up and down: each step is passed to the adapter's onMove, the end of the
 * drag to its onFinished, and the dragged row is told when it is picked up and let go.
 */
class SimpleItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    /**
     * The swipe flags are 0, so swiping is off and onSwiped is left empty.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * Either position can be RecyclerView.NO_POSITION (-1) while the adapter is updating.
     */
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
            adapter.onMove(source.adapterPosition, target.adapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // When a drag ends, viewHolder is null and the state is idle; the release is handled in
        // clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
        adapter.onFinished()
    }
}
