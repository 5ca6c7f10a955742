/*
 * Collects theme and color helpers: reading a theme attribute, tinting menu icons and drawables
 * with color filters, choosing the AppCompat night mode from a stored preference, and brightening
 * or darkening the primary color. Two palette tables are built from color resources and returned
 * by getters. The first holds 19 base colors, and the second holds one row of shades for each of
 * them. The tables and several helpers read resources through BaseApp.ctx. The tables are filled
 * when this file's top-level properties are initialized, which happens the first time anything
 * here is used, so that context must be set before then.
 */
package com.mk.sign.spotify.util

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.MenuItem

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseApp
import com.mk.sign.spotify.settings.preferences.util.PREF_NIGHT_MODE_DEFAULT
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.getPrefInt

private const val TAG = "Theme"

/**********                       ******************
 ****************       THEME       ***************
 **********                       ******************/
fun Context?.getStyleColor(resId: Int): Int {
    // A fresh TypedValue has data 0, so the result is 0 when the receiver is null or the attribute
    // is not found in the theme.
    val value = TypedValue()
    // resolveRefs is true, so an attribute that points to another resource is followed to its
    // final value, and data then holds the resolved value, such as a color int.
    this?.theme?.resolveAttribute(resId, value, true)
    return value.data
}

/**
 * Null items and items without an icon are skipped. SRC_ATOP paints the color only over the icon's
 * opaque pixels, so the icon keeps its shape.
 */
fun colorMenuItems(color: Int, vararg icons: MenuItem?) =
    icons.filterNotNull().forEach { it.icon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP) }

/**
 * A null sequence tints nothing. Each top-level item gets the given color, but the icons of its
 * submenu items (one level deep) always get the theme's text1 attribute color instead.
 */
