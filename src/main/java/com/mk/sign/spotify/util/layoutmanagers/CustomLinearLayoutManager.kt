package com.mk.sign.spotify.util.layoutmanagers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical LinearLayoutManager whose scrolling can be switched off.
 */
class CustomLinearLayoutManager(context: Context, private val isScrollEnabled: Boolean) : LinearLayoutManager(context) {

    /**
     * When isScrollEnabled is false the list never scrolls vertically, even if its content
     * overflows.
     */
    override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()
}
