/*
 * Gives a TextView a bundled Roboto font from FontCache, in the same way as the EditText variant,
 * but through a typeface and style pair. With attributes, applyCustomFont reads android:textStyle
 * and selectTypeface maps it to a font file and an optional style. The style in that pair decides
 * which setTypeface overload runs.
 */
package com.mk.sign.spotify.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.mk.sign.spotify.util.FontCache

/**
 * Custom class for controlling fonts with TextView
 */

class RobotoTextView : TextView {

    companion object {
        private const val ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android"
    }

    constructor(context: Context?) : super(context) {
        applyCustomFont(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyCustomFont(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        applyCustomFont(context, attrs)
    }

    private fun applyCustomFont(context: Context?) {
        typeface = FontCache.getTypeface("Roboto-Regular.ttf", context)
    }

    private fun applyCustomFont(context: Context?, attrs: AttributeSet?) {
        val textStyle =
            attrs?.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL)

        // The destructured local typeface shadows the view's typeface property inside this method.
        // The call below therefore passes the selected font, not the current one.
        val (typeface, style) = selectTypeface(context, textStyle)

        // Every branch below returns a null style, so only the one-argument setTypeface is ever
        // reached; no synthetic style is added on top of the chosen file.
        if (style != null)
            setTypeface(typeface, style)
        else
            setTypeface(typeface)
    }

    /**
     * Any textStyle outside 0 to 3, or null when no attributes were given, falls through to the
     * regular file. A bold style gets the Medium file.
     */
    private fun selectTypeface(context: Context?, textStyle: Int?): Pair<Typeface?, Int?> {

        return when {
            textStyle == Typeface.BOLD -> { // bold
                Pair(FontCache.getTypeface("Roboto-Medium.ttf", context), null)
            }
            textStyle == Typeface.ITALIC -> { // italic
                Pair(FontCache.getTypeface("Roboto-Italic.ttf", context), null)
            }
            textStyle == Typeface.BOLD_ITALIC -> { // bold italic
                Pair(FontCache.getTypeface("Roboto-BoldItalic.ttf", context), null)
            }
            textStyle == Typeface.NORMAL -> { // regular
                Pair(FontCache.getTypeface("Roboto-Regular.ttf", context), null)
            }
            else -> {
                Pair(FontCache.getTypeface("Roboto-Regular.ttf", context), null)
            }
        }
    }
}
