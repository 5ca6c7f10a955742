/*
 * Declares a ViewModel holding an Application and an EntriesRepository, with no members beyond its
 * TAG constant.
 */
package com.mk.sign.spotify.splash

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.mk.sign.spotify.data.EntriesRepository

class SplashViewModel(context: Application, private val repository: EntriesRepository) : AndroidViewModel(context) {

    companion object {
        private const val TAG = "SplashViewModel"
    }
}
