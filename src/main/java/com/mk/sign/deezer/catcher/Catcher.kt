/*
 * Screen for editing an Entry's two titles over its artwork, then saving it. An Entry passed under
 * ARG_ENTRY means editing an existing one. Otherwise the shared EXTRA_TEXT goes to
 * CatcherPresenter, which answers through onFetchSuccessful or onFetchFailed. setData keeps the
 * entry and loads its image twice with Glide, and only the blurred load reveals the inputs and the
 * finish item. The text watchers write edits into the held entry, and the finish action saves or
 * updates it through the presenter before opening Sign.
 */
package com.mk.sign.deezer.catcher

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.SignActivity
import com.mk.sign.deezer.data.Firebase
import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.sign.Sign
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.catcher.*

class Catcher: SignActivity(), CatcherView.View {

    companion object {
        private const val TAG = "Catcher"

        // Intent extra keys
        val ARG_ENTRY = "entry"
    }


    // Presenter
    private val presenter = CatcherPresenter(this, this)

    // Reference to this activity for use in callbacks
    private val act = this

    // Variables
    private var entry: Entry? = null
    // True when creating an entry from shared text, false when editing one passed in; decides
    // between saveEntry and updateEntry on finish.
    private var catchMode: Boolean = true

    // Views
    private var menuItemFinish: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.catcher)

        // Retrieve and instantiate data from intent extras
        var url: String? = intent.getStringExtra(Intent.EXTRA_TEXT)
        val incomingEntry: Entry? = intent.getSerializableExtra(ARG_ENTRY) as Entry?

        if (Firebase.isAllowed()) {
            // An incoming Entry takes precedence over the shared text; when present, no fetch is
            // made.
            if (incomingEntry != null) {
                catchMode = false
                setData(incomingEntry)
            } else {
                // Text with no recognised Deezer URL makes the presenter call onFetchFailed at
                // once; otherwise the result arrives later on the UI thread.
                presenter.loadData(url)
            }
            toolbar.title = ""
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)

            onEvents()
        } else {
            Toast.makeText(this, getString(R.string.not_logged_in), Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun onEvents() {
        // Track changes to primary text input
        primary.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Before setData runs, entry is null and the edit is dropped; the setText calls in
                // onResourceReady also pass through here, copying the same title back.
                entry?.titlePrimary = text?.toString() ?: ""
            }
        })
        // Track changes to secondary text input
        secondary.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                entry?.titleSecondary = text?.toString() ?: ""
            }
        })
    }

    /**
     * Fetched data received, instantiate and update UI.
     * @param entry Fetched entry
     */
    override fun onFetchSuccessful(entry: Entry) {
        setData(entry)
    }

    /**
     * Set image and text inputs' data for catcher.
     * @param entry Fetched entry
     */
    private fun setData(entry: Entry) {
        // Stored before the loads so the watchers and the finish action work on this entry. The
        // sharp image goes into image with a 400 ms crossfade. The blurred copy goes into
        // imageBackground with a 500 ms one. Only the blurred request has a listener, so the
        // screen's state follows that load alone.
        this.entry = entry

        // Default
        Glide.with(applicationContext)
                .asBitmap()
                .load(entry.imageUrl)
                .transition(BitmapTransitionOptions.withCrossFade(400))
                .into(image)

        // Blur background
        Glide.with(applicationContext)
                .asBitmap()
                .load(entry.imageUrl)
                .transition(BitmapTransitionOptions.withCrossFade(500))
                .apply(RequestOptions.bitmapTransform(BlurTransformation(30)))
                .listener(object: RequestListener<Bitmap> {
                    /**
                     * Image-loading failed.
                     */
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // On failure the inputs stay hidden, leaving the user only the way back.
                        progress.visibility = View.GONE
                        Toast.makeText(act, getString(R.string.image_loading_issue), Toast.LENGTH_SHORT).show()

                        // Returning false leaves Glide's own failure handling for the target in
                        // place.
                        return false
                    }

                    /**
                     * Image-loading successful.
                     */
                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        progress.visibility = View.GONE

                        // Each title is set as both hint and text, so clearing a field still shows
                        // the fetched title.
                        primary.hint = entry.titlePrimary
                        primary.setText(entry.titlePrimary)
                        secondary.hint = entry.titleSecondary
                        secondary.setText(entry.titleSecondary)

                        // If the menu has not been created yet, this reference is null and the
                        // item keeps the visibility set by the menu resource.
                        menuItemFinish?.isVisible = true
                        dataContainer.visibility = View.VISIBLE

                        // Returning false lets Glide put the bitmap into imageBackground itself.
                        return false
                    }

                })
                .into(imageBackground)
    }

    /**
     * Fetch failed.
     */
    override fun onFetchFailed() {
        Toast.makeText(act, getString(R.string.url_invalid), Toast.LENGTH_LONG).show()
        // Closes the screen, since there is no entry to edit.
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Cleared first so a recreated menu does not collect duplicate items.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_catcher, menu)
        // Kept so onResourceReady can reveal the finish item once data is shown.
        menuItemFinish = menu?.findItem(R.id.finish)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId) {
            android.R.id.home -> { // back
                finish()
            }
            R.id.finish -> {
                if (catchMode) {
                    // A new entry gets index equal to the current cache size, e.g. 3 cached
                    // entries give index 3; updates instead match the cached entry by key. A null
                    // entry is ignored by both.
                    presenter.saveEntry(entry)
                } else {
                    presenter.updateEntry(entry)
                }
                // Redirect back to sign
                startActivity(Intent(this, Sign::class.java))
                // Sign is started whatever the entry's state, and this screen is closed so it
                // leaves the back stack.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
