/*
 * Fragment that shows entries in a vertical RecyclerView whose rows can be reordered by drag
 * through an ItemTouchHelper, and shows or hides an empty-state card when told whether content is
 * available. onCreateView inflates the layout; onViewCreated then creates the presenter, builds
 * the list and wires the help-page button. Those steps use view!!, so they only work once
 * onCreateView has returned a view. Teardown is split: the adapter is cleared in onDestroyView,
 * and the presenter is detached in onDestroy.
 */
package com.mk.sign.deezer.entries

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mk.sign.deezer.R
import com.mk.sign.deezer.entries.adapters.EntryAdapter
import com.mk.sign.deezer.entries.interfaces.SimpleItemTouchHelperCallback
import com.mk.sign.deezer.sign.Sign

class Entries : Fragment(),
    EntriesView.View,
    EntryAdapter.ContentStatusListener,
    EntryAdapter.OnStartDragListener {

    companion object {
        private val TAG = "Entries"
    }

    private var presenter: EntriesPresenter? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.entries, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // The cast throws if the fragment has no activity; during onViewCreated it is attached.
        presenter = EntriesPresenter(activity as Activity, this)
        presenter?.attachView(view)

        buildRecycler()
        onEvents()
    }

    override fun onFinish() {}

    override fun onUnavailable() {
        // view!! throws if this callback arrives while the fragment has no view, for example after
        // onDestroyView.
        view!!.findViewById<CardView>(R.id.emptyCardView)?.visibility = View.VISIBLE
    }

    override fun onAvailable() {
        view!!.findViewById<CardView>(R.id.emptyCardView)?.visibility = View.GONE
    }

    private fun onEvents() {
        view!!.findViewById<TextView>(R.id.start).setOnClickListener {
            Sign.displayHelpPage()
        }
    }

    private fun buildRecycler() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this.activity)

        // The fragment is passed for two of the adapter's parameters because it implements both
        // listener interfaces that EntryAdapter declares.
        val adapter = EntryAdapter(
            activity as Activity,
            this,
            this
        )

        val callback = SimpleItemTouchHelperCallback(adapter)
        // Kept in a field so onStartDrag can begin a drag on request, for example from a drag
        // handle, rather than only on long press.
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(view!!.findViewById(R.id.recyclerView))

        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // Does nothing until buildRecycler has created the helper.
        itemTouchHelper?.startDrag(viewHolder)
    }

    /**
     * Detaching the adapter from the RecyclerView removes its database listener.
     */
    override fun onDestroyView() {
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }
}
