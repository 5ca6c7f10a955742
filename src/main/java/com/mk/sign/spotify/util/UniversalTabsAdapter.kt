package com.mk.sign.spotify.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * An easy way to make `FragmentTabs`. Just put in constructor needed amount of fragments.
 * */
class UniversalTabsAdapter(manager: FragmentManager, private val fragments: List<Fragment>) : FragmentStatePagerAdapter(manager) {

    /**
     * Copies the varargs into a list so both constructors share the same backing storage type.
     */
    constructor(manager: FragmentManager, vararg fragments: Fragment) : this(manager, fragments.toMutableList())

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; the count must stay the
     * list size.
     */
    override fun getItem(position: Int): Fragment? = fragments[position]

    override fun getCount(): Int = fragments.size
}
