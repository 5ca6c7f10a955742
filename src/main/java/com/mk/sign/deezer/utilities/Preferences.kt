/*
 * Persists the app's user settings in the default SharedPreferences, exposing each one as a
 * top-level property whose getter reads a key with a fallback default and whose setter writes it
 * through apply(). The shared prefs instance is created from Soil.ctx when this file's class first
 * loads, so that context must be ready before any property here is touched. Color getters fall
 * back to resource colors looked up on every read, which is why the two reset functions only
 * remove keys: afterwards the getters report the resource defaults again. Shape settings hold the
 * Int value of a Shapes entry.
 */
package com.mk.sign.deezer.utilities

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.Soil

private const val TAG = "Preferences"
private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(Soil.ctx)
/**
 * These key strings are what is saved on disk; renaming one leaves earlier saved values
 * unreachable, and the getter falls back to its default.
 */
private const val SMART_RATE_REQUEST_DATE = "smart_rate_request_date"
private const val APP_THEME = "app_theme"
private const val SYNCHRONIZE_SETTINGS = "synchronize_settings"
private const val WIDGET_PRIMARY_TEXT_COLOR = "widget_primary_text_color"
private const val WIDGET_SECONDARY_TEXT_COLOR = "widget_secondary_text_color"
private const val WIDGET_BACKGROUND_COLOR = "widget_bg_color"
private const val WIDGET_INNER_BACKGROUND_COLOR = "widget_bg_item_color"
private const val WIDGET_CONTROL_BAR_COLOR = "widget_control_bar_color"
private const val WIDGET_CONTROL_BAR_CONTENT_COLOR = "widget_control_bar_content_color"
private const val WIDGET_HIDE_COVERS = "widget_hide_covers"
private const val WIDGET_HIDE_SECONDARY_TEXT = "widget_hide_secondary_text"
private const val WIDGET_COVER_SHAPE = "widget_cover_shape"
private const val PERMANENT_NOTIFICATION = "permanent_notification"
private const val PERMANENT_NOTIFICATION_BACKGROUND_COLOR = "permanent_notification_background_color"
private const val PERMANENT_NOTIFICATION_TEXT_COLOR = "permanent_notification_text_color"
private const val PERMANENT_NOTIFICATION_HIDE_TEXT = "permanent_notification_hide_text"
private const val PERMANENT_NOTIFICATION_COVER_SHAPE = "permanent_notification_cover_shape"
private const val PERMANENT_NOTIFICATION_AMOUNT = "permanent_notification_amount"
private const val STATIC_SHORTCUT_SHAPE = "static_shortcut_shape"
private const val APP_ICON_VISIBILITY = "app_icon_visibility"

/**
 * apply() updates the in-memory map at once and writes to disk in the background, so a read right
 * after a set sees the new value. The getter returns null until a value has been stored, and
 * storing null through putString clears the key.
 */
@SuppressLint("ApplySharedPref")
@Suppress("UNUSED")
var displayDate: String?
    get() = prefs.getString(SMART_RATE_REQUEST_DATE, null)
    set(value) = prefs.edit().putString(SMART_RATE_REQUEST_DATE, value).apply()

@SuppressLint("ApplySharedPref")
var appTheme: Int
    get() {
        // With no saved value, setMode receives 0 and forces day mode.
        return prefs.getInt(APP_THEME, 0)
    }
    set(value) = prefs.edit().putInt(APP_THEME, value).apply()

@SuppressLint("ApplySharedPref")
var isSynchronizeSettings: Boolean
    get() {
        // Defaults to true, so this setting counts as on until it is switched off.
        return prefs.getBoolean(SYNCHRONIZE_SETTINGS, true)
    }
    set(value) = prefs.edit().putBoolean(SYNCHRONIZE_SETTINGS, value).apply()

/**
 * Each key is removed in its own edit. Afterwards the six widget color getters return their
 * resource colors again, while the shape and hide flags keep their values.
 */
fun resetWidgetColors() {
    prefs.edit().remove(WIDGET_PRIMARY_TEXT_COLOR).apply()
    prefs.edit().remove(WIDGET_SECONDARY_TEXT_COLOR).apply()
    prefs.edit().remove(WIDGET_BACKGROUND_COLOR).apply()
    prefs.edit().remove(WIDGET_INNER_BACKGROUND_COLOR).apply()
    prefs.edit().remove(WIDGET_CONTROL_BAR_COLOR).apply()
    prefs.edit().remove(WIDGET_CONTROL_BAR_CONTENT_COLOR).apply()
}

@SuppressLint("ApplySharedPref")
var widgetPrimaryTextColor: Int
    get() {
        // The fallback color is looked up on every read while the key is absent; it is never
        // written back.
        return prefs.getInt(WIDGET_PRIMARY_TEXT_COLOR, ContextCompat.getColor(Soil.ctx, R.color.widgetPrimaryText))
    }
    set(value) = prefs.edit().putInt(WIDGET_PRIMARY_TEXT_COLOR, value).apply()

@SuppressLint("ApplySharedPref")
var widgetSecondaryTextColor: Int
    get() {
        return prefs.getInt(WIDGET_SECONDARY_TEXT_COLOR, ContextCompat.getColor(Soil.ctx, R.color.widgetSecondaryText))
    }
    set(value) = prefs.edit().putInt(WIDGET_SECONDARY_TEXT_COLOR, value).apply()

@SuppressLint("ApplySharedPref")
var widgetBackgroundColor: Int
    get() {
        return prefs.getInt(WIDGET_BACKGROUND_COLOR, ContextCompat.getColor(Soil.ctx, R.color.widgetBackground))
    }
    set(value) = prefs.edit().putInt(WIDGET_BACKGROUND_COLOR, value).apply()

