/*
 * Two shape options, each holding the string resource id for its display label.
 */
package com.mk.sign.spotify.util

import androidx.annotation.StringRes
import com.mk.sign.spotify.R

enum class Shape(@StringRes val textRes: Int) {
    CIRCLE(R.string.circle),
    SQUARE(R.string.square)
}
