/*
 * Shows stored Entry rows in a RecyclerView, each with a circular image, two titles, a
 * hidden-state marker, a drag handle and an actions menu. setEntries loads rows ordered by their
 * stored index. Dragging swaps rows in memory through onMove, and onFinished then writes every
 * row's position back as its index through the view model on a background thread. sortBy reorders
 * a snapshot by one title field and saves those indices the same way. Popup menu actions go to the
 * view model, the util helpers or CatcherActivity.
 */
package com.mk.sign.spotify.content.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mk.sign.spotify.R
import com.mk.sign.spotify.catcher.CatcherActivity
import com.mk.sign.spotify.content.ContentViewModel
import com.mk.sign.spotify.content.interfaces.ItemTouchHelperAdapter
import com.mk.sign.spotify.content.interfaces.ItemTouchHelperViewHolder
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.databinding.EntriesItemBinding
import com.mk.sign.spotify.util.Sort
import com.mk.sign.spotify.util.getColor
import com.mk.sign.spotify.util.getStyleColor
import com.mk.sign.spotify.util.openDeezerUri
import com.mk.sign.spotify.util.createShortcut
import com.mk.sign.spotify.util.update

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.util.Collections

/**
 * Implements ItemTouchHelperAdapter, so a touch helper can call onMove while a row is dragged and
 * onFinished when it is dropped; the activity supplies strings, colors, threads and intents.
 */
