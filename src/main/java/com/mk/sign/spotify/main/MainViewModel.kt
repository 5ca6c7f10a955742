/*
 * An application-aware view model for the main screen, constructed with an EntriesRepository that
 * it keeps as a private property.
 */
package com.mk.sign.spotify.main

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.mk.sign.spotify.data.EntriesRepository

class MainViewModel(context: Application, private val repository: EntriesRepository) : AndroidViewModel(context) {

    companion object {
        private const val TAG = "MainViewModel"
    }
}
