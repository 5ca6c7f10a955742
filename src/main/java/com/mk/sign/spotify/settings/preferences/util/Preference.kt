/*
 * Enumerates every setting the app stores, pairing each enum constant with the literal key string
 * under which its value lives in shared preferences. The top-level helpers in Preferences.kt take
 * one of these constants and read or write its key, so the enum is the single list of valid keys.
 */
package com.mk.sign.spotify.settings.preferences.util

/**
 * The key is what is persisted, so changing a string orphans values already saved under the old
 * one, while renaming the constant is harmless.
 */
enum class Preference(val key: String) {
    // Placeholder
    PLACEHOLDER_CONTENT("pref_placeholder_content"),

    // Night Mode
    NIGHT_MODE("pref_night_mode"),
    NIGHT_MODE_TITLE("pref_night_mode_title"),
    NIGHT_MODE_ACCENT_COLOR("pref_night_mode_accent_color"),
    NIGHT_MODE_AUTOMATIC_TIME_START("pref_night_mode_automatic_time_start"),
    NIGHT_MODE_AUTOMATIC_TIME_START_TITLE("pref_night_mode_automatic_time_start_title"),
    NIGHT_MODE_AUTOMATIC_TIME_END("pref_night_mode_automatic_time_end"),
    NIGHT_MODE_AUTOMATIC_TIME_END_TITLE("pref_night_mode_automatic_time_end_title"),

    // Bottom Bar Layout
    LAYOUT_BOTTOM_BAR_TYPE("pref_layout_bottom_bar_type"),
    LAYOUT_BOTTOM_BAR_TYPE_TEXT("pref_layout_bottom_bar_type_text"),

    // Notification
    NOTIFICATION("notification"),
    NOTIFICATION_BACKGROUND_COLOR("notification_background_color"),
    NOTIFICATION_TEXT_COLOR("notification_text_color"),
    NOTIFICATION_HIDE_TEXT("notification_hide_text"),
    NOTIFICATION_AMOUNT("notification_amount"),
    NOTIFICATION_COVER_SHAPE("notification_cover_shape"),

    // Shortcut
    SHORTCUT_SHAPE("shortcut_shape"),

    // Widget
    WIDGET_PRIMARY_TEXT_COLOR("widget_primary_text_color"),
    WIDGET_SECONDARY_TEXT_COLOR("widget_secondary_text_color"),
    /**
     * Constant name and key differ here, for example "widget_bg_color", so look up the key string
     * itself when matching stored data.
     */
    WIDGET_BACKGROUND_COLOR("widget_bg_color"),
    WIDGET_INNER_BACKGROUND_COLOR("widget_bg_item_color"),
    WIDGET_CONTROL_BAR_COLOR("widget_control_bar_color"),
    WIDGET_CONTROL_BAR_CONTENT_COLOR("widget_control_bar_content_color"),
    WIDGET_COVER_SHAPE("widget_cover_shape"),
    WIDGET_HIDE_COVERS("widget_hide_covers"),
    WIDGET_HIDE_SECONDARY_TEXT("widget_hide_secondary_text")
}
