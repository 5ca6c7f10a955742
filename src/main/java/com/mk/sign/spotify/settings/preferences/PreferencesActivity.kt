/*
 * Hosts the preferences screen for one PreferencePage, or the general settings when the launching
 * intent carries no page. onCreate reads the page from ARG_PREF_PAGE and uses it to pick the
 * toolbar title, to decide whether the default preference design is applied, and to build the
 * PreferencesFragment. onColorSelection stores a picked color under the preference whose key
 * equals the dialog's tag. That write reaches the SettingsViewModel listener registered at the end
 * of onCreate, which finish unregisters.
 */
package com.mk.sign.spotify.settings.preferences

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseActivity
import com.mk.sign.spotify.databinding.SettingsActBinding
import com.mk.sign.spotify.settings.SettingsViewModel
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.setPrefInt
import com.mk.sign.spotify.util.PreferencePage
import com.mk.sign.spotify.util.obtainViewModel
import com.mk.sign.spotify.util.replaceFragmentInActivity
import com.mk.sign.spotify.util.setupActionBar

class PreferencesActivity : BaseActivity(), ColorChooserDialog.ColorCallback {

    /**
     * Null means no page was given, so the title falls back to the general settings string and the
     * default design is skipped.
     */
    private var page: PreferencePage? = null
    private lateinit var viewModel: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: SettingsActBinding =
            DataBindingUtil.setContentView(
                this,
                R.layout.settings_act
            )

        val intent = intent
        if (intent != null) {
            // A missing extra gives null here rather than failing the cast.
            page =
                intent.getSerializableExtra(
                    ARG_PREF_PAGE
                ) as PreferencePage?
        }

        setupActionBar(binding.toolbar) {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getPrefTitle()
        }

        if (page != null) {
            setDefaultPrefDesign(
                binding.toolbar,
                binding.appBar,
                binding.coordinatorLayout
            )
        }

        setupViewFragment()
        // Registered only after the fragment is in place; finish removes it again.
        viewModel = obtainViewModel().apply { addPrefListener() }
    }

    private fun getPrefTitle(): CharSequence {
        return getString(
            when (page) {
                null -> R.string.settings
                else -> when (page!!) {
                    PreferencePage.NOTIFICATION -> R.string.notification
                    PreferencePage.WIDGETS -> R.string.widgets
                    PreferencePage.SHORTCUTS -> R.string.shortcuts
                }
            }
        )
    }

    private fun setupViewFragment() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.contentFrame) as PreferencesFragment?
        if (fragment == null) {
            replaceFragmentInActivity(
                PreferencesFragment.newInstance(page), R.id.contentFrame
            )
        }
    }

    fun obtainViewModel(): SettingsViewModel =
        obtainViewModel(
            SettingsViewModel::class.java
        )

    override fun onColorSelection(dialog: ColorChooserDialog, selectedColor: Int) {
        // The dialog's tag must equal a Preference key; the first match receives the color.
        val pref = Preference.values().filter{ it.key == dialog.tag() }[0]
        // This write fires the view model's listener, which posts the color to its event and
        // refreshes all components.
        setPrefInt(pref, selectedColor)
    }

    override fun onColorChooserDismissed(dialog: ColorChooserDialog) {
    }

    override fun finish() {
        // viewModel is lateinit, so this depends on onCreate having assigned it.
        viewModel.removePrefListener()
        super.finish()
    }

    companion object {

        const val ARG_PREF_PAGE =
            "arg_pref_page"

        private const val TAG =
            "PreferencesActivity"
    }
}
