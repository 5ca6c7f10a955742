/*
 * Holds default values for settings and thin typed wrappers over the app's default
 * SharedPreferences, each addressed by a Preference constant. Callers pass a Preference plus an
 * optional default to a get function, or a value to a set function. All writes go through apply,
 * and resetPreferences wipes the whole file.
 */
package com.mk.sign.spotify.settings.preferences.util

import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.core.content.ContextCompat

import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseApp
import com.mk.sign.spotify.util.Shape

// Night Mode
const val PREF_NIGHT_MODE_DEFAULT = 2

// Notification
const val PREF_NOTIFICATION_AMOUNT = 5

/**
 * Top-level vals are initialized when this file's class is first touched, so BaseApp.ctx must
 * already be set by then, or these lookups fail.
 */
val PREF_NOTIFICATION_BACKGROUND_COLOR = ContextCompat.getColor(BaseApp.ctx, R.color.dayBackground1)
val PREF_NOTIFICATION_TEXT_COLOR = ContextCompat.getColor(BaseApp.ctx, R.color.dayText2)
/**
 * Shapes are stored as enum name strings, so read them with getPrefString and convert back with
 * the Shape enum.
 */
val PREF_NOTIFICATION_COVER_SHAPE = Shape.CIRCLE.name

// Shortcut
val PREF_SHORTCUT_SHAPE = Shape.CIRCLE.name

// Widget
val PREF_WIDGET_PRIMARY_TEXT_COLOR = ContextCompat.getColor(BaseApp.ctx, R.color.widgetPrimaryText)
val PREF_WIDGET_SECONDARY_TEXT_COLOR = ContextCompat.getColor(BaseApp.ctx, R.color.widgetSecondaryText)
val PREF_WIDGET_BACKGROUND_COLOR = ContextCompat.getColor(BaseApp.ctx, R.color.widgetBackground)
val PREF_WIDGET_INNER_BACKGROUND_COLOR = ContextCompat.getColor(BaseApp.ctx, R.color.widgetInnerBackground)
val PREF_WIDGET_CONTROL_BAR_COLOR = ContextCompat.getColor(BaseApp.ctx, R.color.widgetControlBar)
val PREF_WIDGET_CONTROL_BAR_CONTENT_COLOR = ContextCompat.getColor(BaseApp.ctx, R.color.widgetControlBarContent)
val PREF_WIDGET_COVER_SHAPE = Shape.SQUARE.name
const val PREF_WIDGET_HIDE_COVERS = false
const val PREF_WIDGET_HIDE_SECONDARY_TEXT = false

/**
 * Opened once at file initialization and shared by every helper below.
 */
private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApp.ctx)

/**
 * apply updates memory at once and writes to disk in the background, so a read right after sees
 * the new value.
 */
fun setPrefString(preference: Preference, value: String) = prefs.edit().putString(preference.key, value).apply()
/**
 * Returns null when the key was never written.
 */
fun getPrefString(preference: Preference): String? = prefs.getString(preference.key, null)
fun getPrefString(preference: Preference, defaultValue: String): String = prefs.getString(preference.key, defaultValue)

fun getPrefBoolean(preference: Preference, defaultValue: Boolean) = prefs.getBoolean(preference.key, defaultValue)
/**
 * A stored value of another type makes these getters throw ClassCastException rather than return
 * the default.
 */
fun getPrefBoolean(preference: Preference) = prefs.getBoolean(preference.key, false)
fun setPrefBoolean(preference: Preference, checked: Boolean) = prefs.edit().putBoolean(preference.key, checked).apply()

fun getPrefLong(preference: Preference, defaultValue: Long) = prefs.getLong(preference.key, defaultValue)

fun setPrefInt(preference: Preference, value: Int) = prefs.edit().putInt(preference.key, value).apply()
/**
 * -1 stands for "never set", so callers must not use -1 as a real value.
 */
fun getPrefInt(preference: Preference) = prefs.getInt(preference.key, -1)
fun getPrefInt(preference: Preference, defaultValue: Int) = prefs.getInt(preference.key, defaultValue)

/**
 * Removes every key in the file, not only those in Preference; afterwards all getters return their
 * defaults.
 */
fun resetPreferences() = prefs.edit().clear().apply()
