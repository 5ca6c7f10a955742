/*
 * Receives a shared text or an Entry through its intent and hosts CatcherFragment in contentFrame.
 * onCreate reads the EXTRA_TEXT and ARG_ENTRY extras and sets up the toolbar with up navigation
 * and an empty title. It then hands both values to the fragment and obtains the view model last.
 */
package com.mk.sign.spotify.catcher

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.databinding.DataBindingUtil
import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseActivity
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.databinding.CatcherActBinding
import com.mk.sign.spotify.util.obtainViewModel
import com.mk.sign.spotify.util.replaceFragmentInActivity
import com.mk.sign.spotify.util.setupActionBar

class CatcherActivity : BaseActivity() {

    private lateinit var binding: CatcherActBinding
    private lateinit var viewModel: CatcherViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.catcher_act)

        val extraText = intent.getStringExtra(Intent.EXTRA_TEXT)


        // The nullable cast gives null when no entry was passed, for example when only text
        // arrived from the add screen.
        val extraEntry = intent.getSerializableExtra(ARG_ENTRY) as Entry?

        setupActionBar(binding.toolbar) {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = ""
        }

        Log.d(TAG, "Catch: text: $extraText ${extraEntry?.toString()}")

        setupViewFragment(extraEntry, extraText)

        viewModel = obtainViewModel()
    }

    private fun setupViewFragment(extraEntry: Entry?, extraText: String?) {

        // When the fragment manager already holds a fragment, as after recreation, it is reused
        // and the new extras are not passed to it; only when contentFrame is empty is a fragment
        // built and added.
        supportFragmentManager.findFragmentById(R.id.contentFrame)
                as CatcherFragment? ?: CatcherFragment.newInstance(extraEntry, extraText)
                .also {
                    replaceFragmentInActivity(it, R.id.contentFrame)
                }
    }

    fun obtainViewModel(): CatcherViewModel = obtainViewModel(CatcherViewModel::class.java)

    companion object {
        const val ARG_TEXT = "arg_text"
        const val ARG_ENTRY = "arg_entry"

        private const val TAG = "WidgetConfigActivity"
    }

}
