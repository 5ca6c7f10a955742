/*
 * Serializable enum of settings pages, whose only value is ABOUT.
 */
package com.mk.sign.spotify.util

import java.io.Serializable

enum class SettingsPage : Serializable {
    ABOUT
}
