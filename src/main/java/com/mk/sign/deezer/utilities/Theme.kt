/*
 * Applies the stored theme choice to AppCompat's default night mode and reads color values from
 * the current theme's attributes.
 */
package com.mk.sign.deezer.utilities

import android.content.Context
import android.support.v7.app.AppCompatDelegate
import android.util.TypedValue

fun setMode() {
    // Stored theme index: 0 = day, 1 = night, 2 = automatic
    when (appTheme) {
        0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO)
    }
}

@JvmName("getStyleColorOf")
fun Context.getStyleColor(resId: Int): Int = getStyleColor(this, resId)

/**
 * Returns TypedValue.data after resolving references, which for a color attribute is the ARGB int;
 * an unresolvable attribute yields 0.
 */
fun getStyleColor(ctx: Context, resId: Int): Int {
    val outValue = TypedValue()
    ctx.theme.resolveAttribute(resId, outValue, true)

    return outValue.data
}