@SuppressLint("ApplySharedPref")
var widgetInnerBackgroundColor: Int
    get() {
        return prefs.getInt(WIDGET_INNER_BACKGROUND_COLOR, ContextCompat.getColor(Soil.ctx, R.color.widgetInnerBackground))
    }
    set(value) = prefs.edit().putInt(WIDGET_INNER_BACKGROUND_COLOR, value).apply()

@SuppressLint("ApplySharedPref")
var widgetControlBarColor: Int
    get() {
        return prefs.getInt(WIDGET_CONTROL_BAR_COLOR, ContextCompat.getColor(Soil.ctx, R.color.widgetControlBar))
    }
    set(value) = prefs.edit().putInt(WIDGET_CONTROL_BAR_COLOR, value).apply()

@SuppressLint("ApplySharedPref")
var widgetControlBarContentColor: Int
    get() {
        return prefs.getInt(WIDGET_CONTROL_BAR_CONTENT_COLOR, ContextCompat.getColor(Soil.ctx, R.color.widgetControlBarContent))
    }
    set(value) = prefs.edit().putInt(WIDGET_CONTROL_BAR_CONTENT_COLOR, value).apply()

@SuppressLint("ApplySharedPref")
var isWidgetHideCovers: Boolean
    get() {
        return prefs.getBoolean(WIDGET_HIDE_COVERS, false)
    }
    set(value) = prefs.edit().putBoolean(WIDGET_HIDE_COVERS, value).apply()

@SuppressLint("ApplySharedPref")
var isWidgetHideSecondaryText: Boolean
    get() {
        return prefs.getBoolean(WIDGET_HIDE_SECONDARY_TEXT, false)
    }
    set(value) = prefs.edit().putBoolean(WIDGET_HIDE_SECONDARY_TEXT, value).apply()

@SuppressLint("ApplySharedPref")
var widgetCoverShape: Int
    get() {
        // Widget covers default to the square shape (stored as 1), while notification and shortcut
        // covers default to circle (0).
        return prefs.getInt(WIDGET_COVER_SHAPE, Shapes.SQUARE.value)
    }
    set(value) = prefs.edit().putInt(WIDGET_COVER_SHAPE, value).apply()

/**
 * Removes only the two color keys; the on/off flag, hide-text flag, shape and amount are left as
 * they are.
 */
fun resetPermanentNotificationColors() {
    prefs.edit().remove(PERMANENT_NOTIFICATION_BACKGROUND_COLOR).apply()
    prefs.edit().remove(PERMANENT_NOTIFICATION_TEXT_COLOR).apply()
}

@SuppressLint("ApplySharedPref")
var isPermanentNotification: Boolean
    get() {
        return prefs.getBoolean(PERMANENT_NOTIFICATION, false)
    }
    set(value) = prefs.edit().putBoolean(PERMANENT_NOTIFICATION, value).apply()

@SuppressLint("ApplySharedPref")
var permanentNotificationBackgroundColor: Int
    get() {
        // The defaults come from the day palette resources, not from the widget colors.
        return prefs.getInt(PERMANENT_NOTIFICATION_BACKGROUND_COLOR, ContextCompat.getColor(Soil.ctx, R.color.dayBackground1))
    }
    set(value) = prefs.edit().putInt(PERMANENT_NOTIFICATION_BACKGROUND_COLOR, value).apply()

@SuppressLint("ApplySharedPref")
var permanentNotificationTextColor: Int
    get() {
        return prefs.getInt(PERMANENT_NOTIFICATION_TEXT_COLOR, ContextCompat.getColor(Soil.ctx, R.color.dayText2))
    }
    set(value) = prefs.edit().putInt(PERMANENT_NOTIFICATION_TEXT_COLOR, value).apply()

@SuppressLint("ApplySharedPref")
var isPermanentNotificationHideText: Boolean
    get() {
        return prefs.getBoolean(PERMANENT_NOTIFICATION_HIDE_TEXT, false)
    }
    set(value) = prefs.edit().putBoolean(PERMANENT_NOTIFICATION_HIDE_TEXT, value).apply()

@SuppressLint("ApplySharedPref")
var permanentNotificationCoverShape: Int
    get() {
        return prefs.getInt(PERMANENT_NOTIFICATION_COVER_SHAPE, Shapes.CIRCLE.value)
    }
    set(value) = prefs.edit().putInt(PERMANENT_NOTIFICATION_COVER_SHAPE, value).apply()

@SuppressLint("ApplySharedPref")
var permanentNotificationAmount: Int
    get() {
        // Defaults to 5 when unset. No bounds are enforced here, so callers decide which values
        // are valid.
        return prefs.getInt(PERMANENT_NOTIFICATION_AMOUNT, 5)
    }
    set(value) = prefs.edit().putInt(PERMANENT_NOTIFICATION_AMOUNT, value).apply()

@SuppressLint("ApplySharedPref")
var staticShortcutShape: Int
    get() {
        return prefs.getInt(STATIC_SHORTCUT_SHAPE, Shapes.CIRCLE.value)
    }
    set(value) = prefs.edit().putInt(STATIC_SHORTCUT_SHAPE, value).apply()

@SuppressLint("ApplySharedPref")
var isAppIconVisible: Boolean
    get() {
        // Defaults to true, so the icon counts as visible until this is set otherwise.
        return prefs.getBoolean(APP_ICON_VISIBILITY, true)
    }
    set(value) = prefs.edit().putBoolean(APP_ICON_VISIBILITY, value).apply()
