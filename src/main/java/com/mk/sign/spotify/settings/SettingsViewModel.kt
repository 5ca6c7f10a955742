/*
 * Turns changes to the default shared preferences into per-color events and an app-wide refresh.
 * One listener, registered by addPrefListener and removed by removePrefListener, sees every
 * change. For keys containing "color" it finds the matching Preference, reads its int value and
 * posts it to the event for that key. For every key it then calls updateAllComponents, so
 * observers get only values written while the listener is registered.
 */
package com.mk.sign.spotify.settings

import android.app.Application
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager

import com.mk.sign.spotify.bases.BaseApp
import com.mk.sign.spotify.data.EntriesRepository
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.getPrefInt
import com.mk.sign.spotify.util.SingleLiveEvent
import com.mk.sign.spotify.util.updateAllComponents

/**
 * Watches preference changes, publishes changed color values and refreshes the app components.
 */
class SettingsViewModel(context: Application, private val repository: EntriesRepository) :
    AndroidViewModel(context) {

    val onNotificationBackgroundColorChanged = SingleLiveEvent<Int>()
    val onNotificationTextColorChanged = SingleLiveEvent<Int>()

    val onWidgetPrimaryTextColor = SingleLiveEvent<Int>()
    val onWidgetSecondaryTextColor = SingleLiveEvent<Int>()
    val onWidgetBackgroundColor = SingleLiveEvent<Int>()
    val onWidgetInnerBackgroundColor = SingleLiveEvent<Int>()
    val onWidgetControlBarColor = SingleLiveEvent<Int>()
    val onWidgetControlBarContentColor = SingleLiveEvent<Int>()

    private val prefs =
        PreferenceManager.getDefaultSharedPreferences(BaseApp.ctx)
    /**
     * Kept in a field so the same instance goes to both register and unregister, and so it stays
     * referenced while the view model lives; a fresh lambda would never be removed.
     */
    private val preferencesChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (key.contains("color"))
            // push the new value of a changed color preference to its matching event
            {
                // The "color" test above is only a substring filter; here the first Preference
                // whose key equals the changed key exactly is used.
                val pref = Preference.values().filter { it.key == key }[0]
                val value = getPrefInt(pref)
                // Each key maps to at most one event, so a change posts one value; a color key not
                // listed below is read but posts nothing.
                if (key == Preference.NOTIFICATION_BACKGROUND_COLOR.key) onNotificationBackgroundColorChanged.value =
                    value
                else if (key == Preference.NOTIFICATION_TEXT_COLOR.key) onNotificationTextColorChanged.value =
                    value
                else if (key == Preference.WIDGET_PRIMARY_TEXT_COLOR.key) onWidgetPrimaryTextColor.value =
                    value
                else if (key == Preference.WIDGET_SECONDARY_TEXT_COLOR.key) onWidgetSecondaryTextColor.value =
                    value
                else if (key == Preference.WIDGET_BACKGROUND_COLOR.key) onWidgetBackgroundColor.value =
                    value
                else if (key == Preference.WIDGET_INNER_BACKGROUND_COLOR.key) onWidgetInnerBackgroundColor.value =
                    value
                else if (key == Preference.WIDGET_CONTROL_BAR_COLOR.key) onWidgetControlBarColor.value =
                    value
                else if (key == Preference.WIDGET_CONTROL_BAR_CONTENT_COLOR.key) onWidgetControlBarContentColor.value =
                    value
            }
            // Runs for every changed key, not only color ones, so any preference write refreshes
            // all components.
            updateAllComponents()
        }

    fun addPrefListener() {
        prefs.registerOnSharedPreferenceChangeListener(preferencesChangeListener)
    }

    /**
     * Must use the same listener instance registered in addPrefListener.
     */
    fun removePrefListener() {
        prefs.unregisterOnSharedPreferenceChangeListener(preferencesChangeListener)
    }

    companion object {
        private const val TAG = "SettingsViewModel"
    }
}
