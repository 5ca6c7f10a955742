/*
 * Shows an entry for review before it is stored: either one passed in for editing or one the view
 * model fetches from the passed text. Once an entry is set, two image loads fill the picture and
 * its blurred background. Only when the blurred load succeeds are the title fields filled, the
 * form shown and the finish item made visible. Text watchers write the user's edits straight into
 * the held entry. Finish hands that entry to the view model to save or update, depending on
 * whether one was passed in, then closes the activity.
 */
package com.mk.sign.spotify.catcher

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.mk.sign.spotify.R
import com.mk.sign.spotify.catcher.CatcherActivity.Companion.ARG_ENTRY
import com.mk.sign.spotify.catcher.CatcherActivity.Companion.ARG_TEXT
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.databinding.CatcherFragBinding
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Fragment responsible to load Catcher information about Widget data such as Deezer url and primary or
 * secondary text.
 * @see Fragment
 */
class CatcherFragment : Fragment() {

    /**
     * The held entry: the text watchers change it in place, so it carries the user's edits into
     * saved state and into save or update.
     */
    private var entry: Entry? = null
    /**
     * Text handed to the view model's loadData when no entry is held.
     */
    private var text: String? = null

    /**
     * Set in onCreateView, which runs before onActivityCreated reads it.
     */
    private lateinit var viewDataBinding: CatcherFragBinding

    //In catcher mode we are adding new Entry
    private var catchMode = true

    /**
     * Set in onCreateOptionsMenu; if a load succeeds before the menu exists, the safe call leaves
     * the item as the menu resource defines it.
     */
    private var menuItemFinish: MenuItem? = null

    /**
     * Saving the fetched entry lets a recreated fragment call setData on it instead of fetching
     * again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ARG_ENTRY, entry)
        outState.putString(ARG_TEXT, text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Read as nullable because a null entry may have been stored.
            entry = savedInstanceState.getSerializable(ARG_ENTRY) as Entry?
            text = savedInstanceState.getString(ARG_TEXT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewDataBinding = CatcherFragBinding.inflate(inflater, container, false)
        // The host must be a CatcherActivity, or this cast throws ClassCastException.
        viewDataBinding.viewmodel = (activity as CatcherActivity).obtainViewModel()
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called.
        setHasOptionsMenu(true)
        return viewDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The entry passed to newInstance is taken only on first creation; on recreation the
        // restored entry, with its edits, is kept.
        arguments?.let {
            // The text is read again from the arguments on every creation, unlike the entry.
            text = it.getString(ARG_TEXT)
            val passed = it.getSerializable(ARG_ENTRY) as Entry?
            if (savedInstanceState == null) entry = passed
            // An entry passed in means edit mode, so finish calls updateEntry instead of saveEntry.
            catchMode = passed == null
        }

        //This means there is entry to edit or one already fetched, so no fetch is started
        entry?.let {
            // A held entry goes through the same setData path as a fetched one.
            setData(it)
        } ?: viewDataBinding.viewmodel?.loadData(text)

        // The observer is tied to the activity's lifecycle, not the fragment's, and feeds each
        // fetched entry to setData.
        viewDataBinding.viewmodel?.onFetchSuccessful?.observe(activity as CatcherActivity, Observer {
            Log.d(TAG, "onFetchSuccessful: ")
            setData(it)
        })
        // A failed fetch is only logged; the view is not changed.
        viewDataBinding.viewmodel?.onFetchFailed?.observe(activity as CatcherActivity, Observer {
            Log.d(TAG, "onFetchFailed: ")
        })

        viewDataBinding.primary.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Before an entry is set, typing is ignored; setData's setText calls also trigger this
            // and write the same titles back.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                entry?.titlePrimary = s?.toString() ?: ""
            }
        })
        viewDataBinding.secondary.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                entry?.titleSecondary = s?.toString() ?: ""
            }
        })
    }

    /**
     * Makes newEntry the held entry and starts two image loads; the form fills in from the second
     * load's listener.
     */
    private fun setData(newEntry: Entry) {
        Log.d(TAG, newEntry.toString())
        val binding = viewDataBinding
        // Assigned before the image loads, so finish stores this entry even if an image later
        // fails.
        entry = newEntry
        //load the image, then a blurred copy of it as the background
        Glide
            .with(this)
            .asBitmap()
            .load(newEntry.imageUrl)
            .transition(BitmapTransitionOptions.withCrossFade(400))
            .into(binding.image)

        // A separate request for the same url, blurred with radius 30 and cross-faded over 500 ms;
        // only its listener reveals the form.
        Glide
            .with(this)
            .asBitmap()
            .load(newEntry.imageUrl)
            .transition(BitmapTransitionOptions.withCrossFade(500))
            .apply(RequestOptions.bitmapTransform(BlurTransformation(30)))
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the progress is hidden and a toast shown, but the form and finish
                    // item stay as they were; false lets Glide go on to the target's own failure
                    // handling.
                    binding.progress.visibility = View.GONE
                    Toast.makeText(context, getString(R.string.image_loading_issue), Toast.LENGTH_SHORT).show()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progress.visibility = View.GONE
                    // Setting each title as both hint and text means a cleared field still shows
                    // the loaded title.
                    binding.primary.hint = newEntry.titlePrimary
                    binding.primary.setText(newEntry.titlePrimary)
                    binding.secondary.hint = newEntry.titleSecondary
                    binding.secondary.setText(newEntry.titleSecondary)
                    menuItemFinish?.isVisible = true
                    binding.dataContainer.visibility = View.VISIBLE
                    return false
                }
            })
            .into(binding.imageBackground)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Clearing first means the menu holds only the items from menu_catcher.
        menu?.clear()
        inflater?.inflate(R.menu.menu_catcher, menu)
        menuItemFinish = menu?.findItem(R.id.finish)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Home closes the activity without storing anything.
            android.R.id.home -> {
                activity?.finish()
            }
            R.id.finish -> {
                // True unless an entry was passed in through the arguments.
                if (catchMode) {
                    viewDataBinding.viewmodel?.saveEntry(entry)
                } else {
                    viewDataBinding.viewmodel?.updateEntry(entry)
                }
                //the activity is closed once the entry is stored
                activity?.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG = "WidgetConfigFragment"

        /**
         * Either argument may be null: a null entry means catch mode, and a null text makes
         * loadData report failure at once.
         */
        fun newInstance(entry: Entry?, text: String?): CatcherFragment {
            val args = Bundle()
            args.putSerializable(ARG_ENTRY, entry)
            args.putString(ARG_TEXT, text)
            val fragment = CatcherFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
