/*
 * Gives the add screen a view model built on the application and an EntriesRepository.
 */
package com.mk.sign.spotify.add

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.mk.sign.spotify.data.EntriesRepository

class AddViewModel(context: Application, private val repository: EntriesRepository) : AndroidViewModel(context) {

    companion object {
        private const val TAG = "AddViewModel"
    }

}
