/*
 * Holds the user's widget, permanent notification, shortcut and theme settings as one object that
 * can be stored in the Firebase database and copied to and from local preferences.
 * applyLocalPreferences fills every property from the local getters and returns the same object,
 * and saveToLocalPreferences writes each non-null property back through the matching setter.
 * equals and hashCode cover all seventeen properties, so two snapshots can be tested for any
 * difference. A null property means no value was provided, and it is never written locally.
 */
package com.mk.sign.deezer.settings.models

import android.support.annotation.Keep

import com.google.firebase.database.IgnoreExtraProperties
import com.mk.sign.deezer.utilities.getAppTheme
import com.mk.sign.deezer.utilities.getPermanentNotificationAmount
import com.mk.sign.deezer.utilities.getPermanentNotificationBackgroundColor
import com.mk.sign.deezer.utilities.getPermanentNotificationCoverShape
import com.mk.sign.deezer.utilities.getPermanentNotificationTextColor
import com.mk.sign.deezer.utilities.getStaticShortcutShape
import com.mk.sign.deezer.utilities.getWidgetBackgroundColor
import com.mk.sign.deezer.utilities.getWidgetControlBarColor
import com.mk.sign.deezer.utilities.getWidgetControlBarContentColor
import com.mk.sign.deezer.utilities.getWidgetCoverShape
import com.mk.sign.deezer.utilities.getWidgetInnerBackgroundColor
import com.mk.sign.deezer.utilities.getWidgetPrimaryTextColor
import com.mk.sign.deezer.utilities.getWidgetSecondaryTextColor
import com.mk.sign.deezer.utilities.isPermanentNotification
import com.mk.sign.deezer.utilities.isPermanentNotificationHideText
import com.mk.sign.deezer.utilities.isWidgetHideCovers
import com.mk.sign.deezer.utilities.isWidgetHideSecondaryText
import com.mk.sign.deezer.utilities.setAppTheme
import com.mk.sign.deezer.utilities.setPermanentNotification
import com.mk.sign.deezer.utilities.setPermanentNotificationAmount
import com.mk.sign.deezer.utilities.setPermanentNotificationBackgroundColor
import com.mk.sign.deezer.utilities.setPermanentNotificationCoverShape
import com.mk.sign.deezer.utilities.setPermanentNotificationHideText
import com.mk.sign.deezer.utilities.setPermanentNotificationTextColor
import com.mk.sign.deezer.utilities.setStaticShortcutShape
import com.mk.sign.deezer.utilities.setWidgetBackgroundColor
import com.mk.sign.deezer.utilities.setWidgetControlBarColor
import com.mk.sign.deezer.utilities.setWidgetControlBarContentColor
import com.mk.sign.deezer.utilities.setWidgetCoverShape
import com.mk.sign.deezer.utilities.setWidgetHideCovers
import com.mk.sign.deezer.utilities.setWidgetHideSecondaryText
import com.mk.sign.deezer.utilities.setWidgetInnerBackgroundColor
import com.mk.sign.deezer.utilities.setWidgetPrimaryTextColor
import com.mk.sign.deezer.utilities.setWidgetSecondaryTextColor

import java.io.Serializable

/**
 * IgnoreExtraProperties lets Firebase read records that carry keys this class lacks. Keep stops
 * code shrinking from stripping or renaming the class, whose property names serve as the database
 * keys.
 */
@IgnoreExtraProperties
@Keep
class CloudSettings : Serializable {

  /**
   * Widget
   */
  var widgetPrimaryTextColor: Int? = null
  var widgetSecondaryTextColor: Int? = null
  var widgetBackgroundColor: Int? = null
  var widgetInnerBackgroundColor: Int? = null
  var widgetControlBarColor: Int? = null
  var widgetControlBarContentColor: Int? = null
  var widgetCoverShape: Int? = null
  /**
   * Holds the hide-covers flag: it is read from isWidgetHideCovers and written back with
   * setWidgetHideCovers.
   */
  var widgetCovers: Boolean? = null
  /**
   * Holds the hide-secondary-text flag, read by isWidgetHideSecondaryText and saved with
   * setWidgetHideSecondaryText.
   */
  var widgetSecondaryText: Boolean? = null

  /**
   * Permanent Notification
   */
  var permanentNotification: Boolean? = null
  var permanentNotificationBackgroundColor: Int? = null
  var permanentNotificationTextColor: Int? = null
  var permanentNotificationHideText: Boolean? = null
  var permanentNotificationCoverShape: Int? = null
  var permanentNotificationAmount: Int? = null

  /**
   * Shortcuts
   */
  var shortcutCoverShape: Int? = null

  /**
   * App
   */
  var appTheme: Int? = null

