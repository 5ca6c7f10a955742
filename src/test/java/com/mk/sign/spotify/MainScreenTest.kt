/*
 * Tests the main screen: the launcher path and bottom tabs, placeholders on an empty database,
 * list order, the row popup actions, drag and menu sorting, delete all, night-mode restarts
 * through the splash, and the helpers isNightTime, extractDeezerUrl and Entry equality. Each test
 * first calls resetApp(). Rows are seeded with seed() and entry(), then checked both in storage
 * through storedRows() and on screen through shownTitles(). Row actions go through popupOnRow,
 * which waits for the row to be laid out before tapping its more button.
 */
package com.mk.sign.spotify

import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.mk.sign.spotify.bases.BaseApp
import com.mk.sign.spotify.catcher.CatcherActivity
import com.mk.sign.spotify.content.ContentFragment
import com.mk.sign.spotify.data.PersistentCache
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.main.MainActivity
import com.mk.sign.spotify.main.MainFragment
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.getPrefInt
import com.mk.sign.spotify.splash.SplashActivity
import com.mk.sign.spotify.util.PreferencePage
import com.mk.sign.spotify.util.Shape
import com.mk.sign.spotify.util.extractDeezerUrl
import com.mk.sign.spotify.util.getStyleColor
import com.mk.sign.spotify.util.isNightTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {

    /**
     * Re-read on every access, so it always gives whatever BaseApp.ctx holds at that moment.
     */
    private val ctx get() = BaseApp.ctx

    @Before
    fun setUp() = resetApp()

    private fun list(main: MainActivity) = main.view<RecyclerView>(R.id.entriesRecyclerView)

    /** Primary titles the list shows, through the app's own adapter. */
    private fun shownTitles(main: MainActivity): List<String> {
        // Creates and binds a new holder for every position instead of reading laid-out children,
        // so rows off screen are included. View type 0 is used for every position.
        val recycler = list(main)
        val adapter = recycler.adapter!!
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(recycler, 0)
            // The adapter is typed with a wildcard, so the cast is needed before bindViewHolder
            // can take a plain ViewHolder.
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            holder.itemView.findViewById<android.widget.TextView>(R.id.primary).text.toString()
        }
    }

    private fun startMain(): MainActivity = launch(MainActivity::class.java).get()

    /**
     * Waits until the row at position has a holder. Clicking its more button shows a popup, which
     * ShadowPopupMenu returns as the latest one.
     */
    private fun popupOnRow(main: MainActivity, position: Int): PopupMenu {
        waitUntil { list(main).findViewHolderForAdapterPosition(position) != null }
        list(main).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.more).performClick()
        return ShadowPopupMenu.getLatestPopupMenu()
    }

    /**
     * Calls the popup's click listener directly with the menu item, as a tap on that item would.
     */
    private fun PopupMenu.choose(id: Int) = shadowOf(this).onMenuItemClickListener.onMenuItemClick(menu.findItem(id))

    @Test
    fun launcherIntentReachesMainActivityWhoseTabsSwitchThePager() {
        val launchIntent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launchIntent).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The splash hands over to MainActivity and finishes itself.
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val bar = main.view<AHBottomNavigation>(R.id.bottom_navigation)
        val pager = main.view<ViewPager>(R.id.viewPager)
        assertEquals(2, bar.itemsCount)
        // Clicking the tab views must move the pager in both directions.
        bar.getViewAtPosition(1).performClick()
        assertEquals(1, pager.currentItem)
        bar.getViewAtPosition(0).performClick()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun emptyDatabaseGetsThePlaceholdersAndStartNowMovesToTheAddTab() {
        val main = startMain()
        // Both storage and the adapter must reach the three placeholders before the checks below.
        waitUntil { storedRows().size == 3 && list(main).adapter!!.itemCount == 3 }
        // The trailing space in "Rap/Hip Hop " is part of the stored placeholder title.
        assertEquals(listOf("Top Germany", "Rap/Hip Hop ", "Rock"), storedRows().map { it.first })
        assertEquals(listOf("Top Germany", "Rap/Hip Hop ", "Rock"), shownTitles(main))
        assertEquals(View.VISIBLE, main.view<View>(R.id.header).visibility)
        assertEquals(ctx.getString(R.string.placeholders), main.view<View>(R.id.header).findViewById<android.widget.TextView>(R.id.title).text)
        assertEquals(View.VISIBLE, main.view<View>(R.id.emptyCard).visibility)

        main.view<View>(R.id.startNow).performClick()
        // The pager change is only checked after 400 ms of looper time have run.
        idleFor(400)
        assertEquals(1, main.view<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun savedEntriesShowInTheirStoredOrderWithoutThePlaceholderCards() {
        // Seeded out of order (1, 2, 0), yet shown by index as First, Second, Third.
        seed(entry(1, "Second", "b"), entry(2, "Third", "c"), entry(0, "First", "a"))
        val main = startMain()
        waitUntil { list(main).adapter!!.itemCount == 3 }
        assertEquals(listOf("First", "Second", "Third"), shownTitles(main))
        assertEquals(View.GONE, main.view<View>(R.id.header).visibility)
        assertEquals(View.GONE, main.view<View>(R.id.emptyCard).visibility)

        // A list view rebuilt inside the same activity leaves no observer behind.
        val content = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
                .childFragmentManager.fragments.filterIsInstance<ContentFragment>().single()
        // Detaching destroys the fragment's view. liveEntries must then have no observers, so the
        // observer is tied to the view and not to the fragment. Reattaching must observe again and
        // show all three rows.
        content.requireFragmentManager().beginTransaction().detach(content).commitNow()
        assertFalse(main.obtainViewModelContent().liveEntries.hasObservers())
        content.requireFragmentManager().beginTransaction().attach(content).commitNow()
        waitUntil { list(main).adapter!!.itemCount == 3 }
    }

    @Test
    fun openFromARowStartsTheDeezerUriOrToastsWithoutTheApp() {
        seed(entry(0, "First", "a"), Entry(1, true, "https://www.deezer.com/album/1", coverFile(), "Second", "b", "album"))
        val main = startMain()
        popupOnRow(main, 0).choose(R.id.open)
        // The intent is started through the application context, so it is read from the
        // application's shadow and not the activity's.
        val started = shadowOf(ctx as android.app.Application).nextStartedActivity
        assertEquals(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH, started.action)
        assertEquals("deezer://www.deezer.com/playlist/0?autoplay=true", started.dataString)
        popupOnRow(main, 1).choose(R.id.open)
        assertEquals("deezer://www.deezer.com/album/1?autoplay=true", shadowOf(ctx as android.app.Application).nextStartedActivity.dataString)

        // With checkActivities(true), starting an intent nothing resolves throws
        // ActivityNotFoundException, which stands in for Deezer not being installed; the app must
        // turn it into the deezer_not_installed toast.
        shadowOf(ctx as android.app.Application).checkActivities(true)
        popupOnRow(main, 0).choose(R.id.open)
        assertEquals(ctx.getString(R.string.deezer_not_installed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun hideAndDisplayFollowTheStoredFlagAndTheIndicator() {
        seed(entry(0, "First", "a"))
        val main = startMain()
        val popup = popupOnRow(main, 0)
        // The item title follows the current state: a visible row offers "hide", a hidden one
        // offers "display".
        assertEquals(ctx.getString(R.string.hide), popup.menu.findItem(R.id.visibility).title)
        popup.choose(R.id.visibility)
        // The third component of a stored row is the visibility flag. A hidden row must show its
        // hidden indicator.
        waitUntil { !storedRows()[0].third }
        waitUntil { list(main).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.indicatorHidden)?.visibility == View.VISIBLE }

        val again = popupOnRow(main, 0)
        assertEquals(ctx.getString(R.string.display), again.menu.findItem(R.id.visibility).title)
        again.choose(R.id.visibility)
        waitUntil { storedRows()[0].third }
        waitUntil { list(main).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.indicatorHidden)?.visibility == View.GONE }
    }

    @Test
    fun deleteRemovesTheEntryFromTheListRoomAndTheCache() {
        seed(entry(0, "First", "a"), entry(1, "Second", "b"))
        val main = startMain()
        waitUntil { list(main).adapter!!.itemCount == 2 }
        popupOnRow(main, 0).choose(R.id.delete)
        // Checked without waiting, so the adapter drops the row at once, before storage and the
        // cache catch up.
        assertEquals(1, list(main).adapter!!.itemCount)
        waitUntil { storedRows().map { it.first } == listOf("Second") && shownTitles(main) == listOf("Second") }
        assertEquals(listOf("Second"), PersistentCache.getEntries()!!.map { it.titlePrimary })
    }

    @Test
    fun editOpensTheCatcherWithTheEntry() {
        val first = entry(0, "First", "a")
        seed(first)
        val main = startMain()
        popupOnRow(main, 0).choose(R.id.edit)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(CatcherActivity::class.java.name, started.component!!.className)
        // Entry equality is by content (see entriesAreEqualByTheirContentNotByIdOrCover), so this
        // compares content and not identity.
        assertEquals(first, started.getSerializableExtra(CatcherActivity.ARG_ENTRY))
    }

    @Test
    fun addShortcutPinsOneOrSendsTheInstallBroadcastWherePinningIsUnsupported() {
        seed(entry(0, "First", "a"))
        val main = startMain()
        val shortcuts = ctx.getSystemService(ShortcutManager::class.java)
        popupOnRow(main, 0).choose(R.id.addShortcut)
        waitUntil { shortcuts.pinnedShortcuts.isNotEmpty() }
        // The shortcut label is "primary - secondary", and its intent carries the same deezer URI
        // as open.
        assertEquals("First - a", shortcuts.pinnedShortcuts[0].shortLabel)
        assertEquals("deezer://www.deezer.com/playlist/0?autoplay=true", shortcuts.pinnedShortcuts[0].intent!!.dataString)

        // Where pinning is unsupported, the legacy INSTALL_SHORTCUT broadcast is expected instead;
        // last { } takes the newest such broadcast.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false)
        popupOnRow(main, 0).choose(R.id.addShortcut)
        waitUntil { shadowOf(ctx as android.app.Application).broadcastIntents.any { it.action == "com.android.launcher.action.INSTALL_SHORTCUT" } }
        val install = shadowOf(ctx as android.app.Application).broadcastIntents.last { it.action == "com.android.launcher.action.INSTALL_SHORTCUT" }
        assertEquals("First - a", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))
    }

    @Test
    fun aShortcutIconTakesTheCoverShapePickedOnTheShortcutsPage() {
        seed(entry(0, "First", "a"))
        val main = startMain()
        val shortcuts = ctx.getSystemService(ShortcutManager::class.java)
        // The alpha of each pinned icon's top-left pixel, as a set: a transparent corner gives 0,
        // an opaque square gives 255.
        val cornerAlphas = { shortcuts.pinnedShortcuts.map { Color.alpha(it.icon.bitmap.getPixel(0, 0)) }.toSet() }
        popupOnRow(main, 0).choose(R.id.addShortcut)
        waitUntil { shortcuts.pinnedShortcuts.size == 1 }
        // The first icon has a transparent corner under the default shape.
        assertEquals(setOf(0), cornerAlphas())

        // Picks SQUARE by setting the dialog's index to its ordinal and confirming. The second
        // icon then gives 255, while the first keeps 0, so the set is {0, 255}.
        page(PreferencePage.SHORTCUTS).row(R.string.cover_shape).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply { selectedIndex = Shape.SQUARE.ordinal }
                .getActionButton(DialogAction.POSITIVE).performClick()
        popupOnRow(main, 0).choose(R.id.addShortcut)
        waitUntil { shortcuts.pinnedShortcuts.size == 2 }
        assertEquals(setOf(0, 255), cornerAlphas())
    }

    @Test
    fun draggingARowByItsHandleSavesTheNewOrder() {
        seed(entry(0, "First", "a"), entry(1, "Second", "b"), entry(2, "Third", "c"))
        val controller = launch(MainActivity::class.java)
        val main = controller.get()
        val recycler = list(main)
        // Waiting for position 1 makes sure at least two rows are laid out before the drag.
        waitUntil { recycler.findViewHolderForAdapterPosition(1) != null }
        val handle = recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.reorder)
        val rect = Rect(0, 0, handle.width, handle.height)
        // Converts the handle's bounds to recycler coordinates, so the touch lands on the handle's
        // center.
        recycler.offsetDescendantRectToMyCoords(handle, rect)
        val x = rect.exactCenterX()
        var y = rect.exactCenterY()
        val rowHeight = recycler.findViewHolderForAdapterPosition(0)!!.itemView.height
        val down = SystemClock.uptimeMillis()
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Twelve moves of rowHeight / 8 drag the handle 1.5 rows down, with 20 ms of looper time
        // after each move, so First moves past Second but not past Third.
        repeat(12) {
            y += rowHeight / 8f
            recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            idleFor(20)
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        waitUntil { storedRows().map { it.first } == listOf("Second", "First", "Third") }

        // A fresh activity must show the dragged order, so the new order has to be stored and not
        // only held by the adapter.
        controller.pause().stop().destroy()
        val again = startMain()
        waitUntil { list(again).adapter!!.itemCount == 3 }
        assertEquals(listOf("Second", "First", "Third"), shownTitles(again))
    }

    @Test
    fun eachSortOfTheMenuReordersTheListAndSavesTheIndices() {
        // The secondary titles (z, y, x) run against the primary ones, so secondary ascending
        // gives Cherry(x), Apple(y), Banana(z).
        seed(entry(0, "Banana", "z"), entry(1, "Apple", "y"), entry(2, "Cherry", "x"))
        val main = startMain()
        waitUntil { list(main).adapter!!.itemCount == 3 }
        // mapOf keeps insertion order, so the sorts run in the order listed.
        val orders = mapOf(
                R.id.sortPrimaryASC to listOf("Apple", "Banana", "Cherry"),
                R.id.sortPrimaryDESC to listOf("Cherry", "Banana", "Apple"),
                R.id.sortSecondaryASC to listOf("Cherry", "Apple", "Banana"),
                R.id.sortSecondaryDESC to listOf("Banana", "Apple", "Cherry"))
        for ((item, expected) in orders) {
            shadowOf(main).clickMenuItem(item)
            waitUntil { storedRows().map { it.first } == expected && shownTitles(main) == expected }
            // After every sort the indices are renumbered 0, 1, 2 in the new order.
            assertEquals(listOf(0, 1, 2), storedRows().map { it.second })
        }
    }

    @Test
    fun deleteAllAfterConfirmingEmptiesRoomAndTheCacheThenFallsBackToThePlaceholders() {
        seed(entry(0, "First", "a"), entry(1, "Second", "b"))
        val main = startMain()
        waitUntil { list(main).adapter!!.itemCount == 2 }
        shadowOf(main).clickMenuItem(R.id.deleteAll)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(ctx.getString(R.string.dialog_delete_all), dialog.titleView.text)
        // Only confirming the dialog deletes anything. The placeholders then come back in storage
        // and on screen, and the empty card shows again.
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        waitUntil { storedRows().map { it.first } == listOf("Top Germany", "Rap/Hip Hop ", "Rock") }
        waitUntil { shownTitles(main) == listOf("Top Germany", "Rap/Hip Hop ", "Rock") }
        assertEquals(View.VISIBLE, main.view<View>(R.id.emptyCard).visibility)
    }

    @Test
    fun dayNightAndAutomaticModesAreSavedAndApplyAfterTheRestartThroughTheSplash() {
        // Each case holds the menu item, the int stored for it and the default night mode expected
        // after the restart. Auto follows isNightTime() at run time.
        val cases = listOf(
                Triple(R.id.night_mode, 1, AppCompatDelegate.MODE_NIGHT_YES),
                Triple(R.id.day_mode, 0, AppCompatDelegate.MODE_NIGHT_NO),
                Triple(R.id.auto_mode, 2, if (isNightTime()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO))
        val backgrounds = mutableMapOf<Int, Int>()
        var main = startMain()
        for ((item, stored, nightMode) in cases) {
            // The choice is stored at once. After 400 ms the activity finishes and starts the
            // splash, which applies the mode before starting a new main screen. That screen hides
            // the item for the current mode.
            shadowOf(main).clickMenuItem(item)
            assertEquals(stored, getPrefInt(Preference.NIGHT_MODE, -1))
            idleFor(400)
            assertTrue(main.isFinishing)
            val splashIntent = shadowOf(main).nextStartedActivity
            assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)
            val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
            assertEquals(nightMode, AppCompatDelegate.getDefaultNightMode())
            main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            assertFalse(main.view<Toolbar>(R.id.toolbar).menu.findItem(item).isVisible)
            backgrounds[nightMode] = main.getStyleColor(R.attr.background1)
        }
        // Auto overwrites the background of whichever mode it resolved to, so the map keeps one
        // value per mode, and night and day must differ.
        assertNotEquals(backgrounds[AppCompatDelegate.MODE_NIGHT_YES], backgrounds[AppCompatDelegate.MODE_NIGHT_NO])

        // Leaving the screen before the restart is due starts nothing.
        val leaving = launch(MainActivity::class.java)
        shadowOf(leaving.get()).clickMenuItem(R.id.night_mode)
        leaving.pause().stop().destroy()
        idleFor(400)
        // generateSequence stops at the first null, so this drains every intent the activity
        // started.
        assertFalse(generateSequence { shadowOf(leaving.get()).nextStartedActivity }.any { it.component?.className == SplashActivity::class.java.name })
    }

    @Test
    fun entriesAreEqualByTheirContentNotByIdOrCover() {
        val a = entry(0, "First", "a")
        // Same content but a different cover file, and a new construction gives a new id. Equality
        // and hashCode must ignore both, while visible, index and the secondary title each break
        // equality.
        val sameContent = Entry(a.index, a.visible, a.sharedUrl, "other.png", a.titlePrimary, a.titleSecondary, a.type)
        assertNotEquals(a.id, sameContent.id)
        assertEquals(a, sameContent)
        assertEquals(a.hashCode(), sameContent.hashCode())
        assertNotEquals(a, a.copy(visible = false))
        assertNotEquals(a, a.copy(index = 1))
        assertNotEquals(a, a.copy(titleSecondary = "b"))
        assertFalse(a.equals(null))
    }

    @Test
    fun nightTimeWrapsAroundMidnight() {
        // isNightTime reads the default zone, which is restored in finally so later tests see the
        // real one.
        val defaultZone = TimeZone.getDefault()
        try {
            // Worked cases: 23:30 and 00:30 count as night, 13:00 and 18:59 do not, so the night
            // range wraps past midnight and starts after 18:59.
            for ((hour, minute, night) in listOf(Triple(23, 30, true), Triple(0, 30, true), Triple(13, 0, false), Triple(18, 59, false))) {
                TimeZone.setDefault(zoneWhereItIs(hour, minute))
                assertEquals("$hour:$minute", night, isNightTime())
            }
        } finally {
            TimeZone.setDefault(defaultZone)
        }
    }

    /** A fixed-offset zone in which the local time is now hour:minute. */
    private fun zoneWhereItIs(hour: Int, minute: Int): TimeZone {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The offset in minutes between the wanted local time and the current UTC time. Seconds
        // are ignored.
        var offset = (hour * 60 + minute) - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE))
        // Wraps the offset into -12:00..+14:00. Example: wanted 00:30 at UTC 22:10 gives 30 - 1330
        // = -1300, which is below -720, so adding 1440 gives 140, i.e. "GMT+02:20".
        if (offset > 14 * 60) offset -= 24 * 60
        if (offset < -12 * 60) offset += 24 * 60
        val sign = if (offset < 0) "-" else "+"
        return TimeZone.getTimeZone("GMT$sign%02d:%02d".format(Math.abs(offset) / 60, Math.abs(offset) % 60))
    }

    @Test
    fun theLastDeezerLinkOfATextIsExtracted() {
        // The last deezer.com link in the text wins, http links are accepted, links on other hosts
        // are skipped, and no match or an empty text gives null.
        assertEquals("https://www.deezer.com/album/2", extractDeezerUrl("see https://www.deezer.com/track/1 and https://www.deezer.com/album/2 now"))
        assertEquals("http://www.deezer.com/playlist/3", extractDeezerUrl("http://example.com/x http://www.deezer.com/playlist/3"))
        assertNull(extractDeezerUrl("only https://example.com/track/1 here"))
        assertNull(extractDeezerUrl(""))
    }
}
