/*
 * Tints a SwitchCompat from theme attributes as soon as it is built: each of the three
 * constructors runs init. init builds unchecked and checked color pairs, choosing the track pair
 * by the app-wide default night mode. It then sets white button and thumb tint lists and a white
 * highlight, tints the wrapped thumb and track drawables, and passes the relative compound
 * drawables to themeDrawables.
 */
package com.mk.sign.spotify.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.mk.sign.spotify.R
import com.mk.sign.spotify.util.getStyleColor
import com.mk.sign.spotify.util.themeDrawables

class CustomSwitch : SwitchCompat {

    companion object {
        private const val TAG = "ThemedSwitch"
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    @SuppressLint("RestrictedApi")
    private fun init() {

        // Index 0 matches the unchecked state and index 1 the checked state. Every color array
        // below must keep that order, because ColorStateList takes the first spec that matches.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        // Create the color arrays for the thumb and the track
        val thumbColors: IntArray
        val trackColors: IntArray
        // Only an explicit MODE_NIGHT_YES takes the second branch, and follow-system or unset
        // modes fall to the first. The branches differ only in the checked track color:
        // background5 here, colorPrimary in the night branch.
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
            thumbColors = intArrayOf(
                context.getStyleColor(R.attr.text1),
                context.getStyleColor(R.attr.colorPrimary)
            )
            trackColors = intArrayOf(
                context.getStyleColor(R.attr.background5),
                context.getStyleColor(R.attr.background5)
            )
        } else {
            thumbColors = intArrayOf(
                context.getStyleColor(R.attr.text1),
                context.getStyleColor(R.attr.colorPrimary)
            )
            trackColors = intArrayOf(
                context.getStyleColor(R.attr.background5),
                context.getStyleColor(R.attr.colorPrimary)
            )
        }

        val tintColors = intArrayOf(Color.WHITE, Color.WHITE)
        highlightColor = Color.WHITE


        // setButtonTintList exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            buttonTintList = ColorStateList(states, tintColors)
        }

        thumbTintList = ColorStateList(states, tintColors)

        DrawableCompat.setTintList(
            DrawableCompat.wrap(thumbDrawable),
            ColorStateList(states, thumbColors)
        )
        DrawableCompat.setTintList(
            DrawableCompat.wrap(trackDrawable),
            ColorStateList(states, trackColors)
        )

        themeDrawables(context, compoundDrawablesRelative)
    }
}
