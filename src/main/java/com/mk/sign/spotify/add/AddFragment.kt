/*
 * Shows the add screen, binds its layout to the view model taken from MainActivity and wires its
 * buttons. The two tutorial buttons open video links in a Chrome tab. The add button reads the
 * clipboard, pulls a URL out with extractDeezerUrl, and then either shows an invalid-URL toast or
 * starts CatcherActivity with the URL as EXTRA_TEXT. While this fragment is shown, its options
 * menu hides the deleteAll and sort items.
 */
package com.mk.sign.spotify.add

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mk.sign.spotify.R
import com.mk.sign.spotify.catcher.CatcherActivity
import com.mk.sign.spotify.databinding.MainAddFragBinding
import com.mk.sign.spotify.main.MainActivity
import com.mk.sign.spotify.util.chromeTab
import com.mk.sign.spotify.util.extractDeezerUrl

class AddFragment : Fragment() {

    private lateinit var viewDataBinding: MainAddFragBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewDataBinding = MainAddFragBinding.inflate(inflater, container, false).apply {

            // The cast means this fragment must be hosted by MainActivity, which supplies the add
            // view model.
            viewmodel = (activity as MainActivity).obtainViewModelAdd()
        }
        // Without this flag, onCreateOptionsMenu below is never called, so the hidden items would
        // stay visible.
        setHasOptionsMenu(true)
        return viewDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The listeners need viewDataBinding, which onCreateView sets before this callback runs.
        setupClickListeners()
    }

    private fun setupClickListeners() {

        viewDataBinding.tutorialLink.setOnClickListener { activity?.let { act -> chromeTab(act, act.getString(R.string.video_tutorial_copy_link)) } }
        viewDataBinding.tutorialShare.setOnClickListener { activity?.let { act -> chromeTab(act, act.getString(R.string.video_tutorial_share_with)) } }

        viewDataBinding.add.setOnClickListener {
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // the URL is searched in the text of the clip's first item (the clip's own string form
            // hides its text)
            val url = clipboard.primaryClip?.getItemAt(0)?.text?.toString()?.let { extractDeezerUrl(it) }
            // Covers an empty clipboard, a clip with no text and text without a matching URL; all
            // of these end here with a toast and start nothing.
            if (url.isNullOrEmpty()) {
                Toast.makeText(context, R.string.url_invalid, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // CatcherActivity reads the URL back from EXTRA_TEXT.
            startActivity(Intent(activity, CatcherActivity::class.java).putExtra(Intent.EXTRA_TEXT, url))

        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The items come from a menu inflated elsewhere, so findItem may return null; the safe
        // call then just skips hiding.
        menu?.let { it.findItem(R.id.deleteAll)?.isVisible = false }
        menu?.let { it.findItem(R.id.sort)?.isVisible = false }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId

        // Returns true for every item, so each selection is reported as handled here.
        return true
    }


    companion object {

        private const val TAG = "AddFragment"

        fun newInstance(): AddFragment {
            return AddFragment()
        }
    }
}
