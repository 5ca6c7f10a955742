/*
 * Serializable enum naming three preference pages: notification, shortcuts and widgets.
 */
package com.mk.sign.spotify.util

import java.io.Serializable

enum class PreferencePage : Serializable {
    NOTIFICATION,
    SHORTCUTS,
    WIDGETS
}
