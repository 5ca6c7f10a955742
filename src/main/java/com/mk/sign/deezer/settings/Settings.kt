/*
 * Shows and edits the app's settings: widget cover shape and colors, the permanent notification,
 * theme, shortcut shape, app icon visibility and settings synchronization. onCreate fills each row
 * from its stored value, then onEvents wires row clicks to list, color and number dialogs. A
 * dialog result is written back to its setting and the row is redrawn with the same setter that
 * first filled it. Where affected, the widgets or the notification are then refreshed, and
 * CloudSettingsHelper.updateCloudSettings is called. Every switch reports to onCheckedChanged and
 * every color chooser to onColorSelection, which tells the settings apart by dialog tag. A
 * SettingsPresenter is attached in onCreate and detached in onDestroy.
 */
package com.mk.sign.deezer.settings

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mk.sign.deezer.R
import com.mk.sign.deezer.authentication.Authentication
import com.mk.sign.deezer.bases.SignActivity
import com.mk.sign.deezer.bases.Soil
import com.mk.sign.deezer.data.Firebase
import com.mk.sign.deezer.developer.Developer
import com.mk.sign.deezer.settings.helpers.CloudSettingsHelper
import com.mk.sign.deezer.sign.Sign
import com.mk.sign.deezer.utilities.Dialogs
import com.mk.sign.deezer.utilities.*

