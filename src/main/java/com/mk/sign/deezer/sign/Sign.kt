/*
 * Hosts a two-page pager, Entries first and Help second, with a toolbar menu for opening Settings
 * or forcing an entry reload. onCreate builds the tabs, attaches the adapter and links tab and
 * pager selection both ways, then picks the starting page from the cached entries. The companion
 * keeps the live instance in sign so other code can call recreate or displayHelpPage without
 * holding a reference; both do nothing while sign is null.
 */
package com.mk.sign.deezer.sign

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.SignActivity
import com.mk.sign.deezer.data.Firebase
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.entries.Entries
import com.mk.sign.deezer.misc.Help
import com.mk.sign.deezer.settings.Settings
import com.mk.sign.deezer.utilities.UniversalTabsAdapter

import kotlinx.android.synthetic.main.sign.*

/**
 * Main activity for this app
 * 1) Sign creation tabs
 * 2) Help tab
 * 3) Settings in options menu
 * */
class Sign : SignActivity(), SignView.View {

    companion object {
        private val TAG = "Sign"

        /**
         * Set in onCreate and cleared in onDestroy only while it still points at the instance
         * being destroyed, so a newer instance that has already registered is not wiped.
         */
        var sign: Sign? = null

        /**Immediately recreates Activity*/
        fun recreate() = sign?.recreate()

        /**Switches to the help tab after a short delay*/
        fun displayHelpPage() = sign?.findViewById<ViewPager>(R.id.viewPager)?.let {
            // Handler() binds to the calling thread's looper, so this must run on a thread that
            // has one; after 300 ms the pager moves to index 1, the Help page in the adapter
            // order.
            Handler().postDelayed({
                it.currentItem = 1
            }, 300)
        }

    }

    private var presenter = SignPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sign)

        setSupportActionBar(toolbar)

        sign = this


        /**Sets up tabs, their adapter and listeners*/
        tabs.run {

            addTab(this.newTab().setIcon(R.drawable.ic_list))

            addTab(this.newTab().setIcon(R.drawable.ic_help))

            setSelectedTabIndicatorColor(Color.WHITE)
        }

        // With two tabs the limit is 2, so both fragments stay alive instead of being destroyed
        // when off screen.
        viewPager.offscreenPageLimit = tabs.tabCount

        viewPager.adapter = UniversalTabsAdapter(
                supportFragmentManager,
                arrayOf<Fragment>(Entries(), Help()))

        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))

        // Together with the page listener above, this syncs both directions: swiping moves the tab
        // indicator and tapping a tab moves the pager.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {

                viewPager?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Opens Help (1) only when the cache returns an empty list; a non-empty list or null both
        // compare false and open Entries (0).
        viewPager.currentItem = if(PersistentCache.getEntries()?.isEmpty() == true) 1 else 0
    }

    /*----------------------------------------------------------------------------------------------
    |
    |   OPTIONS MENU
    |
    * --------------------------------------------------------------------------------------------*/
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        menuInflater.inflate(R.menu.menu_sign, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {

            R.id.settings -> {
                /**Opens Settings activity*/
                startActivity(Intent(this, Settings::class.java))
            }

            R.id.update -> {
                /**Reloads entries from Firebase and recreates the activity*/
                Toast.makeText(this, getString(R.string.force_update), Toast.LENGTH_LONG).show()
                Firebase.loadEntries()
                // Calls the activity's own recreate right after the reload is requested, so the
                // new instance's onCreate reads the cached entries again.
                recreate()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Clears the static reference unless a newer instance has already replaced it.
        if (sign === this) sign = null
        super.onDestroy()
    }
}
