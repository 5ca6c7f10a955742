package com.mk.sign.spotify

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.mk.sign.spotify.bases.BaseApp
import com.mk.sign.spotify.data.PersistentCache
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.services.events.EventService
import com.mk.sign.spotify.services.events.RebootEvent
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.setPrefBoolean
import com.mk.sign.spotify.settings.preferences.util.setPrefInt
import com.mk.sign.spotify.util.ARG_WIDGET_CLICK_ENTRY
import com.mk.sign.spotify.util.Category
import com.mk.sign.spotify.util.Sort
import com.mk.sign.spotify.util.getPendingEntryIntent
import com.mk.sign.spotify.util.getWidgetEntries
import com.mk.sign.spotify.util.update
import com.mk.sign.spotify.widget_config.WidgetConfigActivity
import com.mk.sign.spotify.widgets.WidgetSort
import com.mk.sign.spotify.widgets.grid.GridWidgetProvider
import com.mk.sign.spotify.widgets.grid.GridWidgetService
import com.mk.sign.spotify.widgets.grid_images.GridImagesWidgetProvider
import com.mk.sign.spotify.widgets.grid_images.GridImagesWidgetService
import com.mk.sign.spotify.widgets.list.ListWidgetProvider
import com.mk.sign.spotify.widgets.list.ListWidgetService
import com.mk.sign.spotify.widgets.models.WidgetConfig
import com.mk.sign.spotify.widgets.random.RandomWidgetProvider
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsNotificationTest {

    private val ctx get() = BaseApp.ctx
    private val app get() = ctx as Application
    private val widgets get() = AppWidgetManager.getInstance(ctx)

    private val artist = entry(0, "Artist A", "Top", "artist")
    private val track = entry(1, "Track B", "Single", "track")
    private val hidden = entry(2, "Artist C", "Hidden", "artist", visible = false)
    private val album = entry(3, "Album D", "Record", "album")

    @Before
    fun setUp() {
        resetApp()
        PersistentCache.setEntries(mutableListOf(artist, track, hidden, album))
    }

    private fun config(id: Int, change: WidgetConfig.() -> Unit) =
            PersistentCache.setWidgetConfigById(id, PersistentCache.getWidgetConfigById(id).apply(change))

    private fun <T : RemoteViewsService> factory(service: Class<T>, id: Int): RemoteViewsService.RemoteViewsFactory =
            Robolectric.buildService(service).create().get()
                    .onGetViewFactory(Intent().setData(Uri.fromParts("content", id.toString(), null)))
                    .apply { onCreate(); onDataSetChanged() }

    private fun RemoteViewsService.RemoteViewsFactory.item(position: Int): View =
            getViewAt(position)!!.apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(ctx, FrameLayout(ctx))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun fillInIntent(view: View): Intent =
            (view.getTag(Class.forName("com.android.internal.R\$id").getField("fillInIntent").getInt(null)) as RemoteViews.RemoteResponse)
                    .getLaunchOptions(view).first

    private fun notificationView(): LinearLayout {
        val notification = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.single()
        return notification.contentView.apply(ctx, FrameLayout(ctx)).findViewById(R.id.notificationRoot)
    }

    @Test
    fun permanentNotificationShowsTheFirstVisibleEntriesAndATapOpensOne() {
        setPrefBoolean(Preference.NOTIFICATION, true)
        setPrefInt(Preference.NOTIFICATION_AMOUNT, 2)
        setPrefInt(Preference.NOTIFICATION_TEXT_COLOR, 0xFF112233.toInt())
        update(PersistentCache.getEntries())
        idleFor(400)
        val items = notificationView()
        assertEquals(2, items.childCount)
        assertEquals(listOf("Artist A", "Track B"), (0 until 2).map { items.getChildAt(it).text(R.id.entryPrimary) })
        assertEquals(0xFF112233.toInt(), items.getChildAt(1).findViewById<TextView>(R.id.entryPrimary).currentTextColor)

        items.getChildAt(1).performClick()
        val service = shadowOf(app).nextStartedService
        assertEquals(EventService::class.java.name, service.component!!.className)
        Robolectric.buildService(EventService::class.java, service).create().startCommand(0, 1)
        assertEquals("deezer://www.deezer.com/track/1?autoplay=true", shadowOf(app).nextStartedActivity.dataString)

        setPrefBoolean(Preference.NOTIFICATION_HIDE_TEXT, true)
        update(PersistentCache.getEntries())
        idleFor(400)
        assertEquals(View.GONE, notificationView().getChildAt(0).findViewById<View>(R.id.entryPrimary).visibility)
    }

    @Test
    fun turningTheNotificationOffRemovesItAndRebootPostsItAgain() {
        val manager = ctx.getSystemService(NotificationManager::class.java)
        setPrefBoolean(Preference.NOTIFICATION, true)
        update(PersistentCache.getEntries())
        idleFor(400)
        assertEquals(1, shadowOf(manager).allNotifications.size)
        setPrefBoolean(Preference.NOTIFICATION, false)
        update(PersistentCache.getEntries())
        idleFor(400)
        assertEquals(0, shadowOf(manager).allNotifications.size)

        setPrefBoolean(Preference.NOTIFICATION, true)
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        assertTrue(shadowOf(app).hasReceiverForIntent(boot))
        RebootEvent().onReceive(ctx, boot)
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun collectionWidgetsShowTheirEntriesAndATapOnAnItemOpensIt() {
        val grid = shadowOf(widgets).createWidget(GridWidgetProvider::class.java, R.layout.widget_grid)
        val images = shadowOf(widgets).createWidget(GridImagesWidgetProvider::class.java, R.layout.widget_grid_images)
        val list = shadowOf(widgets).createWidget(ListWidgetProvider::class.java, R.layout.widget_list)
        config(grid) { category = Category.ARTISTS }
        config(list) { isUsesSpecificEntries = true; entries = mutableListOf(album, hidden, track); sort = Sort.PRIMARY_ASC }

        val gridItems = factory(GridWidgetService::class.java, grid)
        assertEquals(1, gridItems.count)
        assertEquals("Artist A", gridItems.item(0).text(R.id.entryPrimary))
        assertEquals("Top", gridItems.item(0).text(R.id.entrySecondary))
        val imageItems = factory(GridImagesWidgetService::class.java, images)
        assertEquals(3, imageItems.count)
        assertEquals(track.sharedUrl, fillInIntent(imageItems.item(1)).getStringExtra(ARG_WIDGET_CLICK_ENTRY))
        val listItems = factory(ListWidgetService::class.java, list)
        assertEquals(listOf("Album D", "Track B"), (0 until listItems.count).map { listItems.item(it).text(R.id.entryPrimary) })

        val tapped = fillInIntent(listItems.item(1))
        getPendingEntryIntent(ListWidgetProvider(), ctx)!!.send(ctx, 0, tapped)
        idleFor(100)
        assertEquals("deezer://www.deezer.com/track/1?autoplay=true", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun theEmptyViewNamesAllOrTheCategory() {
        val all = shadowOf(widgets).createWidget(GridWidgetProvider::class.java, R.layout.widget_grid)
        assertEquals(ctx.getString(R.string.nothing_added), shadowOf(widgets).getViewFor(all).text(R.id.empty))
        val artists = shadowOf(widgets).createWidget(GridWidgetProvider::class.java, R.layout.widget_grid)
        config(artists) { category = Category.ARTISTS }
        GridWidgetProvider().onUpdate(ctx, widgets, intArrayOf(artists))
        assertEquals(ctx.getString(R.string.nothing_added_category), shadowOf(widgets).getViewFor(artists).text(R.id.empty))
    }

    @Test
    fun twoTapsOnTheControlBarWithinTheIntervalOpenTheConfigurationAndTheSortIconOpensWidgetSortOfThatWidget() {
        val id = shadowOf(widgets).createWidgets(ListWidgetProvider::class.java, R.layout.widget_list, 2)[0]
        val view = shadowOf(widgets).getViewFor(id)
        val bar = view.findViewById<View>(R.id.widgetControlsContainer)
        val tap = { target: View -> target.performClick(); idleFor(10) }
        tap(bar)
        Thread.sleep(3100)
        tap(bar)
        assertNull(shadowOf(app).nextStartedActivity)
        tap(bar)
        val configure = shadowOf(app).nextStartedActivity
        assertEquals(WidgetConfigActivity::class.java.name, configure.component!!.className)
        assertEquals(id, configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        tap(bar)
        assertNull(shadowOf(app).nextStartedActivity)

        tap(view.findViewById(R.id.widgetSortIcon))
        val sort = shadowOf(app).nextStartedActivity
        assertEquals(WidgetSort::class.java.name, sort.component!!.className)
        assertEquals(id, sort.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
    }

    @Test
    fun theRandomWidgetOpensOneOfTheStoredEntriesOrNothing() {
        val id = shadowOf(widgets).createWidget(RandomWidgetProvider::class.java, R.layout.widget_random)
        shadowOf(widgets).getViewFor(id).performClick()
        idleFor(10)
        val opened = shadowOf(app).nextStartedActivity.dataString
        assertTrue(opened, PersistentCache.getEntries()!!.any { "deezer://" + it.sharedUrl.removePrefix("http://") + "?autoplay=true" == opened })

        PersistentCache.setEntries(null)
        shadowOf(widgets).getViewFor(id).performClick()
        idleFor(10)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun widgetConfigurationStoresTheChoicesAndReturnsTheWidgetId() {
        val id = shadowOf(widgets).createWidget(GridWidgetProvider::class.java, R.layout.widget_grid)
        config(id) { title = "Old"; isDisplayMoreOptions = true; isDisplayTitle = true }
        val controller = launch(WidgetConfigActivity::class.java,
                Intent(ctx, WidgetConfigActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        val activity = controller.get()
        assertEquals("Old", activity.view<TextView>(R.id.nameValue).text.toString())
        assertEquals(View.VISIBLE, activity.view<View>(R.id.name).visibility)

        activity.view<View>(R.id.category).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply { selectedIndex = Category.ALBUMS.ordinal }
                .getActionButton(DialogAction.POSITIVE).performClick()
        assertEquals(activity.resources.getStringArray(R.array.categories)[Category.ALBUMS.ordinal],
                activity.view<TextView>(R.id.categoryValue).text.toString())
        activity.view<View>(R.id.specificEntriesOption).performClick()
        activity.view<View>(R.id.specific).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply { setSelectedIndices(arrayOf(0, 3)) }
                .getActionButton(DialogAction.POSITIVE).performClick()
        activity.view<View>(R.id.displaySortOption).performClick()
        activity.view<View>(R.id.name).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply { inputEditText!!.setText("Mine") }
                .getActionButton(DialogAction.POSITIVE).performClick()

        shadowOf(activity).clickMenuItem(R.id.finish)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(id, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        val saved = PersistentCache.getWidgetConfigById(id)
        assertEquals(Category.ALBUMS, saved.category)
        assertTrue(saved.isUsesSpecificEntries && saved.isDisplaySortOption && saved.isDisplayMoreOptions)
        assertEquals(listOf("Artist A", "Album D"), saved.entries.map { it.titlePrimary })
        assertEquals("Mine", saved.title)
        assertEquals(listOf("Artist A", "Album D"), getWidgetEntries(id)!!.map { it.titlePrimary })

        val left = launch(WidgetConfigActivity::class.java,
                Intent(ctx, WidgetConfigActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).get()
        left.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).resultCode)

        // A sort flag stored while more options are off shows on its switch.
        config(id) { isDisplayMoreOptions = false }
        val stored = launch(WidgetConfigActivity::class.java,
                Intent(ctx, WidgetConfigActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).get()
        assertTrue(stored.view<android.widget.CompoundButton>(R.id.displaySortOption).isChecked)
    }

    @Test
    fun widgetSortStoresThePickedOrderAndRefreshesTheWidgets() {
        val id = shadowOf(widgets).createWidget(GridWidgetProvider::class.java, R.layout.widget_grid)
        val activity = launch(WidgetSort::class.java,
                Intent(ctx, WidgetSort::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).get()
        idleFor(400)
        shadowOf(app).clearBroadcastIntents()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.secondaryDESC))
        idleFor(10)
        assertEquals(Sort.SECONDARY_DESC, PersistentCache.getWidgetConfigById(id).sort)
        assertTrue(shadowOf(app).broadcastIntents.any { it.component?.className == GridWidgetProvider::class.java.name })
        assertTrue(activity.isFinishing)
        assertEquals(listOf("Artist A", "Track B", "Album D"), getWidgetEntries(id)!!.map { it.titlePrimary })
    }

    @Test
    fun widgetEntriesFilterByCategoryOrChoiceKeepVisibleOnesAndSort() {
        fun with(change: WidgetConfig.() -> Unit) = change
        val cases = listOf(
                with {} to listOf("Artist A", "Track B", "Album D"),
                with { category = Category.ARTISTS } to listOf("Artist A"),
                with { category = Category.ARTISTS; sort = Sort.PRIMARY_DESC } to listOf("Artist A"),
                with { sort = Sort.PRIMARY_DESC } to listOf("Track B", "Artist A", "Album D"),
                with { sort = Sort.SECONDARY_ASC } to listOf("Album D", "Track B", "Artist A"),
                with { isUsesSpecificEntries = true; entries = mutableListOf(hidden, track, artist) } to listOf("Track B", "Artist A"),
                with { isUsesSpecificEntries = true; entries = mutableListOf(track, artist); sort = Sort.PRIMARY_ASC } to listOf("Artist A", "Track B"))
        cases.forEachIndexed { id, (change, expected) ->
            PersistentCache.setWidgetConfigById(id, WidgetConfig().apply(change))
            assertEquals("case $id", expected, getWidgetEntries(id)!!.map { it.titlePrimary })
        }
    }

    @Test
    fun aChangeToTheEntriesSetsUpToFourDynamicShortcuts() {
        val shortcuts = ctx.getSystemService(ShortcutManager::class.java)
        val five = (0 until 5).map { entry(it, "Entry $it", "s$it") }
        update(five.toMutableList())
        waitUntil { shortcuts.dynamicShortcuts.size == 4 }
        assertEquals((0 until 4).map { "Entry $it - s$it" }, shortcuts.dynamicShortcuts.map { it.shortLabel.toString() }.sorted())
        assertEquals((0 until 4).map { "deezer://www.deezer.com/playlist/$it?autoplay=true" },
                shortcuts.dynamicShortcuts.map { it.intent!!.dataString }.sorted())

        update(five.take(2).toMutableList())
        waitUntil { shortcuts.dynamicShortcuts.size == 2 }
    }
}
