/*
 * Hosts the settings screen. It reads an optional SettingsPage from the launching intent, sets up
 * the toolbar and status bar, and places a SettingsFragment built for that page in the content
 * frame. The fragment gets its view model through this activity's public obtainViewModel.
 */
package com.mk.sign.spotify.settings

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseActivity
import com.mk.sign.spotify.databinding.SettingsActBinding
import com.mk.sign.spotify.util.SettingsPage
import com.mk.sign.spotify.util.getStyleColor
import com.mk.sign.spotify.util.obtainViewModel
import com.mk.sign.spotify.util.replaceFragmentInActivity
import com.mk.sign.spotify.util.setupActionBar

class SettingsActivity : BaseActivity() {

    private var page: SettingsPage? = null
    private var viewModel: SettingsViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<SettingsActBinding>(this, R.layout.settings_act)
        // This is null when the intent has no ARG_PAGE extra, and the fragment then shows the
        // top-level settings list.
        page = intent?.getSerializableExtra(ARG_PAGE) as SettingsPage?

        setupActionBar(binding.toolbar) {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(getSettingsTitle())
        }

        // Window.statusBarColor exists only from API 21, so older devices keep the theme's default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = getStyleColor(R.attr.background1)
        }

        setupViewFragment()
        viewModel = obtainViewModel()
    }

    /**
     * The up arrow closes the screen, and the event is still passed to super, whose result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupViewFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.contentFrame) as SettingsFragment?

        if (fragment == null) {
            replaceFragmentInActivity(SettingsFragment.newInstance(page), R.id.contentFrame)
        }
    }

    fun obtainViewModel(): SettingsViewModel = obtainViewModel(SettingsViewModel::class.java)

    /**
     * The title is the same for every page, ABOUT included.
     */
    private fun getSettingsTitle(): CharSequence = getString(R.string.settings)

    companion object {

        private const val TAG = "SettingsActivity"

        const val ARG_PAGE = "arg_page"
    }
}
