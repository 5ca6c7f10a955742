/*
 * The main screen is a two-page ViewPager, with the content list first and the add form second,
 * kept in step with a two-item bottom navigation bar. onCreateView stores the binding in a
 * companion field, and onActivityCreated builds the pager and then the bar that drives it. The
 * options menu switches between day, night and auto theme modes or opens settings. A mode change
 * is saved to preferences and, after a short delay, the app restarts through SplashActivity.
 */
package com.mk.sign.spotify.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.mk.sign.spotify.R
import com.mk.sign.spotify.add.AddFragment
import com.mk.sign.spotify.content.ContentFragment
import com.mk.sign.spotify.databinding.MainFragBinding
import com.mk.sign.spotify.settings.SettingsActivity
import com.mk.sign.spotify.settings.preferences.util.PREF_NIGHT_MODE_DEFAULT
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.getPrefInt
import com.mk.sign.spotify.settings.preferences.util.setPrefInt
import com.mk.sign.spotify.settings.preferences.util.setPrefString
import com.mk.sign.spotify.splash.SplashActivity
import com.mk.sign.spotify.util.DayNightMode
import com.mk.sign.spotify.util.colorMenuItems
import com.mk.sign.spotify.util.delayedExecution
import com.mk.sign.spotify.util.getStyleColor
import com.mk.sign.spotify.util.itemsSequence
import com.mk.sign.spotify.util.UniversalTabsAdapter

class MainFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding goes into the companion field, so every instance shares it and the newest
        // view overwrites it; setSecondPage depends on it being set.
        viewDataBinding = MainFragBinding.inflate(inflater, container, false)
                .apply { viewmodel = (activity as MainActivity).obtainViewModel() }
        setHasOptionsMenu(true)
        return viewDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The pager must be ready before the bar, because the bar's tab listener and its final
        // setCurrentItem(0) act on the pager.
        setupViewPager()
        setupBottomNavigation()
    }

    private fun setupBottomNavigation() = viewDataBinding.bottomNavigation.apply {
        addItem(
                AHBottomNavigationItem(
                        getString(R.string.content),
                        R.drawable.ic_list,
                        activity.getStyleColor(R.attr.colorAccent)
                )
        )
        addItem(
                AHBottomNavigationItem(
                        getString(R.string.add),
                        R.drawable.ic_add,
                        activity.getStyleColor(R.attr.colorAccent)
                )
        )
        accentColor = activity.getStyleColor(R.attr.colorAccent)
        inactiveColor = activity.getStyleColor(R.attr.iconColor)
        defaultBackgroundColor = activity.getStyleColor(R.attr.background1)
        isForceTint = true
        isBehaviorTranslationEnabled = false
        titleState = AHBottomNavigation.TitleState.ALWAYS_HIDE
        // wasSelected is true when the tapped tab is already current, so a second tap does not
        // move the pager; the false flag switches pages without animation.
        setOnTabSelectedListener { position, wasSelected ->
            if (!wasSelected) viewDataBinding.viewPager.setCurrentItem(position, false)
            true
        }
        setCurrentItem(0)
    }

    private fun setupViewPager() {
        // Old listeners are removed first, so a recreated view does not keep adding callbacks to
        // the same pager.
        viewDataBinding.viewPager.clearOnPageChangeListeners()
        // The order of this array sets the page positions, 0 for content and 1 for add, matching
        // the order the tabs are added.
        val fragments = arrayOf<Fragment>(ContentFragment.newInstance(), AddFragment.newInstance())
        viewDataBinding.viewPager.adapter = UniversalTabsAdapter(childFragmentManager, *fragments)
        viewDataBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            // During a drag, position is the page at the left edge. Swiping from page 0 to page 1
            // keeps reporting 0 until page 1 fully settles, so the tab changes only at the end.
            // Passing false stops the tab listener from firing back into the pager.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                viewDataBinding.bottomNavigation.setCurrentItem(position, false)
            }

            override fun onPageSelected(position: Int) {}
        })
        viewDataBinding.viewPager.currentItem = 0
        // With only two pages, this limit keeps both fragments alive when they are off screen.
        viewDataBinding.viewPager.offscreenPageLimit = 2
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
        context?.run {
            colorMenuItems(this, ContextCompat.getColor(this, R.color.nightText1), menu?.itemsSequence())
        }
        // Hides the menu entry of the mode that is currently active
        when (getPrefInt(Preference.NIGHT_MODE, PREF_NIGHT_MODE_DEFAULT)) {
            DayNightMode.DAY.prefValue -> menu?.findItem(R.id.day_mode)?.isVisible = false
            DayNightMode.NIGHT.prefValue -> menu?.findItem(R.id.night_mode)?.isVisible = false
            DayNightMode.AUTO.prefValue -> menu?.findItem(R.id.auto_mode)?.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.auto_mode -> changeAppThemeMode(DayNightMode.AUTO)
            R.id.day_mode -> changeAppThemeMode(DayNightMode.DAY)
            R.id.night_mode -> changeAppThemeMode(DayNightMode.NIGHT)
            R.id.settings -> {
                startActivity(Intent(activity, SettingsActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Switches & saves app theme mode from checked menu
     */
    private fun changeAppThemeMode(mode: DayNightMode) {
        setPrefInt(Preference.NIGHT_MODE, mode.prefValue)
        setPrefString(Preference.NIGHT_MODE_TITLE, getString(mode.textRes))
        // The activity reference is read again after the 300 ms wait and null-checked, because the
        // fragment may be detached by then. Finishing the old activity after starting the splash
        // screen makes the theme apply from a fresh start.
        delayedExecution(300) {
            val mainAct = (activity as MainActivity?)
            mainAct?.startActivity(Intent(mainAct, SplashActivity::class.java))
            mainAct?.finish()
        }
    }

    companion object {
        private const val TAG = "MainFragment"

        /**
         * The binding must have been set by a created view, or reading it throws. The page change
         * runs 300 ms later on the bar's message queue.
         */
        fun setSecondPage() = viewDataBinding.bottomNavigation.postDelayed({
            viewDataBinding.viewPager.setCurrentItem(2, true)
        }, 300)

        lateinit var viewDataBinding: MainFragBinding

        fun newInstance() = MainFragment()
    }
}
