/*
 * Moves settings between the cloud and local preferences. Applying saves the incoming settings and
 * refreshes the UI only when they changed, and updating pushes a snapshot of the local preferences
 * to Firebase.
 */
package com.mk.sign.deezer.settings.helpers

import com.mk.sign.deezer.data.Firebase
import com.mk.sign.deezer.settings.models.CloudSettings
import com.mk.sign.deezer.utilities.updatePermanentNotification
import com.mk.sign.deezer.utilities.updateWidgets

object CloudSettingsHelper {

  const val TAG = "CloudSettingsHelper"

  fun applyCloudSettings(settings: CloudSettings) {
    // The comparison is made before saving, because afterwards the local preferences would already
    // match.
    val settingsAreDifferent = CloudSettings().applyLocalPreferences() != settings
    settings.saveToLocalPreferences()

    if (settingsAreDifferent) {
      updateWidgets()
      updatePermanentNotification()
    }
  }

  fun updateCloudSettings() {
    Firebase.updateSettings(CloudSettings().applyLocalPreferences())
  }
}
