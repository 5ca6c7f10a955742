/*
 * Shows the saved entries in a reorderable RecyclerView that is fed by the content view model's
 * LiveData. onCreateView inflates the binding and attaches the view model taken from MainActivity,
 * and onActivityCreated then builds the adapter, the drag helper and the observer, so that setup
 * relies on the binding already existing. Each emission either hands a non-empty list to the
 * adapter, showing a placeholder header while the placeholder preference is set, or seeds
 * placeholders when the list is empty. Menu selections route to a confirmation dialog or to the
 * adapter's sort.
 */
package com.mk.sign.spotify.content

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.mk.sign.spotify.R
import com.mk.sign.spotify.content.adapters.EntriesAdapter
import com.mk.sign.spotify.content.interfaces.SimpleItemTouchHelperCallback
import com.mk.sign.spotify.databinding.MainContentFragBinding
import com.mk.sign.spotify.main.MainActivity
import com.mk.sign.spotify.main.MainFragment
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.getPrefBoolean
import com.mk.sign.spotify.settings.preferences.util.setPrefBoolean
import com.mk.sign.spotify.util.Sort
import com.mk.sign.spotify.util.getStyleColor
import com.mk.sign.spotify.util.layoutmanagers.CustomLinearLayoutManager

/**
 * Serves as the adapter's drag listener, so a drag requested from a row goes through this
 * fragment's ItemTouchHelper.
 */
class ContentFragment : Fragment(), EntriesAdapter.OnStartDragListener {
    private lateinit var viewDataBinding: MainContentFragBinding
    /**
     * Stays null until setupRecyclerView runs, so the safe call in onStartDrag makes an earlier
     * drag do nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Assigned in setupRecyclerView, and sortEntries reads it, so sorting must come after setup.
     */
    private lateinit var entriesAdapter: EntriesAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = MainContentFragBinding.inflate(inflater, container, false).apply {
            // The cast requires the host to be MainActivity, and setupRecyclerView later reads
            // this view model back from the binding.
            viewmodel = (activity as MainActivity).obtainViewModelContent()
        }
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
        return viewDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
    }


    private fun setupRecyclerView() {
        // This local copy is what the observer lambda below captures.
        val viewDataBinding = viewDataBinding

        //RECYCLER VIEW
        entriesAdapter = EntriesAdapter(activity as Activity, this, viewDataBinding.viewmodel!!)
        // The callback is given the adapter, and ItemTouchHelper turns gestures on the attached
        // list into calls on that callback.
        val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(entriesAdapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(viewDataBinding.entriesRecyclerView)
        viewDataBinding.startNow.setOnClickListener { MainFragment.setSecondPage() }

        val entriesRecyclerView = viewDataBinding.entriesRecyclerView
        // Tells RecyclerView that adapter changes never resize the list view itself, so it can
        // skip a full relayout.
        entriesRecyclerView.setHasFixedSize(true)
        entriesRecyclerView.layoutManager = CustomLinearLayoutManager(activity as Activity, true)
        entriesRecyclerView.adapter = entriesAdapter

        // Observed with the fragment's view as owner, so updates stop when this view is destroyed.
        viewDataBinding.viewmodel?.liveEntries?.observe(
            viewLifecycleOwner,
            Observer { list ->
                list.forEach {
                    // Every entry is logged on every emission.
                    Log.d(
                        TAG,
                        it.toString()
                    )
                }
                if (list.isNotEmpty()) {
                    // The flag is set when placeholders are seeded, so a non-empty list with the
                    // flag on is shown as placeholders. For example, on first launch the list is
                    // empty, so three placeholders are saved, and the next emission then carries
                    // three entries with the flag true, which shows the header and the card.
                    if (getPrefBoolean(Preference.PLACEHOLDER_CONTENT, false)) {
                        viewDataBinding.header.root.visibility = View.VISIBLE
                        viewDataBinding.header.title.text = getString(R.string.placeholders)
                        viewDataBinding.header.desc.text = getString(R.string.placeholders_desc)
                        viewDataBinding.emptyCard.visibility = View.VISIBLE

                    } else {
                        // With the flag off, the list holds real entries and the placeholder
                        // header and card are hidden.
                        viewDataBinding.header.root.visibility = View.GONE
                        viewDataBinding.emptyCard.visibility = View.GONE
                    }

                    entriesAdapter.setEntries(list)
                } else {
                    // The adapter is not updated in this branch, so the seeded entries appear only
                    // when liveEntries emits again.
                    viewDataBinding.viewmodel?.addPlaceholders()
                    setPrefBoolean(Preference.PLACEHOLDER_CONTENT, true)
                }
            }
        )
    }


    /**
     * Invoked by the adapter when a row asks to start dragging.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }

    /**
     * Nothing needs to happen here when the adapter reports a finish.
     */
    override fun onFinish() {}

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // This only reveals items already in the menu, and findItem returning null is skipped by
        // the safe calls.
        if (menu != null) {
            val deleteAll = menu.findItem(R.id.deleteAll)
            deleteAll?.isVisible = true
        }
        if (menu != null) {
            val sort = menu.findItem(R.id.sort)
            sort?.isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each sort menu id maps to exactly one Sort value.
        when (item.getItemId()) {
            R.id.deleteAll -> showDeleteAllDialog()
            R.id.sortPrimaryASC -> sortEntries(Sort.PRIMARY_ASC)
            R.id.sortPrimaryDESC -> sortEntries(Sort.PRIMARY_DESC)
            R.id.sortSecondaryASC -> sortEntries(Sort.SECONDARY_ASC)
            R.id.sortSecondaryDESC -> sortEntries(Sort.SECONDARY_DESC)
        }
        // Returns true for every id, unhandled ones included, so any selection is reported as
        // consumed.
        return true
    }

    private fun showDeleteAllDialog() {
        // Dialog colours come from theme attributes. The positive button clears everything through
        // the view model, and the negative button only dismisses the dialog.
        MaterialDialog.Builder(context as Context)
            .backgroundColor(getContext().getStyleColor(R.attr.background1))
            .titleColor(getContext().getStyleColor(R.attr.text1))
            .contentColor(getContext().getStyleColor(R.attr.text2))
            .title(R.string.dialog_delete_all)
            .content(R.string.dialog_delete_all_content)
            .positiveText(R.string.delete_all)
            .positiveColor(getContext().getStyleColor(R.attr.text1))
            .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                viewDataBinding.viewmodel?.deleteAll()
            }).negativeText(R.string.cancel)
            .negativeColor(getContext().getStyleColor(R.attr.text1))
            .show()
    }

    private fun sortEntries(sort: Sort) {
        // Only the adapter reorders, and neither the view model nor the repository is told about
        // the new order.
        entriesAdapter.sortBy(sort)
    }

    companion object {
        private const val TAG = "ContentFragment"
        fun newInstance(): ContentFragment {
            return ContentFragment()
        }
    }
}
