/*
 * Serves a fixed, ordered list of fragments to a pager. Position indexes the constructor's vararg
 * order, and an out-of-range position throws.
 */
package com.mk.sign.deezer.utilities

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class UniversalTabsAdapter(manager: FragmentManager, vararg fragments: Fragment) : FragmentStatePagerAdapter(manager) {
    private val fragments = fragments.toMutableList()

    override fun getItem(position: Int): Fragment? {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
