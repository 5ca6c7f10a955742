/*
 * Exposes a menu's items as a Kotlin sequence that reads them by index. Each iterator records the
 * menu size when it is created and fails if that size later changes.
 */
package com.mk.sign.spotify.util

import android.view.Menu
import android.view.MenuItem
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class MenuItemsSequence(private val menu: Menu) : Sequence<MenuItem> {

    override fun iterator(): Iterator<MenuItem> {
        return MenuItemIterator(menu)
    }

    private class MenuItemIterator(private val menu: Menu) : Iterator<MenuItem> {

        private val count = menu.size()
        private var index: Int = 0

        override fun next(): MenuItem {
            if (!hasNext())
                throw NoSuchElementException()
            return menu.getItem(index++)
        }

        override fun hasNext(): Boolean {
            // Catches items being added or removed during iteration, which would otherwise skip or
            // repeat items.
            if (count != menu.size()) {
                throw ConcurrentModificationException()
            }
            return index < count
        }
    }

}