fun colorMenuItems(context: Context, color: Int, icons: Sequence<MenuItem>?) {
    icons?.forEach {
        // The inner lambda's it shadows the outer item, so inside it refers to a submenu item.
        it.subMenu?.itemsSequence()?.forEach {
            it.icon?.apply { setColorFilter(context.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP) }
        }
        it.icon?.apply { setColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
    }
}

fun setAppThemeMode() {
    // The chosen mode is applied through AppCompatDelegate.setDefaultNightMode. The automatic
    // branch decides only once per call, so this must be called again for the mode to follow a
    // change in time of day.
    when (getPrefInt(Preference.NIGHT_MODE, PREF_NIGHT_MODE_DEFAULT)) {
        // The DAY preference value forces light mode and the NIGHT value forces dark mode,
        // whatever the clock says.
        DayNightMode.DAY.prefValue -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        DayNightMode.NIGHT.prefValue -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        /*2*/else -> {
            // Any other stored value, including an unknown one, falls here and picks dark or light
            // from isNightTime() at the moment of the call.
            if (isNightTime()) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}

/**
 * The returned color comes from getVariantOfPrimary(1.2f): colorPrimary with its HSV value raised
 * by 20 percent, pinned at 1.
 */
fun getPrimaryFrontColor(ctx: Context): Int {
    val primary    = ContextCompat.getColor(ctx, R.color.colorPrimary)
    val contrast   = ColorUtils.calculateContrast(primary, ctx.getStyleColor(R.attr.background1))
    val hsv = FloatArray(3)
    Color.colorToHSV(ContextCompat.getColor(ctx, R.color.colorPrimary), hsv)

    // Because it goes through getVariantOfPrimary, the result is read through BaseApp.ctx and does
    // not depend on ctx.
    return getVariantOfPrimary(1.2f)
}

/**
 * Converts colorPrimary to HSV, scales only the value (brightness) by intensity, and converts
 * back, so hue, saturation and alpha are kept. For example, a value of 0.5 with intensity 1.2
 * gives 0.6. A value of 0.9 gives 1.08, which Color.HSVToColor pins to 1. An intensity below 1
 * darkens the color, and 0 gives black.
 */
fun getVariantOfPrimary(intensity: Float): Int {
    val hsv = FloatArray(3)
    // Uses the application context, so the color is resolved against the application's resources
    // and not an activity's theme.
    Color.colorToHSV(ContextCompat.getColor(BaseApp.ctx, R.color.colorPrimary), hsv)
    hsv[2] *= intensity
    return Color.HSVToColor(hsv)
}

/**
 * Null entries are skipped. getPrimaryFrontColor is recomputed for every drawable, although it
 * gives the same color each time.
 */
fun themeDrawables(ctx: Context, drawables: Array<Drawable?>) =
    drawables.forEach { it?.setColorFilter(getPrimaryFrontColor(ctx), PorterDuff.Mode.SRC_ATOP) }

/**
 * Holds the 500 shade of each of the 19 Material color families. Index i here pairs with row i of
 * colorsSecondLayer. The colors are read once at initialization and kept, so a later change to the
 * resources' configuration does not refresh them.
 */
private val colorsFirstLayer = intArrayOf(getColor(R.color.md_grey_500), getColor(R.color.md_blue_grey_500),
    getColor(R.color.md_brown_500), getColor(R.color.md_red_500), getColor(R.color.md_pink_500),
    getColor(R.color.md_purple_500), getColor(R.color.md_deep_purple_500), getColor(R.color.md_indigo_500),
    getColor(R.color.md_blue_500), getColor(R.color.md_light_blue_500), getColor(R.color.md_cyan_500),
    getColor(R.color.md_teal_500), getColor(R.color.md_green_500), getColor(R.color.md_light_green_500),
    getColor(R.color.md_lime_500), getColor(R.color.md_yellow_500),
    getColor(R.color.md_amber_500), getColor(R.color.md_orange_500), getColor(R.color.md_deep_orange_500)
)

/**
 * Each row belongs to the entry of colorsFirstLayer at the same index and starts with the 400
 * shade, which repeats later in the row. Rows differ in length (grey 14, blue grey and brown 11,
 * others 15). There are 19 rows, one for each of the 19 first-layer colors.
 */
private val colorsSecondLayer = arrayOf(
    intArrayOf(getColor(R.color.md_grey_400), getColor(R.color.md_grey_0), getColor(R.color.md_grey_50),
        getColor(R.color.md_grey_100), getColor(R.color.md_grey_200), getColor(R.color.md_grey_300),
        getColor(R.color.md_grey_400), getColor(R.color.md_grey_500), getColor(R.color.md_grey_600),
        getColor(R.color.md_grey_700), getColor(R.color.md_grey_800), getColor(R.color.md_grey_850),
        getColor(R.color.md_grey_900), getColor(R.color.md_black_1000)),
    intArrayOf(getColor(R.color.md_blue_grey_400), getColor(R.color.md_blue_grey_50), getColor(R.color.md_blue_grey_100),
        getColor(R.color.md_blue_grey_200), getColor(R.color.md_blue_grey_300), getColor(R.color.md_blue_grey_400),
        getColor(R.color.md_blue_grey_500), getColor(R.color.md_blue_grey_600), getColor(R.color.md_blue_grey_700),
        getColor(R.color.md_blue_grey_800), getColor(R.color.md_blue_grey_900)),
    intArrayOf(getColor(R.color.md_brown_400), getColor(R.color.md_brown_50), getColor(R.color.md_brown_100),
        getColor(R.color.md_brown_200), getColor(R.color.md_brown_300), getColor(R.color.md_brown_400),
        getColor(R.color.md_brown_500), getColor(R.color.md_brown_600), getColor(R.color.md_brown_700),
        getColor(R.color.md_brown_800), getColor(R.color.md_brown_900)),
    intArrayOf(getColor(R.color.md_red_400), getColor(R.color.md_red_50), getColor(R.color.md_red_100),
        getColor(R.color.md_red_200), getColor(R.color.md_red_300), getColor(R.color.md_red_400),
        getColor(R.color.md_red_500), getColor(R.color.md_red_600), getColor(R.color.md_red_700),
        getColor(R.color.md_red_800), getColor(R.color.md_red_900), getColor(R.color.md_red_A100),
        getColor(R.color.md_red_A200), getColor(R.color.md_red_A400), getColor(R.color.md_red_A700)),
    intArrayOf(getColor(R.color.md_pink_400), getColor(R.color.md_pink_50), getColor(R.color.md_pink_100),
        getColor(R.color.md_pink_200), getColor(R.color.md_pink_300), getColor(R.color.md_pink_400),
        getColor(R.color.md_pink_500), getColor(R.color.md_pink_600), getColor(R.color.md_pink_700),
        getColor(R.color.md_pink_800), getColor(R.color.md_pink_900), getColor(R.color.md_pink_A100),
        getColor(R.color.md_pink_A200), getColor(R.color.md_pink_A400), getColor(R.color.md_pink_A700)),
    intArrayOf(getColor(R.color.md_purple_400), getColor(R.color.md_purple_50), getColor(R.color.md_purple_100),
        getColor(R.color.md_purple_200), getColor(R.color.md_purple_300), getColor(R.color.md_purple_400),
        getColor(R.color.md_purple_500), getColor(R.color.md_purple_600), getColor(R.color.md_purple_700),
        getColor(R.color.md_purple_800), getColor(R.color.md_purple_900), getColor(R.color.md_purple_A100),
        getColor(R.color.md_purple_A200), getColor(R.color.md_purple_A400), getColor(R.color.md_purple_A700)),
    intArrayOf(getColor(R.color.md_deep_purple_400), getColor(R.color.md_deep_purple_50), getColor(R.color.md_deep_purple_100),
        getColor(R.color.md_deep_purple_200), getColor(R.color.md_deep_purple_300), getColor(R.color.md_deep_purple_400),
        getColor(R.color.md_deep_purple_500), getColor(R.color.md_deep_purple_600), getColor(R.color.md_deep_purple_700),
        getColor(R.color.md_deep_purple_800), getColor(R.color.md_deep_purple_900), getColor(R.color.md_deep_purple_A100),
        getColor(R.color.md_deep_purple_A200), getColor(R.color.md_deep_purple_A400), getColor(R.color.md_deep_purple_A700)),
    intArrayOf(getColor(R.color.md_indigo_400), getColor(R.color.md_indigo_50), getColor(R.color.md_indigo_100),
        getColor(R.color.md_indigo_200), getColor(R.color.md_indigo_300), getColor(R.color.md_indigo_400),
        getColor(R.color.md_indigo_500), getColor(R.color.md_indigo_600), getColor(R.color.md_indigo_700),
        getColor(R.color.md_indigo_800), getColor(R.color.md_indigo_900), getColor(R.color.md_indigo_A100),
        getColor(R.color.md_indigo_A200), getColor(R.color.md_indigo_A400), getColor(R.color.md_indigo_A700)),
    intArrayOf(getColor(R.color.md_blue_400), getColor(R.color.md_blue_50), getColor(R.color.md_blue_100),
        getColor(R.color.md_blue_200), getColor(R.color.md_blue_300), getColor(R.color.md_blue_400),
        getColor(R.color.md_blue_500), getColor(R.color.md_blue_600), getColor(R.color.md_blue_700),
        getColor(R.color.md_blue_800), getColor(R.color.md_blue_900), getColor(R.color.md_blue_A100),
        getColor(R.color.md_blue_A200), getColor(R.color.md_blue_A400), getColor(R.color.md_blue_A700)),
    intArrayOf(getColor(R.color.md_light_blue_400), getColor(R.color.md_light_blue_50), getColor(R.color.md_light_blue_100),
        getColor(R.color.md_light_blue_200), getColor(R.color.md_light_blue_300), getColor(R.color.md_light_blue_400),
        getColor(R.color.md_light_blue_500), getColor(R.color.md_light_blue_600), getColor(R.color.md_light_blue_700),
        getColor(R.color.md_light_blue_800), getColor(R.color.md_light_blue_900), getColor(R.color.md_light_blue_A100),
        getColor(R.color.md_light_blue_A200), getColor(R.color.md_light_blue_A400), getColor(R.color.md_light_blue_A700)),
    intArrayOf(getColor(R.color.md_cyan_400), getColor(R.color.md_cyan_50), getColor(R.color.md_cyan_100),
        getColor(R.color.md_cyan_200), getColor(R.color.md_cyan_300), getColor(R.color.md_cyan_400),
        getColor(R.color.md_cyan_500), getColor(R.color.md_cyan_600), getColor(R.color.md_cyan_700),
        getColor(R.color.md_cyan_800), getColor(R.color.md_cyan_900), getColor(R.color.md_cyan_A100),
        getColor(R.color.md_cyan_A200), getColor(R.color.md_cyan_A400), getColor(R.color.md_cyan_A700)),
    intArrayOf(getColor(R.color.md_teal_400), getColor(R.color.md_teal_50), getColor(R.color.md_teal_100),
        getColor(R.color.md_teal_200), getColor(R.color.md_teal_300), getColor(R.color.md_teal_400),
        getColor(R.color.md_teal_500), getColor(R.color.md_teal_600), getColor(R.color.md_teal_700),
        getColor(R.color.md_teal_800), getColor(R.color.md_teal_900), getColor(R.color.md_teal_A100),
        getColor(R.color.md_teal_A200), getColor(R.color.md_teal_A400), getColor(R.color.md_teal_A700)),
    intArrayOf(getColor(R.color.md_green_400), getColor(R.color.md_green_50), getColor(R.color.md_green_100),
        getColor(R.color.md_green_200), getColor(R.color.md_green_300), getColor(R.color.md_green_400),
        getColor(R.color.md_green_500), getColor(R.color.md_green_600), getColor(R.color.md_green_700),
        getColor(R.color.md_green_800), getColor(R.color.md_green_900), getColor(R.color.md_green_A100),
        getColor(R.color.md_green_A200), getColor(R.color.md_green_A400), getColor(R.color.md_green_A700)),
    intArrayOf(getColor(R.color.md_light_green_400), getColor(R.color.md_light_green_50), getColor(R.color.md_light_green_100),
        getColor(R.color.md_light_green_200), getColor(R.color.md_light_green_300), getColor(R.color.md_light_green_400),
        getColor(R.color.md_light_green_500), getColor(R.color.md_light_green_600), getColor(R.color.md_light_green_700),
        getColor(R.color.md_light_green_800), getColor(R.color.md_light_green_900), getColor(R.color.md_light_green_A100),
        getColor(R.color.md_light_green_A200), getColor(R.color.md_light_green_A400), getColor(R.color.md_light_green_A700)),
    intArrayOf(getColor(R.color.md_lime_400), getColor(R.color.md_lime_50), getColor(R.color.md_lime_100),
        getColor(R.color.md_lime_200), getColor(R.color.md_lime_300), getColor(R.color.md_lime_400),
        getColor(R.color.md_lime_500), getColor(R.color.md_lime_600), getColor(R.color.md_lime_700),
        getColor(R.color.md_lime_800), getColor(R.color.md_lime_900), getColor(R.color.md_lime_A100),
        getColor(R.color.md_lime_A200), getColor(R.color.md_lime_A400), getColor(R.color.md_lime_A700)),
    intArrayOf(getColor(R.color.md_yellow_400), getColor(R.color.md_yellow_50), getColor(R.color.md_yellow_100),
        getColor(R.color.md_yellow_200), getColor(R.color.md_yellow_300), getColor(R.color.md_yellow_400),
        getColor(R.color.md_yellow_500), getColor(R.color.md_yellow_600), getColor(R.color.md_yellow_700),
        getColor(R.color.md_yellow_800), getColor(R.color.md_yellow_900), getColor(R.color.md_yellow_A100),
        getColor(R.color.md_yellow_A200), getColor(R.color.md_yellow_A400), getColor(R.color.md_yellow_A700)),
    intArrayOf(getColor(R.color.md_amber_400), getColor(R.color.md_amber_50), getColor(R.color.md_amber_100),
        getColor(R.color.md_amber_200), getColor(R.color.md_amber_300), getColor(R.color.md_amber_400),
        getColor(R.color.md_amber_500), getColor(R.color.md_amber_600), getColor(R.color.md_amber_700),
        getColor(R.color.md_amber_800), getColor(R.color.md_amber_900), getColor(R.color.md_amber_A100),
        getColor(R.color.md_amber_A200), getColor(R.color.md_amber_A400), getColor(R.color.md_amber_A700)),
    intArrayOf(getColor(R.color.md_orange_400), getColor(R.color.md_orange_50), getColor(R.color.md_orange_100),
        getColor(R.color.md_orange_200), getColor(R.color.md_orange_300), getColor(R.color.md_orange_400),
        getColor(R.color.md_orange_500), getColor(R.color.md_orange_600), getColor(R.color.md_orange_700),
        getColor(R.color.md_orange_800), getColor(R.color.md_orange_900), getColor(R.color.md_orange_A100),
        getColor(R.color.md_orange_A200), getColor(R.color.md_orange_A400), getColor(R.color.md_orange_A700)),
    intArrayOf(getColor(R.color.md_deep_orange_400), getColor(R.color.md_deep_orange_50), getColor(R.color.md_deep_orange_100),
        getColor(R.color.md_deep_orange_200), getColor(R.color.md_deep_orange_300), getColor(R.color.md_deep_orange_400),
        getColor(R.color.md_deep_orange_500), getColor(R.color.md_deep_orange_600), getColor(R.color.md_deep_orange_700),
        getColor(R.color.md_deep_orange_800), getColor(R.color.md_deep_orange_900), getColor(R.color.md_deep_orange_A100),
        getColor(R.color.md_deep_orange_A200), getColor(R.color.md_deep_orange_A400), getColor(R.color.md_deep_orange_A700))
)

/**
 * Returns the shared array itself, not a copy, so any write through the result changes the table
 * for every caller.
 */
fun getColorsFirstLayer(): IntArray = colorsFirstLayer
/**
 * Returns the shared outer array, whose rows are also shared. Rows differ in length, so callers
 * must check each row's own size before indexing.
 */
fun getColorsSecondLayer(): Array<IntArray> = colorsSecondLayer

/**
 * Resolves through the application context and does not depend on any activity, so it works
 * outside one but ignores activity theme overlays.
 */
fun getColor(id: Int) = ContextCompat.getColor(BaseApp.ctx, id)

/**
 * ContextCompat.getDrawable can return null, so callers must handle a null result.
 */
fun getDrawable(id: Int) = ContextCompat.getDrawable(BaseApp.ctx, id)
