/*
 * Holds the entries repository and an event of widget ids. The configuration activity observes
 * onFinishConfig and finishes with whatever id is posted to it.
 */
package com.mk.sign.spotify.widget_config

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.mk.sign.spotify.data.EntriesRepository
import com.mk.sign.spotify.util.SingleLiveEvent

class WidgetConfigViewModel(
    context: Application,
    private val repository: EntriesRepository
) : AndroidViewModel(context) {

    companion object {
        private const val TAG = "WidgetConfigViewModel"
    }

    var onFinishConfig: SingleLiveEvent<Int> = SingleLiveEvent()

}
