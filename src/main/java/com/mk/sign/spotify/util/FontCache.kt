/*
 * Loads typefaces from the assets folder "fonts/<name>" and caches them by name, so each font is
 * read once.
 */
package com.mk.sign.spotify.util

import android.content.Context
import android.graphics.Typeface
import android.util.Log

object FontCache {
    private val fontCache = HashMap<String, Typeface>()

    fun getTypeface(fontName: String, context: Context?): Typeface {
        var typeface = fontCache[fontName]
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context?.assets, "fonts/$fontName")
            } catch (e: Exception) {
                Log.d("Typeface", "exception" + e.message)
                // A failed load returns the default typeface without caching it, so the next call
                // retries the load.
                return Typeface.DEFAULT
            }
            fontCache[fontName] = typeface
        }
        return typeface!!
    }
}