  /**
   * Compares each of the seventeen properties with ==, which compares values for boxed Int? and
   * Boolean? and treats null as equal only to null. A snapshot with appTheme null and another with
   * appTheme 1 therefore differ even when everything else matches.
   */
  override fun equals(other: Any?): Boolean {
    return other != null && other is CloudSettings
            && widgetPrimaryTextColor == other.widgetPrimaryTextColor
            && widgetSecondaryTextColor == other.widgetSecondaryTextColor
            && widgetBackgroundColor == other.widgetBackgroundColor
            && widgetInnerBackgroundColor == other.widgetInnerBackgroundColor
            && widgetControlBarColor == other.widgetControlBarColor
            && widgetControlBarContentColor == other.widgetControlBarContentColor
            && widgetCoverShape == other.widgetCoverShape
            && widgetCovers == other.widgetCovers
            && widgetSecondaryText == other.widgetSecondaryText
            && permanentNotification == other.permanentNotification
            && permanentNotificationBackgroundColor == other.permanentNotificationBackgroundColor
            && permanentNotificationTextColor == other.permanentNotificationTextColor
            && permanentNotificationHideText == other.permanentNotificationHideText
            && permanentNotificationCoverShape == other.permanentNotificationCoverShape
            && permanentNotificationAmount == other.permanentNotificationAmount
            && shortcutCoverShape == other.shortcutCoverShape
            && appTheme == other.appTheme

  }

  /**
   * Sums the hash of each property, with null contributing 0 and an Int contributing its own
   * value, so equal objects always hash equally. For example, appTheme 2 with every other property
   * null gives 2. The sum may wrap past the Int range, which only changes the hash value.
   */
  override fun hashCode(): Int {
    return widgetPrimaryTextColor.hashCode() +
            widgetSecondaryTextColor.hashCode() +
            widgetBackgroundColor.hashCode() +
            widgetInnerBackgroundColor.hashCode() +
            widgetControlBarColor.hashCode() +
            widgetControlBarContentColor.hashCode() +
            widgetCoverShape.hashCode() +
            widgetCovers.hashCode() +
            widgetSecondaryText.hashCode() +
            permanentNotification.hashCode() +
            permanentNotificationBackgroundColor.hashCode() +
            permanentNotificationTextColor.hashCode() +
            permanentNotificationHideText.hashCode() +
            permanentNotificationCoverShape.hashCode() +
            permanentNotificationAmount.hashCode() +
            shortcutCoverShape.hashCode() +
            appTheme.hashCode()
  }

  /**
   * Overwrites every property from local preferences and changes the receiver in place.
   */
  fun applyLocalPreferences(): CloudSettings {

    /**
     * Widget
     */

    widgetPrimaryTextColor = getWidgetPrimaryTextColor()
    widgetSecondaryTextColor = getWidgetSecondaryTextColor()
    widgetBackgroundColor = getWidgetBackgroundColor()
    widgetInnerBackgroundColor = getWidgetInnerBackgroundColor()
    widgetControlBarColor = getWidgetControlBarColor()
    widgetControlBarContentColor = getWidgetControlBarContentColor()
    widgetCoverShape = getWidgetCoverShape()
    widgetCovers = isWidgetHideCovers()
    widgetSecondaryText = isWidgetHideSecondaryText()

    /**
     * Permanent Notification
     */

    permanentNotification = isPermanentNotification()
    permanentNotificationBackgroundColor = getPermanentNotificationBackgroundColor()
    permanentNotificationTextColor = getPermanentNotificationTextColor()
    permanentNotificationHideText = isPermanentNotificationHideText()
    permanentNotificationCoverShape = getPermanentNotificationCoverShape()
    permanentNotificationAmount = getPermanentNotificationAmount()

    /**
     * Shortcuts
     */

    shortcutCoverShape = getStaticShortcutShape()

    /**
     * App
     */

    appTheme = getAppTheme()

    // Returning the receiver lets CloudSettings().applyLocalPreferences() produce a full snapshot
    // in one expression, which the helper compares or uploads directly.
    return this
  }

  /**
   * Writes each non-null property to local preferences, and a null one leaves the stored value as
   * it is, so a record with only appTheme set changes just the theme. Widgets and the notification
   * are not refreshed here; the caller does that.
   */
  fun saveToLocalPreferences() {

    /**
     * Widget
     */

    widgetPrimaryTextColor?.apply { setWidgetPrimaryTextColor(this) }
    // Inside apply, this is the unwrapped non-null value, which is passed to the setter.
    widgetSecondaryTextColor?.apply { setWidgetSecondaryTextColor(this) }
    widgetBackgroundColor?.apply { setWidgetBackgroundColor(this) }
    widgetInnerBackgroundColor?.apply { setWidgetInnerBackgroundColor(this) }
    widgetControlBarColor?.apply { setWidgetControlBarColor(this) }
    widgetControlBarContentColor?.apply { setWidgetControlBarContentColor(this) }
    widgetCoverShape?.apply { setWidgetCoverShape(this) }
    widgetCovers?.apply { setWidgetHideCovers(this) }
    widgetSecondaryText?.apply { setWidgetHideSecondaryText(this) }

    /**
     * Permanent Notification
     */

    permanentNotification?.apply { setPermanentNotification(this) }
    permanentNotificationBackgroundColor?.apply { setPermanentNotificationBackgroundColor(this) }
    permanentNotificationTextColor?.apply { setPermanentNotificationTextColor(this) }
    permanentNotificationHideText?.apply { setPermanentNotificationHideText(this) }
    permanentNotificationCoverShape?.apply { setPermanentNotificationCoverShape(this) }
    permanentNotificationAmount?.apply { setPermanentNotificationAmount(this) }

    /**
     * Shortcuts
     */

    shortcutCoverShape?.apply { setStaticShortcutShape(this) }

    /**
     * App
     */

    appTheme?.apply { setAppTheme(this) }
  }
}
