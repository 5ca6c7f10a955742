package com.mk.sign.spotify.util

import androidx.annotation.StringRes
import com.mk.sign.spotify.R

/**
 * prefValue is the number stored for the mode, explicit per mode and
 * independent of declaration order.
 */
enum class DayNightMode(val prefValue: Int, @StringRes val textRes: Int) {
    DAY(0, R.string.day_mode),
    NIGHT(1, R.string.night_mode),
    AUTO(2, R.string.auto_mode)
}