class Settings : SignActivity(),
    SettingsView.View,
    ColorChooserDialog.ColorCallback,
    CompoundButton.OnCheckedChangeListener {

    // Objects
    private var presenter = SettingsPresenter(this, this)

    // UI
    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)

        // The layout must be set before any findViewById below. Every lookup here and in onEvents
        // assumes its id exists in R.layout.settings, or the non-null view calls would fail.
        setContentView(R.layout.settings)
        // The toolbar must be installed as the action bar before the next two lines, or
        // supportActionBar would be null and the safe calls would skip the up-arrow setup.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Enabling home-as-up makes the toolbar arrow deliver android.R.id.home to
        // onOptionsItemSelected, which finishes the activity.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // init runs before attachView, and the view attached here is detached in onDestroy before
        // super.onDestroy, so the two calls stay paired over the activity's life.
        presenter.init()
        presenter.attachView(this)

        // Widget cover shape and colors
        setWidgetImageCoverValue()
        // Each setter reads the current stored color and tints its swatch, so the screen opens on
        // the saved values. The same setters are reused after a chooser or a reset changes a
        // value.
        setWidgetsBackgroundColor()
        setWidgetsInnerBackgroundColor()
        setWidgetsControlBarColor()
        setWidgetsControlBarContentColor()
        setWidgetsPrimaryTextColor()
        setWidgetsSecondaryTextColor()

        // Widget hide covers
        findViewById<SwitchCompat>(R.id.widgetsHideCovers).isChecked = isWidgetHideCovers
        // The checked state is set on the line above before the listener is attached, so loading
        // the saved value does not fire onCheckedChanged. Opening the screen therefore does not
        // refresh widgets or push settings. Every switch below follows the same order.
        findViewById<SwitchCompat>(R.id.widgetsHideCovers).setOnCheckedChangeListener(this)

        // Widget hide text
        findViewById<SwitchCompat>(R.id.widgetsHideSecondaryText).isChecked = isWidgetHideSecondaryText
        findViewById<SwitchCompat>(R.id.widgetsHideSecondaryText).setOnCheckedChangeListener(this)

        // Permanent notification
        findViewById<SwitchCompat>(R.id.showPermanentNotification).isChecked = isPermanentNotification
        findViewById<SwitchCompat>(R.id.showPermanentNotification).setOnCheckedChangeListener(this)

        // Permanent notification hide text
        findViewById<SwitchCompat>(R.id.permanentNotificationHideText).isChecked = isPermanentNotificationHideText
        findViewById<SwitchCompat>(R.id.permanentNotificationHideText).setOnCheckedChangeListener(this)

        // Permanent notification cover shape
        setPNImageCoverValue()

        // Permanent notification background color
        setPNBackgroundColor()

        // Permanent notification amount
        setPNAmount()

        // Permanent notification color
        setPNTextColor()

        // Theme selector
        findViewById<TextView>(R.id.appThemeValue).text = resources.getStringArray(R.array.theme_options)[appTheme]

        // Icon shape selector
        setStaticShortcutShapeValue()

        // Hide app icon
        findViewById<SwitchCompat>(R.id.hideAppIcon).isChecked = !isAppIconVisible
        // This switch shows the inverse of isAppIconVisible: checked means the icon is hidden.
        // onCheckedChanged inverts status back, so both places must keep the same negation.
        findViewById<SwitchCompat>(R.id.hideAppIcon).setOnCheckedChangeListener(this)

        // Synchronize settings
        findViewById<SwitchCompat>(R.id.synchronizeSettings).isChecked = isSynchronizeSettings
        // The sync switch also uses the set-then-listen order, so opening the screen with sync on
        // does not show the sync options dialog.
        findViewById<SwitchCompat>(R.id.synchronizeSettings).setOnCheckedChangeListener(this)

        // Glide is given this activity, so the avatar load ends with it.
        findViewById<TextView>(R.id.accountName).text = Firebase.getUserDisplayName()
        // circleCropTransform crops the avatar to a circle before it fills accountImage, and
        // asBitmap decodes the image as a single still bitmap.
        Glide.with(this)
            .asBitmap()
            .load(Firebase.getUserAvatar())
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById<ImageView>(R.id.accountImage))

        // Click handlers are wired last, once every row shows its value. They reuse the setters
        // above to redraw a row after its value changes.
        onEvents()
    }

    // The stored shape is an index into R.array.shapes, the same array the shape dialog lists, so
    // a dialog position maps straight back to a label. For example, picking the third entry stores
    // 2, and this then shows shapes[2]. A stored index outside the array would throw here.
    internal fun setWidgetImageCoverValue() {
        findViewById<TextView>(R.id.widgetsCoverShapeValue).text = resources.getStringArray(R.array.shapes)[widgetCoverShape]
    }

    private fun setWidgetsSecondaryTextColor() {
        // SRC_ATOP paints the color only where the swatch background already has pixels, so each
        // swatch keeps its drawable's shape while taking the stored color. All the color setters
        // below work the same way.
        findViewById<ImageView>(R.id.widgetsSecondaryTextColorValue).background.setColorFilter(widgetSecondaryTextColor, PorterDuff.Mode.SRC_ATOP)
    }

    private fun setWidgetsPrimaryTextColor() {
        findViewById<ImageView>(R.id.widgetsPrimaryTextColorValue).background.setColorFilter(widgetPrimaryTextColor, PorterDuff.Mode.SRC_ATOP)
    }

    private fun setWidgetsInnerBackgroundColor() {
        findViewById<ImageView>(R.id.widgetsInnerBackgroundColorValue).background.setColorFilter(widgetInnerBackgroundColor, PorterDuff.Mode.SRC_ATOP)
    }

    private fun setWidgetsBackgroundColor() {
        findViewById<ImageView>(R.id.widgetsBackgroundColorValue).background.setColorFilter(widgetBackgroundColor, PorterDuff.Mode.SRC_ATOP)
    }

    private fun setWidgetsControlBarColor() {
        findViewById<ImageView>(R.id.widgetsControlBarColorValue).background.setColorFilter(widgetControlBarColor, PorterDuff.Mode.SRC_ATOP)
    }

    private fun setWidgetsControlBarContentColor() {
        findViewById<ImageView>(R.id.widgetsControlBarColorContentValue).background.setColorFilter(widgetControlBarContentColor, PorterDuff.Mode.SRC_ATOP)
    }

    internal fun setPNImageCoverValue() {
        // Uses the same shapes index rule as setWidgetImageCoverValue, but for the notification
        // cover shape.
        findViewById<TextView>(R.id.permanentNotificationCoverShapeValue).text = resources.getStringArray(R.array.shapes)[permanentNotificationCoverShape]
    }

    private fun setPNTextColor() {
        findViewById<ImageView>(R.id.permanentNotificationTextColorValue).background.setColorFilter(permanentNotificationTextColor, PorterDuff.Mode.SRC_ATOP)
    }

    private fun setPNBackgroundColor() {
        findViewById<ImageView>(R.id.permanentNotificationBackgroundColorValue).background.setColorFilter(permanentNotificationBackgroundColor, PorterDuff.Mode.SRC_ATOP)
    }

    internal fun setPNAmount() {
        // The amount is shown as plain text. The amount dialog prefills from the same stored
        // value, so the row and the dialog start out agreeing.
        findViewById<TextView>(R.id.permanentNotificationAmountValue).text = permanentNotificationAmount.toString()
    }

    internal fun setStaticShortcutShapeValue() {
        // Reads staticShortcutShape as an index into R.array.shapes, the array the shortcut shape
        // dialog lists.
        findViewById<TextView>(R.id.staticShortcutShapeValue).text = resources.getStringArray(R.array.shapes)[staticShortcutShape]
    }

    private fun onEvents() {

        // Account
        findViewById<LinearLayout>(R.id.accountView).setOnClickListener {
        }

        // Sign out
        findViewById<TextView>(R.id.signOut).setOnClickListener {
            // Sign-out is handed to the presenter, and this activity does no sign-out work itself
            // at this point.
            presenter.signOut()
        }

        // Application theme
        findViewById<LinearLayout>(R.id.appTheme).setOnClickListener {
            // The dialog lists R.array.theme_options, the same array that labels the theme row, so
            // which is always a valid index for appTheme.
            MaterialDialog.Builder(this)
                .items(*resources.getStringArray(R.array.theme_options))
                .itemsCallback { _, _, which, _ ->
                    appTheme = which
                    setMode()

                    CloudSettingsHelper.updateCloudSettings()

                    // appTheme is assigned before both recreate calls, so the rebuilt activity's
                    // onCreate reads the new value when it labels the theme row. Sign.recreate is
                    // called alongside recreating this activity.
                    Sign.recreate()
                    recreate()
                }
                .show()
        }

        // Static shortcut shape
        findViewById<LinearLayout>(R.id.staticShortcutShape).setOnClickListener {
            // A shortcut shape change only relabels the row and pushes to the cloud copy. It
            // triggers no widget or notification refresh.
            MaterialDialog.Builder(this)
                .items(*resources.getStringArray(R.array.shapes))
                .itemsCallback { _, _, which, _ ->
                    staticShortcutShape = which
                    setStaticShortcutShapeValue()
                    CloudSettingsHelper.updateCloudSettings()
                }
                .show()
        }

        // Widget cover shape
        findViewById<LinearLayout>(R.id.widgetsCoverShape).setOnClickListener {
            MaterialDialog.Builder(this)
                .items(*resources.getStringArray(R.array.shapes))
                .itemsCallback { _, _, which, _ ->
                    widgetCoverShape = which
                    // A widget cover shape change refreshes the widgets.
                    setWidgetImageCoverValue()
                    updateWidgets()
                    CloudSettingsHelper.updateCloudSettings()
                }
                .show()
        }

        // Permanent shape
        findViewById<LinearLayout>(R.id.permanentNotificationCoverShape).setOnClickListener {
            // As with the widget shape, which is stored as an index into R.array.shapes and read
            // back by setPNImageCoverValue.
            MaterialDialog.Builder(this)
                .items(*resources.getStringArray(R.array.shapes))
                .itemsCallback { _, _, which, _ ->
                    permanentNotificationCoverShape = which
                    setPNImageCoverValue()
                    // Unlike the static shortcut shape, this choice also refreshes the permanent
                    // notification before the cloud update.
                    updatePermanentNotification()
                    CloudSettingsHelper.updateCloudSettings()
                }
                .show()
        }

        // Primary Text Color
        findViewById<LinearLayout>(R.id.widgetsPrimaryTextColor).setOnClickListener {
            // ColorChooserDialog.Builder takes this activity as both host and ColorCallback, which
            // is why the class implements ColorChooserDialog.ColorCallback. The picked color
            // returns in onColorSelection, and the tag set here is how that method knows which
            // setting it belongs to. preselect opens the chooser on the current value.
            ColorChooserDialog.Builder(this, R.string.primary_text_color)
                .tag(TAG_COLOR_SELECTION_WIDGETS_PRIMARY_TEXT)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(widgetPrimaryTextColor)
                .customColors(colorsTopLevel, colorsSubLevel)
                .show()
        }

        // Secondary Text Color
        findViewById<LinearLayout>(R.id.widgetsSecondaryTextColor).setOnClickListener {
            ColorChooserDialog.Builder(this, R.string.secondary_text_color)
                .tag(TAG_COLOR_SELECTION_WIDGETS_SECONDARY_TEXT)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(widgetSecondaryTextColor)
                .customColors(colorsTopLevel, colorsSubLevel)
                .show()
        }

        // Background color
        findViewById<LinearLayout>(R.id.widgetsBackgroundColor).setOnClickListener {
            // All six widget choosers share this setup and differ only in title, tag and
            // preselected color. A new one needs its own tag constant and a matching
            // onColorSelection branch.
            ColorChooserDialog.Builder(this, R.string.background_color)
                .tag(TAG_COLOR_SELECTION_WIDGETS_BACKGROUND_COLOR)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(widgetBackgroundColor)
                .customColors(colorsTopLevel, colorsSubLevel)
                .show()
        }

        // Background inner color
        findViewById<LinearLayout>(R.id.widgetsInnerBackgroundColor).setOnClickListener {
            ColorChooserDialog.Builder(this, R.string.background_tile_color)
                .tag(TAG_COLOR_SELECTION_WIDGETS_INNER_BACKGROUND_COLOR)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(widgetInnerBackgroundColor)
                .customColors(colorsTopLevel, colorsSubLevel)
                .show()
        }

        // Widget control bar color
        findViewById<LinearLayout>(R.id.widgetsControlBarColor).setOnClickListener {
            ColorChooserDialog.Builder(this, R.string.control_bar_color)
                .tag(TAG_COLOR_SELECTION_WIDGETS_CONTROL_BAR_COLOR)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(widgetControlBarColor)
                .customColors(colorsTopLevel, colorsSubLevel)
                .show()
        }

        // Widget control bar content color
        findViewById<LinearLayout>(R.id.widgetsControlBarContentColor).setOnClickListener {
            ColorChooserDialog.Builder(this, R.string.control_bar_content_color)
                .tag(TAG_COLOR_SELECTION_WIDGETS_CONTROL_BAR_CONTENT_COLOR)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(widgetControlBarContentColor)
                .customColors(colorsTopLevel, colorsSubLevel)
                .show()
        }

        // Reset colors for widgets
        findViewById<TextView>(R.id.widgetsColorsReset).setOnClickListener {
            // resetWidgetColors changes the stored widget colors. Every widget swatch is then
            // re-read from storage before the widgets are refreshed and the cloud copy is updated,
            // so screen, widgets and cloud end up on the same colors.
            resetWidgetColors()
            setWidgetsPrimaryTextColor()
            setWidgetsSecondaryTextColor()
            setWidgetsBackgroundColor()
            setWidgetsControlBarColor()
            setWidgetsControlBarContentColor()
            setWidgetsInnerBackgroundColor()
            setWidgetsControlBarColor()
            setWidgetsControlBarContentColor()

            updateWidgets()
            CloudSettingsHelper.updateCloudSettings()
        }

        // Reset colors for permanent notification
        findViewById<TextView>(R.id.permanentNotificationColorsReset).setOnClickListener {
            // Same pattern as the widget reset, limited to the notification text and background
            // colors, with the notification refreshed instead of the widgets.
            resetPermanentNotificationColors()
            setPNTextColor()
            setPNBackgroundColor()

            updatePermanentNotification()
            CloudSettingsHelper.updateCloudSettings()
        }

        // Hide app icon
        findViewById<TextView>(R.id.hideAppIconDesc).setOnClickListener {
            // Setting isChecked on the switch fires its OnCheckedChangeListener. Tapping the
            // description therefore runs the same onCheckedChanged branch as tapping the switch
            // itself.
            findViewById<SwitchCompat>(R.id.hideAppIcon).isChecked = !findViewById<SwitchCompat>(R.id.hideAppIcon).isChecked
        }

        // Synchronize settings
        findViewById<TextView>(R.id.synchronizeSettingsDesc).setOnClickListener {
            // Toggling sync from its description also goes through onCheckedChanged, so turning it
            // on this way shows the same options dialog.
            findViewById<SwitchCompat>(R.id.synchronizeSettings).isChecked = !findViewById<SwitchCompat>(R.id.synchronizeSettings).isChecked
        }

        // Permanent notification text color
        findViewById<LinearLayout>(R.id.permanentNotificationTextColor).setOnClickListener {
            // The notification choosers turn alpha off for custom color input, while the widget
            // choosers above allow it.
            ColorChooserDialog.Builder(this, R.string.text_color)
                .tag(TAG_COLOR_SELECTION_PERMANENT_NOTIFICATION_TEXT_COLOR)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(false)
                .preselect(permanentNotificationTextColor)
                .customColors(colorsTopLevel, colorsSubLevel)
                .show()
        }

        // Notification background color
        findViewById<LinearLayout>(R.id.permanentNotificationBackgroundColor).setOnClickListener {
            ColorChooserDialog.Builder(this, R.string.notification_background_color)
                .tag(TAG_COLOR_SELECTION_PERMANENT_NOTIFICATION_BACKGROUND_COLOR)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(false)
                .preselect(permanentNotificationBackgroundColor)
                .customColors(colorsTopLevel, colorsSubLevel)
                .show()
        }

        // Notification amount
        findViewById<LinearLayout>(R.id.permanentNotificationAmount).setOnClickListener {
            // The input dialog takes its colors from the current theme attributes, offers a
            // number-only keyboard and opens prefilled with the current amount. Entering 5 stores
            // 5, redraws the row and refreshes the notification. Entering 12 or 0 closes with no
            // change, and an entry too long for an Int makes toIntOrNull return null, so it is
            // ignored too.
            MaterialDialog.Builder(this)
                .backgroundColor(getStyleColor(this, R.attr.background1))
                .titleColor(getStyleColor(this, R.attr.text1))
                .contentColor(getStyleColor(this, R.attr.text2))
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input(getString(R.string.between_1_8), permanentNotificationAmount.toString(), MaterialDialog.InputCallback { _, text ->
                    // Empty or unparsable input is ignored
                    val amount = text.toString().toIntOrNull() ?: return@InputCallback

                    // Values outside 1..8 are silently dropped. The dialog still closes and the
                    // stored amount stays as it was.
                    if (amount in 1..8) {
                        // The value is stored before setPNAmount so the row reads back the new
                        // number.
                        permanentNotificationAmount = amount
                        setPNAmount()

                        CloudSettingsHelper.updateCloudSettings()
                        updatePermanentNotification()
                    }
                })
                .show()
        }

        // Write feedback
        findViewById<TextView>(R.id.feedback).setOnClickListener {
            writeFeedback()
        }

        // Rate app
        findViewById<TextView>(R.id.rate).setOnClickListener {
            rateApp()
        }

        // Open developer page
        findViewById<TextView>(R.id.developer).setOnClickListener {
            // Developer is started on top of this activity, so back returns to the settings
            // screen.
            startActivity(Intent(this, Developer::class.java))
        }

        // Open privacy policy
        findViewById<TextView>(R.id.privacyPolicy).setOnClickListener {
            // Both links come from string resources and are opened through chromeTab.
            chromeTab(getString(R.string.privacy_policy_link))
        }

        // Terms and conditions
        findViewById<TextView>(R.id.termsAndConditions).setOnClickListener {
            chromeTab(getString(R.string.terms_and_conditions_link))
        }
    }

    // UI events
    override fun onCheckedChanged(btn: CompoundButton?, status: Boolean) {
        // Each branch compares against the id of the switch found in the layout, which is its R.id
        // value, and only the first matching branch runs. Each branch stores status into its
        // setting before refreshing anything that depends on it.
        when (btn?.id) {
            findViewById<SwitchCompat>(R.id.hideAppIcon).id -> {
                // Checking the switch gives status true, so isAppIconVisible becomes false and
                // showAppIcon gets false. Unchecking sets both back to true.
                isAppIconVisible = !status
                showAppIcon(this, !status)
            }
            // The four widget and notification switches share one shape: store the value, refresh
            // the widgets or the notification, then push to the cloud copy.
            findViewById<SwitchCompat>(R.id.widgetsHideCovers).id -> {
                isWidgetHideCovers = status
                updateWidgets()
                CloudSettingsHelper.updateCloudSettings()
            }
            findViewById<SwitchCompat>(R.id.widgetsHideSecondaryText).id -> {
                isWidgetHideSecondaryText = status
                updateWidgets()
                CloudSettingsHelper.updateCloudSettings()
            }
            findViewById<SwitchCompat>(R.id.showPermanentNotification).id -> {
                isPermanentNotification = status
                updatePermanentNotification()
                CloudSettingsHelper.updateCloudSettings()
            }
            findViewById<SwitchCompat>(R.id.permanentNotificationHideText).id -> {
                isPermanentNotificationHideText = status
                updatePermanentNotification()
                CloudSettingsHelper.updateCloudSettings()
            }
            findViewById<SwitchCompat>(R.id.synchronizeSettings).id -> {
                isSynchronizeSettings = status
                // Only turning sync on shows the dialog. It is given two actions, the first
                // calling CloudSettingsHelper.updateCloudSettings and the second Firebase.load.
                // Turning sync off only stores false.
                if (status)
                    Dialogs.showSettingsSynchronizationActionOptions(this, { CloudSettingsHelper.updateCloudSettings() }, { Firebase.load() })
            }
        }
    }

    override fun onAnonymous() {
        // Hides the whole account block, including the name and avatar filled in by onCreate.
        findViewById<LinearLayout>(R.id.accountView).visibility = View.GONE
    }

    override fun onSignOut() {
        // Authentication is started before finishAffinity. finishAffinity finishes this activity
        // and those below it in the task that share its affinity, so no settings or earlier screen
        // stays under Authentication.
        startActivity(Intent(this, Authentication::class.java))
        ActivityCompat.finishAffinity(this)
    }

    // Callbacks for selected colors
    override fun onColorSelection(dialog: ColorChooserDialog, color: Int) {
        // Dispatch is on the tag string set by the matching builder in onEvents, so every tag
        // constant must be unique and match exactly. A tag with no branch changes no setting but
        // still reaches updateCloudSettings below.
        when (dialog.tag()) {
            TAG_COLOR_SELECTION_WIDGETS_PRIMARY_TEXT -> {
                widgetPrimaryTextColor = color
                setWidgetsPrimaryTextColor()
                updateWidgets()
            }
            TAG_COLOR_SELECTION_WIDGETS_SECONDARY_TEXT -> {
                widgetSecondaryTextColor = color
                setWidgetsSecondaryTextColor()
                updateWidgets()
            }
            TAG_COLOR_SELECTION_WIDGETS_BACKGROUND_COLOR -> {
                widgetBackgroundColor = color
                setWidgetsBackgroundColor()
                updateWidgets()
            }
            TAG_COLOR_SELECTION_WIDGETS_INNER_BACKGROUND_COLOR -> {
                widgetInnerBackgroundColor = color
                setWidgetsInnerBackgroundColor()
                updateWidgets()
            }
            TAG_COLOR_SELECTION_WIDGETS_CONTROL_BAR_COLOR -> {
                widgetControlBarColor = color
                setWidgetsControlBarColor()
                updateWidgets()
            }
            TAG_COLOR_SELECTION_WIDGETS_CONTROL_BAR_CONTENT_COLOR -> {
                widgetControlBarContentColor = color
                setWidgetsControlBarContentColor()
                updateWidgets()
            }
            TAG_COLOR_SELECTION_PERMANENT_NOTIFICATION_BACKGROUND_COLOR -> {
                permanentNotificationBackgroundColor = color
                setPNBackgroundColor()
                updatePermanentNotification()
            }
            TAG_COLOR_SELECTION_PERMANENT_NOTIFICATION_TEXT_COLOR -> {
                permanentNotificationTextColor = color
                setPNTextColor()
                updatePermanentNotification()
            }
        }

        // The cloud update runs once after the when, whichever setting changed.
        CloudSettingsHelper.updateCloudSettings()
    }

    // Closing the chooser without a pick leaves every stored color as it was. Values are written
    // only in onColorSelection, so nothing needs undoing here.
    override fun onColorChooserDismissed(dialog: ColorChooserDialog) {}

    // Menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clearing before delegating means the menu that reaches super holds no items added before
        // this call.
        menu?.clear()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
        }

        // Returning true marks every item as handled, not only home. Only android.R.id.home acts,
        // by finishing this activity.
        return true
    }

    // Lifecycle
    override fun onDestroy() {
        // Detaching before super.onDestroy pairs with attachView in onCreate.
        presenter.detachView()

        super.onDestroy()
    }

    // Colors are resolved through Soil.ctx rather than this activity. grab runs from the property
    // initializers below while the activity object is being constructed, before the platform
    // attaches its context. Soil.ctx must therefore be usable before any Settings instance is
    // created.
    private fun grab(colorRes: Int): Int {
        return ContextCompat.getColor(Soil.ctx, colorRes)
    }

    // Objects
    private val colorsTopLevel = intArrayOf(grab(R.color.md_grey_500), grab(R.color.md_blue_grey_500), grab(R.color.md_brown_500), grab(R.color.md_red_500), grab(R.color.md_pink_500), grab(R.color.md_purple_500), grab(R.color.md_deep_purple_500), grab(R.color.md_indigo_500), grab(R.color.md_blue_500), grab(R.color.md_light_blue_500), grab(R.color.md_cyan_500), grab(R.color.md_teal_500), grab(R.color.md_green_500), grab(R.color.md_light_green_500), grab(R.color.md_amber_500), grab(R.color.md_orange_500), grab(R.color.md_deep_orange_500))

    // Shade rows passed with colorsTopLevel to customColors for every chooser. Both arrays hold
    // resolved color ints, not resource ids, because grab looks each one up when the activity is
    // constructed.
    private val colorsSubLevel = arrayOf(
        intArrayOf(grab(R.color.md_grey_400), grab(R.color.md_grey_0), grab(R.color.md_grey_50), grab(R.color.md_grey_100), grab(R.color.md_grey_200), grab(R.color.md_grey_300), grab(R.color.md_grey_400), grab(R.color.md_grey_500), grab(R.color.md_grey_600), grab(R.color.md_grey_700), grab(R.color.md_grey_800), grab(R.color.md_grey_850), grab(R.color.md_grey_900), grab(R.color.md_black_1000)),
        intArrayOf(grab(R.color.md_blue_grey_400), grab(R.color.md_blue_grey_50), grab(R.color.md_blue_grey_100), grab(R.color.md_blue_grey_200), grab(R.color.md_blue_grey_300), grab(R.color.md_blue_grey_400), grab(R.color.md_blue_grey_500), grab(R.color.md_blue_grey_600), grab(R.color.md_blue_grey_700), grab(R.color.md_blue_grey_800), grab(R.color.md_blue_grey_900)),
        intArrayOf(grab(R.color.md_brown_400), grab(R.color.md_brown_50), grab(R.color.md_brown_100), grab(R.color.md_brown_200), grab(R.color.md_brown_300), grab(R.color.md_brown_400), grab(R.color.md_brown_500), grab(R.color.md_brown_600), grab(R.color.md_brown_700), grab(R.color.md_brown_800), grab(R.color.md_brown_900)),
        intArrayOf(grab(R.color.md_red_400), grab(R.color.md_red_50), grab(R.color.md_red_100), grab(R.color.md_red_200), grab(R.color.md_red_300), grab(R.color.md_red_400), grab(R.color.md_red_500), grab(R.color.md_red_600), grab(R.color.md_red_700), grab(R.color.md_red_800), grab(R.color.md_red_900), grab(R.color.md_red_A100), grab(R.color.md_red_A200), grab(R.color.md_red_A400), grab(R.color.md_red_A700)),
        intArrayOf(grab(R.color.md_pink_400), grab(R.color.md_pink_50), grab(R.color.md_pink_100), grab(R.color.md_pink_200), grab(R.color.md_pink_300), grab(R.color.md_pink_400), grab(R.color.md_pink_500), grab(R.color.md_pink_600), grab(R.color.md_pink_700), grab(R.color.md_pink_800), grab(R.color.md_pink_900), grab(R.color.md_pink_A100), grab(R.color.md_pink_A200), grab(R.color.md_pink_A400), grab(R.color.md_pink_A700)),
        intArrayOf(grab(R.color.md_purple_400), grab(R.color.md_purple_50), grab(R.color.md_purple_100), grab(R.color.md_purple_200), grab(R.color.md_purple_300), grab(R.color.md_purple_400), grab(R.color.md_purple_500), grab(R.color.md_purple_600), grab(R.color.md_purple_700), grab(R.color.md_purple_800), grab(R.color.md_purple_900), grab(R.color.md_purple_A100), grab(R.color.md_purple_A200), grab(R.color.md_purple_A400), grab(R.color.md_purple_A700)),
        intArrayOf(grab(R.color.md_deep_purple_400), grab(R.color.md_deep_purple_50), grab(R.color.md_deep_purple_100), grab(R.color.md_deep_purple_200), grab(R.color.md_deep_purple_300), grab(R.color.md_deep_purple_400), grab(R.color.md_deep_purple_500), grab(R.color.md_deep_purple_600), grab(R.color.md_deep_purple_700), grab(R.color.md_deep_purple_800), grab(R.color.md_deep_purple_900), grab(R.color.md_deep_purple_A100), grab(R.color.md_deep_purple_A200), grab(R.color.md_deep_purple_A400), grab(R.color.md_deep_purple_A700)),
        intArrayOf(grab(R.color.md_indigo_400), grab(R.color.md_indigo_50), grab(R.color.md_indigo_100), grab(R.color.md_indigo_200), grab(R.color.md_indigo_300), grab(R.color.md_indigo_400), grab(R.color.md_indigo_500), grab(R.color.md_indigo_600), grab(R.color.md_indigo_700), grab(R.color.md_indigo_800), grab(R.color.md_indigo_900), grab(R.color.md_indigo_A100), grab(R.color.md_indigo_A200), grab(R.color.md_indigo_A400), grab(R.color.md_indigo_A700)),
        intArrayOf(grab(R.color.md_blue_400), grab(R.color.md_blue_50), grab(R.color.md_blue_100), grab(R.color.md_blue_200), grab(R.color.md_blue_300), grab(R.color.md_blue_400), grab(R.color.md_blue_500), grab(R.color.md_blue_600), grab(R.color.md_blue_700), grab(R.color.md_blue_800), grab(R.color.md_blue_900), grab(R.color.md_blue_A100), grab(R.color.md_blue_A200), grab(R.color.md_blue_A400), grab(R.color.md_blue_A700)),
        intArrayOf(grab(R.color.md_light_blue_400), grab(R.color.md_light_blue_50), grab(R.color.md_light_blue_100), grab(R.color.md_light_blue_200), grab(R.color.md_light_blue_300), grab(R.color.md_light_blue_400), grab(R.color.md_light_blue_500), grab(R.color.md_light_blue_600), grab(R.color.md_light_blue_700), grab(R.color.md_light_blue_800), grab(R.color.md_light_blue_900), grab(R.color.md_light_blue_A100), grab(R.color.md_light_blue_A200), grab(R.color.md_light_blue_A400), grab(R.color.md_light_blue_A700)),
        intArrayOf(grab(R.color.md_cyan_400), grab(R.color.md_cyan_50), grab(R.color.md_cyan_100), grab(R.color.md_cyan_200), grab(R.color.md_cyan_300), grab(R.color.md_cyan_400), grab(R.color.md_cyan_500), grab(R.color.md_cyan_600), grab(R.color.md_cyan_700), grab(R.color.md_cyan_800), grab(R.color.md_cyan_900), grab(R.color.md_cyan_A100), grab(R.color.md_cyan_A200), grab(R.color.md_cyan_A400), grab(R.color.md_cyan_A700)),
        intArrayOf(grab(R.color.md_teal_400), grab(R.color.md_teal_50), grab(R.color.md_teal_100), grab(R.color.md_teal_200), grab(R.color.md_teal_300), grab(R.color.md_teal_400), grab(R.color.md_teal_500), grab(R.color.md_teal_600), grab(R.color.md_teal_700), grab(R.color.md_teal_800), grab(R.color.md_teal_900), grab(R.color.md_teal_A100), grab(R.color.md_teal_A200), grab(R.color.md_teal_A400), grab(R.color.md_teal_A700)),
        intArrayOf(grab(R.color.md_green_400), grab(R.color.md_green_50), grab(R.color.md_green_100), grab(R.color.md_green_200), grab(R.color.md_green_300), grab(R.color.md_green_400), grab(R.color.md_green_500), grab(R.color.md_green_600), grab(R.color.md_green_700), grab(R.color.md_green_800), grab(R.color.md_green_900), grab(R.color.md_green_A100), grab(R.color.md_green_A200), grab(R.color.md_green_A400), grab(R.color.md_green_A700)),
        intArrayOf(grab(R.color.md_light_green_400), grab(R.color.md_light_green_50), grab(R.color.md_light_green_100), grab(R.color.md_light_green_200), grab(R.color.md_light_green_300), grab(R.color.md_light_green_400), grab(R.color.md_light_green_500), grab(R.color.md_light_green_600), grab(R.color.md_light_green_700), grab(R.color.md_light_green_800), grab(R.color.md_light_green_900), grab(R.color.md_light_green_A100), grab(R.color.md_light_green_A200), grab(R.color.md_light_green_A400), grab(R.color.md_light_green_A700)),
        intArrayOf(grab(R.color.md_lime_400), grab(R.color.md_lime_50), grab(R.color.md_lime_100), grab(R.color.md_lime_200), grab(R.color.md_lime_300), grab(R.color.md_lime_400), grab(R.color.md_lime_500), grab(R.color.md_lime_600), grab(R.color.md_lime_700), grab(R.color.md_lime_800), grab(R.color.md_lime_900), grab(R.color.md_lime_A100), grab(R.color.md_lime_A200), grab(R.color.md_lime_A400), grab(R.color.md_lime_A700)),
        intArrayOf(grab(R.color.md_yellow_400), grab(R.color.md_yellow_50), grab(R.color.md_yellow_100), grab(R.color.md_yellow_200), grab(R.color.md_yellow_300), grab(R.color.md_yellow_400), grab(R.color.md_yellow_500), grab(R.color.md_yellow_600), grab(R.color.md_yellow_700), grab(R.color.md_yellow_800), grab(R.color.md_yellow_900), grab(R.color.md_yellow_A100), grab(R.color.md_yellow_A200), grab(R.color.md_yellow_A400), grab(R.color.md_yellow_A700)),
        intArrayOf(grab(R.color.md_amber_400), grab(R.color.md_amber_50), grab(R.color.md_amber_100), grab(R.color.md_amber_200), grab(R.color.md_amber_300), grab(R.color.md_amber_400), grab(R.color.md_amber_500), grab(R.color.md_amber_600), grab(R.color.md_amber_700), grab(R.color.md_amber_800), grab(R.color.md_amber_900), grab(R.color.md_amber_A100), grab(R.color.md_amber_A200), grab(R.color.md_amber_A400), grab(R.color.md_amber_A700)),
        intArrayOf(grab(R.color.md_orange_400), grab(R.color.md_orange_50), grab(R.color.md_orange_100), grab(R.color.md_orange_200), grab(R.color.md_orange_300), grab(R.color.md_orange_400), grab(R.color.md_orange_500), grab(R.color.md_orange_600), grab(R.color.md_orange_700), grab(R.color.md_orange_800), grab(R.color.md_orange_900), grab(R.color.md_orange_A100), grab(R.color.md_orange_A200), grab(R.color.md_orange_A400), grab(R.color.md_orange_A700)),
        intArrayOf(grab(R.color.md_deep_orange_400), grab(R.color.md_deep_orange_50), grab(R.color.md_deep_orange_100), grab(R.color.md_deep_orange_200), grab(R.color.md_deep_orange_300), grab(R.color.md_deep_orange_400), grab(R.color.md_deep_orange_500), grab(R.color.md_deep_orange_600), grab(R.color.md_deep_orange_700), grab(R.color.md_deep_orange_800), grab(R.color.md_deep_orange_900), grab(R.color.md_deep_orange_A100), grab(R.color.md_deep_orange_A200), grab(R.color.md_deep_orange_A400), grab(R.color.md_deep_orange_A700))
    )

    // Companion
    companion object {

        private const val TAG = "Settings"
        // These strings are only ever compared against dialog.tag() in onColorSelection. Their
        // wording does not matter, but each must differ from the others.
        private const val TAG_COLOR_SELECTION_WIDGETS_PRIMARY_TEXT = "tag_color_selection_widgets_primary_text"
        private const val TAG_COLOR_SELECTION_WIDGETS_SECONDARY_TEXT = "tag_color_selection_widgets_secondary_text"
        private const val TAG_COLOR_SELECTION_WIDGETS_BACKGROUND_COLOR = "tag_color_selection_widgets_background"
        private const val TAG_COLOR_SELECTION_WIDGETS_INNER_BACKGROUND_COLOR = "tag_color_selection_widgets_inner_background"
        private const val TAG_COLOR_SELECTION_PERMANENT_NOTIFICATION_TEXT_COLOR = "tag_color_selection_permanent_notification_text"
        private const val TAG_COLOR_SELECTION_PERMANENT_NOTIFICATION_BACKGROUND_COLOR = "tag_color_selection_notification_background"
        private const val TAG_COLOR_SELECTION_WIDGETS_CONTROL_BAR_COLOR = "tag_color_selection_widgets_control_bar_color"
        private const val TAG_COLOR_SELECTION_WIDGETS_CONTROL_BAR_CONTENT_COLOR = "tag_color_selection_widgets_control_bar_content_color"
    }
}
