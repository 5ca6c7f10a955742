package com.mk.sign.spotify.util

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The activity's view model of that class, built by the app's ViewModelFactory.
 */
fun <T : ViewModel> AppCompatActivity.obtainViewModel(viewModelClass: Class<T>): T =
        ViewModelProvider(this, ViewModelFactory.getInstance(application)).get(viewModelClass)

/**
 * commit() runs the replace later, not at once. Calling it after the activity's state is saved
 * throws IllegalStateException.
 */
fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
    supportFragmentManager.beginTransaction().replace(frameId, fragment).commit()
}

/**
 * Sets the toolbar as the action bar, then applies the action to it.
 */
fun AppCompatActivity.setupActionBar(toolbar: Toolbar, action: ActionBar.() -> Unit) {
    setSupportActionBar(toolbar)
    // The action runs only if the support action bar is non-null after the toolbar is set.
    supportActionBar?.run(action)
}