class EntriesAdapter(
    private val act: Activity,
    private val onStartDragListener: OnStartDragListener,
    private val viewModel: ContentViewModel
) : RecyclerView.Adapter<EntriesAdapter.ViewHolder>(),
    ItemTouchHelperAdapter {

    /**
     * Rows in on-screen order; a row's place in this list is the index later saved for it.
     */
    private val entries: MutableList<Entry> = mutableListOf()

    companion object {
        private const val TAG: String = "EntriesAdapter"
    }

    /**
     * Replaces every row with newEntries sorted ascending by index, so indices 2, 0, 1 display as
     * 0, 1, 2; null leaves the list empty.
     */
    fun setEntries(newEntries: List<Entry>?) {
        entries.clear()
        newEntries?.apply {
            entries.addAll(sortedBy { entry -> entry.index })
        }
        notifyDataSetChanged()
    }

    /**
     * The alpha drops to 0.8 while the row is picked up for dragging and returns to 1 when it is
     * released.
     */
    inner class ViewHolder(var binding: EntriesItemBinding) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {
        override fun onItemSelected() {
            itemView.alpha = .8f
        }

        override fun onItemClear() {
            itemView.alpha = 1f
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = EntriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    @SuppressLint("CheckResult")
    @Suppress("DEPRECATION")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The entry is read once here, and the menu listener closes over this object rather than
        // over the position.
        val entry = entries[position]
        holder.binding.image.setOnClickListener {
            openDeezerUri(entries[position].sharedUrl)
        }
        holder.binding.reorder.setOnClickListener {
            Toast.makeText(act, act.getString(R.string.sort_hint), Toast.LENGTH_SHORT).show()
        }
        holder.binding.more.setOnClickListener {
            // Passes the position captured at bind time; the visibility item's notify call uses it
            // even if rows have moved since.
            showPopUp(holder.binding, entry, position)
        }
        holder.binding.primary.text = entry.titlePrimary
        holder.binding.secondary.text = entry.titleSecondary
        holder.binding.reorder.setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)
        holder.binding.more.setColorFilter(act.getStyleColor(R.attr.iconColor), PorterDuff.Mode.SRC_ATOP)
        holder.binding.indicatorHidden.visibility = if (entry.visible) View.GONE else View.VISIBLE
        // Uses the application context and a 150 by 150 circle-cropped request, so loading is not
        // tied to this row's view context.
        Glide.with(act.applicationContext)
            .load(entry.imageUrl)
            .apply(RequestOptions.overrideOf(150, 150))
            .apply(RequestOptions.circleCropTransform())
            .into(holder.binding.image)
        // Touching the reorder handle starts dragging the row
        holder.binding.reorder.setOnTouchListener { v, event ->
            if (if (v.id == holder.binding.reorder.id) event.actionMasked == MotionEvent.ACTION_DOWN else false)
                onStartDragListener.onStartDrag(holder)
            // Returning false leaves the event unconsumed, so the handle's click listener can
            // still show the sort hint toast.
            false
        }
    }

    /**
     * Swaps the two rows and animates the move, so moving 0 to 1 in A, B, C gives B, A, C;
     * positions past the end change nothing, but true is still returned.
     */
    override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < entries.size && toPosition < entries.size) {
            Collections.swap(entries, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
        return true
    }

    override fun getItemCount(): Int = entries.size

    /**
     * Saves the dropped order first, then tells the listener that dragging has finished.
     */
    override fun onFinished() {
        updateEverything()
        onStartDragListener.onFinish()
    }

    /**
     * The four Sort cases compare titles as strings in ascending or descending order.
     */
    fun sortBy(sort: Sort) {
        // Sorting and index writes run off the main thread on a copy taken here; only the list
        // refresh goes back through uiThread.
        val current = entries.toList()
        act.doAsync {
            val sorted = when (sort) {
                Sort.PRIMARY_ASC -> current.sortedBy { entry -> entry.titlePrimary }
                Sort.PRIMARY_DESC -> current.sortedByDescending { entry -> entry.titlePrimary }
                Sort.SECONDARY_ASC -> current.sortedBy { entry -> entry.titleSecondary }
                Sort.SECONDARY_DESC -> current.sortedByDescending { entry -> entry.titleSecondary }
            }
            // Each entry's index field becomes its position in the sorted list.
            for ((index, _) in sorted.withIndex()) sorted[index].index = index
            // The counter rises in step with the loop above, so for three entries the stored
            // indices are 0, 1 and 2, the same as their index fields.
            var counter = 0
            sorted.forEach { entry ->
                viewModel.setEntryIndex(entry.id, counter)
                counter++
            }
            uiThread { update(sorted.toMutableList()) }
        }
    }

    /**
     * Saves the current on-screen order as the indices, in the same way as sortBy but without
     * sorting.
     */
    private fun updateEverything() {
        // A copy of the on-screen order is taken here, so the main thread may change the list
        // meanwhile.
        val current = entries.toList()
        act.doAsync {
            for ((index, _) in current.withIndex()) current[index].index = index
            var counter = 0
            current.forEach { entry ->
                viewModel.setEntryIndex(entry.id, counter)
                counter++
            }
            uiThread { update(current) }
        }
    }

    /**
     * Builds a themed popup anchored on the reorder handle, with actions that apply to this row's
     * entry.
     */
    private fun showPopUp(binding: EntriesItemBinding, entry: Entry, position: Int) {
        val wrapper = ContextThemeWrapper(act, R.style.PopupMenu)
        PopupMenu(wrapper, binding.reorder).apply {
            inflate(R.menu.menu_actions)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gravity = Gravity.START
            }
            // The visibility item is labelled for the action it would take: hide for a visible
            // entry, display for a hidden one.
            menu?.findItem(R.id.visibility)?.title = act.getString(if (entry.visible) R.string.hide else R.string.display)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.delete -> {
                        viewModel.deleteEntry(entry)
                        // The entry leaves the list and its removal is animated at once; the stored
                        // entry is deleted through the view model.
                        val index = entries.indexOf(entry)
                        entries.removeAt(index)
                        notifyItemRemoved(index)
                    }
                    R.id.open -> {
                        openDeezerUri(entry.sharedUrl)
                    }
                    R.id.addShortcut -> {
                        createShortcut(act, entry)
                    }
                    R.id.visibility -> {
                        viewModel.changeVisibility(entry)
                        notifyItemChanged(position)
                    }
                    // Sends the whole entry to CatcherActivity under its ARG_ENTRY key for
                    // editing.
                    R.id.edit -> act.startActivity(Intent(act, CatcherActivity::class.java)
                        .putExtra(CatcherActivity.ARG_ENTRY, entry))
                    else -> {
                    }
                }
                // Returning false reports the menu click as not handled, once the chosen action
                // has run.
                false
            }
            show()
        }
    }

    /**
     * onStartDrag receives the holder whose handle was pressed; onFinish runs after the new order
     * has been queued for saving.
     */
    interface OnStartDragListener {
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
        fun onFinish()
    }
}
