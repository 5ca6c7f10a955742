/*
 * The single main activity. On creation it inflates the data-bound layout, installs the toolbar,
 * places MainFragment in the content frame if one is not already there, and fetches three view
 * models. A companion field exposes the live activity for code that has no reference to it.
 */
package com.mk.sign.spotify.main

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.mk.sign.spotify.R
import com.mk.sign.spotify.add.AddViewModel
import com.mk.sign.spotify.bases.BaseActivity
import com.mk.sign.spotify.content.ContentViewModel
import com.mk.sign.spotify.databinding.MainActBinding
import com.mk.sign.spotify.util.replaceFragmentInActivity
import com.mk.sign.spotify.util.obtainViewModel

class MainActivity : BaseActivity() {
    private lateinit var viewModel: MainViewModel
    private lateinit var viewModelContent: ContentViewModel
    private lateinit var viewModelAdd: AddViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A static reference to the current activity; it is replaced on every onCreate and cleared
        // in onDestroy.
        MainActivity.instance = this
        val viewDataBinding: MainActBinding = DataBindingUtil.setContentView(this, R.layout.main_act)
        setSupportActionBar(viewDataBinding.toolbar)
        // The fragment is attached before the view models are fetched, but MainFragment asks this
        // activity for its own view model when it creates its view.
        setupViewFragment()
        viewModel = obtainViewModel()
        viewModelContent = obtainViewModelContent()
        viewModelAdd = obtainViewModelAdd()
    }

    private fun setupViewFragment() {
        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only when none is found, which avoids stacking duplicates.
        var mainFrag: MainFragment? = supportFragmentManager.findFragmentById(R.id.contentFrame) as MainFragment?
        if (mainFrag == null) {
            mainFrag = MainFragment.newInstance()
            replaceFragmentInActivity(mainFrag, R.id.contentFrame)
        }
    }


    override fun onDestroy() {
        // The field is cleared only if it still points here, because a recreated activity may
        // already have set itself in its own onCreate before this old one is destroyed.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * This is public so that MainFragment can fetch the main view model through its host activity.
     */
    fun obtainViewModel(): MainViewModel = obtainViewModel(MainViewModel::class.java)
    fun obtainViewModelContent(): ContentViewModel = obtainViewModel(ContentViewModel::class.java)
    fun obtainViewModelAdd(): AddViewModel = obtainViewModel(AddViewModel::class.java)

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: MainActivity? = null
        private const val TAG = "MainActivity"
    }
}
