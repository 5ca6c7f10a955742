/*
 * Shows a list of Entry rows and keeps it in sync with Firebase through a child listener that is
 * registered while the adapter is attached to a RecyclerView. Added children are appended to
 * entries and changed children replace the entry with the same key. Dragging the reorder handle
 * swaps items in place, and when the drag ends updateEverything writes each entry's new position
 * to Firebase, passes the list to update and reports through ContentStatusListener whether the
 * list is empty. Each row's popup menu can add a shortcut, open, edit, delete, or toggle
 * visibility.
 */
package com.mk.sign.deezer.entries.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.mk.sign.deezer.R
import com.mk.sign.deezer.catcher.Catcher
import com.mk.sign.deezer.data.Firebase
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.entries.interfaces.ItemTouchHelperAdapter
import com.mk.sign.deezer.entries.interfaces.ItemTouchHelperViewHolder
import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.utilities.createShortcut
import com.mk.sign.deezer.utilities.getStyleColor
import com.mk.sign.deezer.utilities.openDeezerUri
import com.mk.sign.deezer.utilities.update
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Collections

class EntryAdapter(
        private val act: Activity,
        private val onStartDragListener: OnStartDragListener,
        private val contentStatusListener: ContentStatusListener) : RecyclerView.Adapter<EntryAdapter.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Backs getItemCount, binding and every position-based lookup, so its order is the order on
     * screen.
     */
    private val entries: MutableList<Entry> = mutableListOf()
    private var time: Long = System.currentTimeMillis()

    /**
     * Told by checkEntriesAmount whether at least one entry is present.
     */
    interface ContentStatusListener {
        fun onAvailable()
        fun onUnavailable()
    }

    /**
     * Passed to Firebase together with childListener; both outcomes below end in updateEverything,
     * so a finished or cancelled load still reindexes and refreshes.
     */
    interface Status {
        fun onLoaded()

        fun onCancelled()
    }

    /**
     * onStartDrag comes from a touch on a row's reorder handle, and onFinish comes after the
     * finished drag has been persisted.
     */
    interface OnStartDragListener {
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder)

        fun onFinish()
    }

    private val statusListener = object : Status {
        override fun onLoaded() {
            Log.d(TAG, "statusListener: onLoaded: ")
            updateEverything()
        }

        override fun onCancelled() {
            Log.d(TAG, "statusListener: onCancelled: ")
            updateEverything()
        }
    }

    private val childListener = object : ChildEventListener {
        override fun onCancelled(error: DatabaseError?) {
            Log.d(TAG, "onCategorySelectionCancelled: ")
        }

        override fun onChildMoved(snapshot: DataSnapshot?, previousKey: String?) {}

        override fun onChildChanged(snapshot: DataSnapshot?, previousKey: String?) {
            Log.d(TAG, "onChildChanged: ")
            snapshot?.let {
                Log.d(TAG, "Key: ${snapshot.key} - Previous key: $previousKey")

                // The key is not part of the stored value, so it is copied from the snapshot;
                // matching, index writes and deletes all rely on it.
                val newEntry = snapshot.getValue(Entry::class.java)
                newEntry?.key = snapshot.key

                newEntry?.let { entry ->
                    for (item in entries.filter { it.key == entry.key }) {
                        // indexOf returns the first equal element, so this replaces that item in
                        // entries with the new value.
                        val index: Int = entries.indexOf(item)
                        if (index >= 0) entries[index] = entry
                        notifyItemChanged(index)
                    }
                }
            }
        }

        override fun onChildAdded(snapshot: DataSnapshot?, previousKey: String?) {
            Log.d(TAG, "onChildAdded: ")
            snapshot?.let {
                Log.d(TAG, "Key: ${snapshot.key} - Previous key: $previousKey")

                val newEntry = snapshot.getValue(Entry::class.java)
                newEntry?.key = snapshot.key

                newEntry?.let { entry ->
                    Log.d(TAG, "Added: ")
                    // Appended at the end whatever previousKey says, so the list order follows the
                    // order in which children arrive.
                    entries.add(entry)
                    notifyItemInserted(entries.lastIndex)
                    time = System.currentTimeMillis()
                    // The first add switches the listener from unavailable to available.
                    checkEntriesAmount()
                }
            }
        }

        override fun onChildRemoved(snapshot: DataSnapshot?) {}
    }

    /**
     * Registration follows attach and detach, so reattaching the adapter does not leave two
     * listeners adding every child twice.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
        super.onAttachedToRecyclerView(recyclerView)
        Firebase.appendEntryChildListener(childListener, statusListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView?) {
        super.onDetachedFromRecyclerView(recyclerView)
        Firebase.removeEntryChildListener(childListener)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EntryAdapter.ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.entries_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: EntryAdapter.ViewHolder, position: Int) {
        val entry: Entry = entries[position]

        holder.primary.text = entry.titlePrimary
        holder.secondary.text = entry.titleSecondary
        // The tint comes from the theme's iconColor attribute and is set again on every bind.
        holder.more.drawable.setColorFilter(act.getStyleColor(R.attr.iconColor), PorterDuff.Mode.SRC_ATOP)
        // The hidden indicator appears only for entries whose visible flag is false.
        holder.indicatorHidden.visibility = if (entry.visible) View.GONE else View.VISIBLE

        // Images are requested at 150 by 150 pixels.
        Glide.with(act.applicationContext).load(entry.imageUrl).apply(RequestOptions.overrideOf(150, 150)).into(holder.image)

        // Pressing the reorder handle starts dragging the item
        holder.reorder.setOnTouchListener { view, motionEvent ->
            if (view.id == holder.reorder.id && motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                onStartDragListener.onStartDrag(holder)
            }
            // Returning false leaves the touch unconsumed, so the reorder click listener that
            // shows the sort hint can still fire.
            return@setOnTouchListener false
        }
    }

    override fun getItemCount(): Int = entries.size

    /**
     * Moves with a position outside the list are ignored but still report success; moving index 1
     * to 2 in [A, B, C] gives [A, C, B].
     */
    override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < entries.size && toPosition < entries.size) {
            Collections.swap(entries, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
        return true
    }

    /**
     * Indexes are written once, when the drag ends, not on every swap.
     */
    override fun onFinished() {
        updateEverything()
        onStartDragListener.onFinish()
    }

    /**
     * Example: after deleting A from [A, B, C], the copy [B, C] gets indexes 0 and 1 and writes
     * setEntryIndex(0, B's key) and setEntryIndex(1, C's key); entries without a key get a local
     * index but no write.
     */
    private fun updateEverything() {
        Log.d(TAG, "updateEverything: ")
        // Reindexing and the per-entry index writes run off the main thread on a copy taken here,
        // so UI-thread adds and deletes do not race them. The widget update and the empty check go
        // back to the UI thread.
        val current = entries.toList()
        act.doAsync {
            (0 until current.size).forEach { current[it].index = it }
            current.forEachIndexed { index, entry -> entry.key?.let { Firebase.setEntryIndex(index, it) } }
            uiThread {
                // Receives the live list rather than the copy, so changes made since the copy was
                // taken are included.
                update(entries)
                checkEntriesAmount()
            }
        }
    }

    private fun checkEntriesAmount() {
        if (entries.isEmpty()) contentStatusListener.onUnavailable() else contentStatusListener.onAvailable()
    }

    /**
     * An inner class, so the click handlers can reach entries and act.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
        val image = itemView.findViewById<ImageView>(R.id.image)!!
        val primary = itemView.findViewById<TextView>(R.id.primary)!!
        val secondary = itemView.findViewById<TextView>(R.id.secondary)!!
        val reorder = itemView.findViewById<ImageButton>(R.id.reorder)!!
        val more = itemView.findViewById<ImageButton>(R.id.more)!!
        val indicatorHidden: FrameLayout = itemView.findViewById(R.id.indicatorHidden)

        init {
            // The position is read when the click happens, not at bind time, so it follows items
            // that have been moved.
            image.setOnClickListener { openDeezerUri(entries[layoutPosition].sharedUrl) }
            reorder.setOnClickListener { act.run { Toast.makeText(act, getString(R.string.sort_hint), Toast.LENGTH_SHORT).show() } }
            more.setOnClickListener { showPopUp() }
        }

        fun showPopUp() {
            val entry = entries[layoutPosition]
            // The menu is anchored to the reorder button, not to the more button that opens it.
            val popupMenu = PopupMenu(ContextThemeWrapper(act, R.style.PopupMenu), reorder)
            popupMenu.inflate(R.menu.menu_actions)

            // Setting the popup's gravity requires API 23 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) popupMenu.gravity = Gravity.START
            // The title offers the opposite of the entry's current state.
            popupMenu.menu?.findItem(R.id.visibility)?.setTitle(act.getString(if (entry.visible) R.string.content_hide else R.string.content_show))

            popupMenu.setOnMenuItemClickListener {
                return@setOnMenuItemClickListener when (it.itemId) {
                    R.id.addShortcut -> {
                        createShortcut(act, entry)
                        false
                    }

                    R.id.open -> {
                        openDeezerUri(entry.sharedUrl)
                        false
                    }

                    R.id.edit -> {
                        act.startActivity(Intent(act, Catcher::class.java).putExtra(Catcher.ARG_ENTRY, entry))
                        false
                    }

                    R.id.delete -> {
                        // The local removal is guarded, but the Firebase delete and the reindex of
                        // the remaining entries run either way, so stored indexes stay contiguous.
                        if (layoutPosition in 0 until entries.size) {
                            entries.removeAt(layoutPosition)
                            notifyItemRemoved(layoutPosition)
                        }
                        entry.key?.let { Firebase.deleteEntry(it) }
                        updateEverything()
                        false
                    }

                    R.id.visibility -> {
                        // Toggles the same Entry instance that entries holds, so rebinding the row
                        // shows the new state.
                        entry.visible = !entry.visible
                        notifyItemChanged(layoutPosition)
                        entry.key?.let { Firebase.changeEntry(entry, it) }

                        // Keep the cached entries in sync before refreshing the widgets
                        val entriesCopy: MutableList<Entry>? = PersistentCache.entries
                        // Replaces the cached entry with the same key; if the cache is null or has
                        // no match, update receives the cache unchanged.
                        val oldEntry: Entry? = entriesCopy?.find { it.key == entry.key }
                        val index: Int? = entriesCopy?.indexOf(oldEntry)

                        if (entriesCopy != null && index != null && index != -1) entriesCopy[index] = entry

                        update(entriesCopy)
                        act.run { Toast.makeText(act, if (entry.visible) R.string.entry_visible else R.string.entry_hidden, Toast.LENGTH_SHORT).show() }

                        false
                    }

                    else -> false
                }
            }

            popupMenu.show()
        }


        override fun onItemSelected() {
            // Dimmed while the row is being dragged and restored in onItemClear.
            itemView.alpha = 0.8f
        }

        override fun onItemClear() {
            itemView.alpha = 1.0f
        }
    }

    companion object {
        private val TAG: String = EntryAdapter::class.java.simpleName
    }
}
