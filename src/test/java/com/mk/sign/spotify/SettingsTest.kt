/*
 * Tests the settings screens: moving from the main menu to each settings page and to the About
 * page, the About actions, the notification switches and amount dialog, cover shapes, and colour
 * picking with reset on the notification and widget pages. It also checks that each colour key
 * fires only its own view model event. After every UI action the stored value is read back with
 * getPref*, and colour rows are checked through the colour filter on their swatch.
 */
package com.mk.sign.spotify

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.mk.sign.spotify.bases.BaseApp
import com.mk.sign.spotify.main.MainActivity
import com.mk.sign.spotify.settings.SettingsActivity
import com.mk.sign.spotify.settings.SettingsViewModel
import com.mk.sign.spotify.settings.preferences.PreferencesActivity
import com.mk.sign.spotify.settings.preferences.util.PREF_NOTIFICATION_BACKGROUND_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_NOTIFICATION_TEXT_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_BACKGROUND_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_CONTROL_BAR_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_CONTROL_BAR_CONTENT_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_INNER_BACKGROUND_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_PRIMARY_TEXT_COLOR
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_SECONDARY_TEXT_COLOR
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.getPrefBoolean
import com.mk.sign.spotify.settings.preferences.util.getPrefInt
import com.mk.sign.spotify.settings.preferences.util.getPrefString
import com.mk.sign.spotify.settings.preferences.util.setPrefInt
import com.mk.sign.spotify.util.PreferencePage
import com.mk.sign.spotify.util.SettingsPage
import com.mk.sign.spotify.util.getColorsFirstLayer
import com.mk.sign.spotify.util.getColorsSecondLayer
import com.mk.sign.spotify.widgets.grid.GridWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {

    /**
     * Re-read on every access, so it follows whatever BaseApp.ctx holds after resetApp().
     */
    private val ctx get() = BaseApp.ctx
    private val app get() = ctx as Application

    @Before
    fun setUp() = resetApp()

    /**
     * The row's value text, which shows the current setting.
     */
    private fun View.value() = findViewById<TextView>(R.id.value).text.toString()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * PorterDuffColorFilter compares equal by colour and mode, so the swatch can be checked
     * against a freshly built filter.
     */
    private fun View.swatchFilter() = findViewById<View>(R.id.shapeFil).background.colorFilter

    /**
     * Opens the row's chooser and lets it appear. The chooser's tag must be the preference key,
     * which ties the pick to its row. The selection is then passed straight to the activity's
     * onColorSelection, as the dialog's callback would pass it.
     */
    private fun pickColor(activity: PreferencesActivity, pref: Preference, row: View, color: Int) {
        row.performClick()
        idleFor(100)
        val chooser = activity.supportFragmentManager.fragments.filterIsInstance<ColorChooserDialog>().last()
        assertEquals(pref.key, chooser.tag())
        activity.onColorSelection(chooser, color)
        idleFor(100)
    }

    @Test
    fun settingsRowsOpenTheirPages() {
        val main = launch(MainActivity::class.java).get()
        // The settings page is started from the activity, but About is started through the
        // application context, so its intent is read from the application's shadow.
        shadowOf(main).clickMenuItem(R.id.settings)
        val settingsIntent = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settingsIntent.component!!.className)
        val settings = launch(SettingsActivity::class.java, settingsIntent).get()
        val pages = listOf(R.string.notification to PreferencePage.NOTIFICATION, R.string.shortcuts to PreferencePage.SHORTCUTS,
                R.string.widgets to PreferencePage.WIDGETS)
        for ((title, page) in pages) {
            settings.row(title).performClick()
            val started = shadowOf(settings).nextStartedActivity
            assertEquals(PreferencesActivity::class.java.name, started.component!!.className)
            assertEquals(page, started.getSerializableExtra(PreferencesActivity.ARG_PREF_PAGE))
        }
        settings.row(R.string.about).performClick()
        val about = shadowOf(app).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, about.component!!.className)
        assertEquals(SettingsPage.ABOUT, about.getSerializableExtra(SettingsActivity.ARG_PAGE))
    }

    @Test
    fun aboutRowsRateGiveFeedbackAndOpenTermsAndPrivacy() {
        val about = launch(SettingsActivity::class.java,
                Intent(ctx, SettingsActivity::class.java).putExtra(SettingsActivity.ARG_PAGE, SettingsPage.ABOUT)).get()
        about.row(R.string.rate).performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link is the play_store_link string with the package name appended.
        assertEquals(ctx.getString(R.string.play_store_link) + ctx.packageName, store.dataString)

        // Registers a mail app that accepts SENDTO on mailto, so the feedback intent has a target
        // once the dialog is confirmed.
        shadowOf(ctx.packageManager).addActivityIfNotPresent(ComponentName("mail.app", "mail.app.Compose"))
        shadowOf(ctx.packageManager).addIntentFilterForActivity(ComponentName("mail.app", "mail.app.Compose"),
                IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        about.row(R.string.feedback).performClick()
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:" + ctx.getString(R.string.feedback_mail)), mail.data)

        // Terms and privacy each open their URL string with ACTION_VIEW from the activity.
        for ((title, link) in listOf(R.string.terms_and_conditions to R.string.terms_and_conditions_url, R.string.privacy_policy to R.string.privacy_policy_url)) {
            about.row(title).performClick()
            val tab = shadowOf(about).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, tab.action)
            assertEquals(ctx.getString(link), tab.dataString)
        }
    }

    @Test
    fun notificationSwitchPostsAndRemovesThePermanentNotification() {
        val activity = page(PreferencePage.NOTIFICATION)
        val notifications = ctx.getSystemService(NotificationManager::class.java)
        // Each tap flips the pref at once. After 400 ms of looper time, exactly one notification
        // is posted, and it is removed again after the second tap.
        activity.row(R.string.enable_notification).performClick()
        assertTrue(getPrefBoolean(Preference.NOTIFICATION))
        idleFor(400)
        assertEquals(1, shadowOf(notifications).allNotifications.size)
        activity.row(R.string.enable_notification).performClick()
        assertFalse(getPrefBoolean(Preference.NOTIFICATION))
        idleFor(400)
        assertEquals(0, shadowOf(notifications).allNotifications.size)

        activity.row(R.string.hide_text).performClick()
        assertTrue(getPrefBoolean(Preference.NOTIFICATION_HIDE_TEXT))
    }

    @Test
    fun amountTakesANumberFromOneToEightAndIgnoresAnythingElse() {
        val activity = page(PreferencePage.NOTIFICATION)
        val amount = activity.row(R.string.amount)
        assertEquals("5", amount.value())
        // Starts from the default 5. The inputs 7, 8 and 1 are stored. The inputs 0 and 9 are out
        // of range and "seven" is not a number, so each leaves the previous value 1. The input is
        // the assertion message, so a failure names its case.
        for ((input, expected) in listOf("7" to 7, "8" to 8, "1" to 1, "0" to 1, "9" to 1, "seven" to 1)) {
            amount.performClick()
            latestDialog().inputEditText!!.setText(input)
            latestDialog().getActionButton(DialogAction.POSITIVE).performClick()
            assertEquals(input, expected, getPrefInt(Preference.NOTIFICATION_AMOUNT, 5))
            assertEquals(expected.toString(), amount.value())
        }
    }

    @Test
    fun coverShapesAreStoredByNameAndShownByLabel() {
        // The same check runs on the notification, shortcuts and widgets pages, each with its own
        // shape pref.
        for ((page, pref) in listOf(PreferencePage.NOTIFICATION to Preference.NOTIFICATION_COVER_SHAPE,
                PreferencePage.SHORTCUTS to Preference.SHORTCUT_SHAPE, PreferencePage.WIDGETS to Preference.WIDGET_COVER_SHAPE)) {
            val shape = page(page).row(R.string.cover_shape)
            shape.performClick()
            val dialog = latestDialog()
            // Picks the shape that is not shown now, so every run changes the value: if the row
            // shows circle, index 1 stores "SQUARE" and shows the square label.
            val choice = if (shape.value() == ctx.getString(R.string.circle)) 1 else 0
            dialog.selectedIndex = choice
            dialog.getActionButton(DialogAction.POSITIVE).performClick()
            assertEquals(listOf("CIRCLE", "SQUARE")[choice], getPrefString(pref))
            assertEquals(ctx.getString(listOf(R.string.circle, R.string.square)[choice]), shape.value())
        }
    }

    @Test
    fun aPickedColourIsStoredUnderItsRowAndRepaintsTheSwatchAndResetRestoresTheDefaults() {
        // Each first-layer colour opens the shades of its own hue.
        assertEquals(getColorsFirstLayer().size, getColorsSecondLayer().size)
        // Each first-layer colour must appear in the second-layer list at the same index.
        getColorsFirstLayer().forEachIndexed { i, colour -> assertTrue(colour in getColorsSecondLayer()[i]) }
        val activity = page(PreferencePage.NOTIFICATION)
        val background = activity.row(R.string.background_color)
        val text = activity.row(R.string.text_color)
        // After the picks, the dark background row hides its swatch outline and the light text row
        // shows it.
        pickColor(activity, Preference.NOTIFICATION_BACKGROUND_COLOR, background, 0xFF123456.toInt())
        pickColor(activity, Preference.NOTIFICATION_TEXT_COLOR, text, 0xFFFFEEDD.toInt())
        assertEquals(0xFF123456.toInt(), getPrefInt(Preference.NOTIFICATION_BACKGROUND_COLOR))
        assertEquals(0xFFFFEEDD.toInt(), getPrefInt(Preference.NOTIFICATION_TEXT_COLOR))
        assertEquals(PorterDuffColorFilter(0xFF123456.toInt(), PorterDuff.Mode.SRC_ATOP), background.swatchFilter())
        assertEquals(PorterDuffColorFilter(0xFFFFEEDD.toInt(), PorterDuff.Mode.SRC_ATOP), text.swatchFilter())
        assertEquals(View.GONE, background.findViewById<View>(R.id.shapeOutline).visibility)
        assertEquals(View.VISIBLE, text.findViewById<View>(R.id.shapeOutline).visibility)

        // Reset must restore both PREF_ defaults in storage and repaint the text swatch.
        activity.row(R.string.reset).performClick()
        idleFor(100)
        assertEquals(PREF_NOTIFICATION_BACKGROUND_COLOR, getPrefInt(Preference.NOTIFICATION_BACKGROUND_COLOR))
        assertEquals(PREF_NOTIFICATION_TEXT_COLOR, getPrefInt(Preference.NOTIFICATION_TEXT_COLOR))
        assertEquals(PorterDuffColorFilter(PREF_NOTIFICATION_TEXT_COLOR, PorterDuff.Mode.SRC_ATOP), text.swatchFilter())
    }

    @Test
    fun widgetPageStoresItsOptionsColoursAndResetAndRefreshesTheWidgets() {
        val activity = page(PreferencePage.WIDGETS)
        idleFor(400)
        // Broadcasts from opening the page are cleared, so the GridWidgetProvider broadcast
        // checked below can only come from the two toggles.
        shadowOf(app).clearBroadcastIntents()
        activity.row(R.string.hide_covers).performClick()
        activity.row(R.string.hide_secondary_text).performClick()
        assertTrue(getPrefBoolean(Preference.WIDGET_HIDE_COVERS))
        assertTrue(getPrefBoolean(Preference.WIDGET_HIDE_SECONDARY_TEXT))
        idleFor(400)
        assertTrue(shadowOf(app).broadcastIntents.any { it.component?.className == GridWidgetProvider::class.java.name })

        val colours = listOf(
                Triple(Preference.WIDGET_PRIMARY_TEXT_COLOR, R.string.primary_text_color, PREF_WIDGET_PRIMARY_TEXT_COLOR),
                Triple(Preference.WIDGET_SECONDARY_TEXT_COLOR, R.string.secondary_text_color, PREF_WIDGET_SECONDARY_TEXT_COLOR),
                Triple(Preference.WIDGET_BACKGROUND_COLOR, R.string.background_color, PREF_WIDGET_BACKGROUND_COLOR),
                Triple(Preference.WIDGET_INNER_BACKGROUND_COLOR, R.string.background_tile_color, PREF_WIDGET_INNER_BACKGROUND_COLOR),
                Triple(Preference.WIDGET_CONTROL_BAR_COLOR, R.string.control_bar_color, PREF_WIDGET_CONTROL_BAR_COLOR),
                Triple(Preference.WIDGET_CONTROL_BAR_CONTENT_COLOR, R.string.control_bar_content_color, PREF_WIDGET_CONTROL_BAR_CONTENT_COLOR))
        // Each row gets its own colour, 0xFF000010 + i, which runs from 0xFF000010 to 0xFF000015
        // over the six rows.
        colours.forEachIndexed { i, (pref, title, _) ->
            val row = activity.row(title)
            pickColor(activity, pref, row, 0xFF000010.toInt() + i)
            assertEquals(0xFF000010.toInt() + i, getPrefInt(pref))
            assertEquals(PorterDuffColorFilter(0xFF000010.toInt() + i, PorterDuff.Mode.SRC_ATOP), row.swatchFilter())
        }
        activity.row(R.string.reset).performClick()
        idleFor(100)
        // After reset every widget colour is back to its PREF_ default, both in storage and on its
        // swatch.
        for ((pref, title, default) in colours) {
            assertEquals(default, getPrefInt(pref))
            assertEquals(PorterDuffColorFilter(default, PorterDuff.Mode.SRC_ATOP), activity.row(title).swatchFilter())
        }
    }

    @Test
    fun eachColourKeyFiresOnlyItsOwnEvent() {
        val activity = page(PreferencePage.WIDGETS)
        val viewModel = activity.obtainViewModel()
        val events = mapOf(
                Preference.NOTIFICATION_BACKGROUND_COLOR to viewModel.onNotificationBackgroundColorChanged,
                Preference.NOTIFICATION_TEXT_COLOR to viewModel.onNotificationTextColorChanged,
                Preference.WIDGET_PRIMARY_TEXT_COLOR to viewModel.onWidgetPrimaryTextColor,
                Preference.WIDGET_SECONDARY_TEXT_COLOR to viewModel.onWidgetSecondaryTextColor,
                Preference.WIDGET_BACKGROUND_COLOR to viewModel.onWidgetBackgroundColor,
                Preference.WIDGET_INNER_BACKGROUND_COLOR to viewModel.onWidgetInnerBackgroundColor,
                Preference.WIDGET_CONTROL_BAR_COLOR to viewModel.onWidgetControlBarColor,
                Preference.WIDGET_CONTROL_BAR_CONTENT_COLOR to viewModel.onWidgetControlBarContentColor)
        val fired = mutableListOf<Pair<Preference, Int?>>()
        events.forEach { (pref, event) -> event.observeForever { fired.add(pref to it) } }
        // Checked with no looper idle, so setPrefInt fires its event at once. Only the matching
        // event may fire, carrying 0x10 + i; mapOf keeps the listed order. A non-colour key such
        // as NOTIFICATION_AMOUNT must fire none of them.
        events.keys.forEachIndexed { i, pref ->
            setPrefInt(pref, 0x10 + i)
            assertEquals(listOf(pref to 0x10 + i), fired)
            fired.clear()
        }
        setPrefInt(Preference.NOTIFICATION_AMOUNT, 3)
        assertEquals(emptyList<Pair<Preference, Int?>>(), fired)
    }
}
