/*
 * Builds one settings page, chosen by a PreferencePage held in the fragment arguments, as rows
 * added to a LinearLayout. The rows are headers, switches, value rows that open MaterialDialog
 * pickers, and color rows that open ColorChooserDialog. onCreateView inflates the binding and
 * attaches the host activity's view model. onActivityCreated then reads the page and builds the
 * rows. Only after that are LiveData observers registered. They repaint the color swatches kept in
 * the nullable binding fields. Picked values are written to preferences through the get/set
 * helpers, and each color dialog is tagged with its preference key.
 */
package com.mk.sign.spotify.settings.preferences

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.mk.sign.spotify.R
import com.mk.sign.spotify.databinding.SettingsFragBinding
import com.mk.sign.spotify.databinding.SettingsItemColorBinding
import com.mk.sign.spotify.settings.preferences.util.*
import com.mk.sign.spotify.util.*

class PreferencesFragment : Fragment() {
    // Assigned in onCreateView and read by addSettingsViews, so any use before onCreateView throws
    // UninitializedPropertyAccessException.
    private lateinit var viewDataBinding: SettingsFragBinding

    // Stays null when the fragment was made without a page; addSettingsViews then adds no rows,
    // though it still registers its observers.
    private var page: PreferencePage? = null

    // These color-row bindings stay null until the matching page builder runs, so only the rows of
    // the shown page are set; observers for the other pages find null and do nothing.
    private var notificationBackground: SettingsItemColorBinding? = null
    private var notificationText: SettingsItemColorBinding? = null
    private var widgetPrimary: SettingsItemColorBinding? = null
    private var widgetSecondary: SettingsItemColorBinding? = null
    private var widgetBackground: SettingsItemColorBinding? = null
    private var widgetInnerBackground: SettingsItemColorBinding? = null
    private var widgetControlBar: SettingsItemColorBinding? = null
    private var widgetControlBarContent: SettingsItemColorBinding? = null

    // Runs after onCreateView and before onActivityCreated, so the page read here from the saved
    // state is overwritten by the arguments value read in onActivityCreated.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        page = savedInstanceState?.getSerializable(ARG_PREF_PAGE) as PreferencePage?
    }

    // The binding is stored before returning so the later lifecycle callbacks can reach its
    // container and view model.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SettingsFragBinding.inflate(inflater, container, false)
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // PreferencesActivity, and the same cast is repeated by every observer and color dialog
        // below.
        binding.viewmodel = (this.activity as PreferencesActivity).obtainViewModel()
        viewDataBinding = binding

        setHasOptionsMenu(true)
        return viewDataBinding.root
    }

    // Rows are built here rather than in onCreateView so the page comes from the arguments set by
    // newInstance(page).
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        page = arguments?.getSerializable(ARG_PREF_PAGE) as PreferencePage?

        addSettingsViews()
    }

    // Adds the rows for the current page, then subscribes swatch updates; the order matters
    // because observers only repaint fields that the page builders have already filled.
    private fun addSettingsViews() {
        val container = viewDataBinding.container

        // Any page value without a branch, including null, falls to the empty else and leaves the
        // container empty.
        when (page) {
            PreferencePage.NOTIFICATION -> addNotificationView(container)
            PreferencePage.SHORTCUTS -> addShortcutsView(container)
            PreferencePage.WIDGETS -> addWidgetsView(container)
            else -> {}
        }

        // Refresh the color previews whenever a new color is picked
        viewDataBinding.viewmodel?.let {
            // The activity is the lifecycle owner, so these observers follow the activity's
            // lifecycle rather than this fragment's view; each LiveData is null-checked, so a
            // missing stream is skipped without error.
            it.onWidgetSecondaryTextColor?.observe(this.activity as PreferencesActivity, Observer { color ->
                widgetSecondary?.let {
                    it.setColorViewColor(color)
                }
            })

            it.onNotificationBackgroundColorChanged?.observe(this.activity as PreferencesActivity, Observer { color ->
                notificationBackground?.let {
                    it.setColorViewColor(color)
                }
            })

            it.onNotificationTextColorChanged?.observe(this.activity as PreferencesActivity, Observer { color ->
                notificationText?.let {
                    it.setColorViewColor(color)
                }
            })

            it.onWidgetPrimaryTextColor?.observe(this.activity as PreferencesActivity, Observer { color ->
                widgetPrimary?.let { widget ->
                    widget.setColorViewColor(color)
                }
            })

            it.onWidgetBackgroundColor?.observe(this.activity as PreferencesActivity, Observer { color ->
                widgetBackground?.let { widget ->
                    widget.setColorViewColor(color)
                }
            })

            it.onWidgetInnerBackgroundColor?.observe(this.activity as PreferencesActivity, Observer { color ->
                widgetInnerBackground?.let { widget ->
                    widget.setColorViewColor(color)
                }
            })

            it.onWidgetControlBarColor?.observe(this.activity as PreferencesActivity, Observer { color ->
                widgetControlBar?.let { widget ->
                    widget.setColorViewColor(color)
                }
            })

            it.onWidgetControlBarContentColor?.observe(this.activity as PreferencesActivity, Observer { color ->
                widgetControlBarContent?.let { widget ->
                    widget.setColorViewColor(color)
                }
            })
        }
    }

    // The notification page has two sections: switches, amount and cover shape under a behaviors
    // header; two color rows and a reset row under an appearance header.
    private fun addNotificationView(layout: LinearLayout) {
        layout.addView(headerView(R.string.behaviors))
        // The trailing lambda is empty, so toggling runs nothing in this fragment beyond what
        // switchView does itself.
        layout.addView(switchView(
            Preference.NOTIFICATION,
            R.string.enable_notification,
            R.string.show_permanent_notification_desc,
            R.drawable.ic_visibility_off) {
        })

        layout.addView(switchView(
            Preference.NOTIFICATION_HIDE_TEXT,
            R.string.hide_text,
            R.drawable.ic_visibility_off) {
        })

        // The lambda receives the row's value view as amount, so a valid entry can update the
        // shown text in place without rebuilding the row.
        layout.addView(valueView(
            getPrefInt(Preference.NOTIFICATION_AMOUNT, PREF_NOTIFICATION_AMOUNT).toString(),
            R.string.amount,
            R.drawable.ic_4) { amount ->
            MaterialDialog.Builder(layout.context)
                    .backgroundColor(layout.context.getStyleColor(R.attr.background1))
                    .titleColor(layout.context.getStyleColor(R.attr.text1))
                    .contentColor(layout.context.getStyleColor(R.attr.text2))
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .input(getString(R.string.between_1_8), getPrefInt(Preference.NOTIFICATION_AMOUNT, PREF_NOTIFICATION_AMOUNT).toString()) { _, input ->
                        val value = input.toString().toIntOrNull() ?: return@input
                        // The range checked here is the one the dialog hint names. Input that is
                        // not a number is dropped by the early return, and a number outside 1..8 is
                        // ignored without any message. Either way the shown amount and the stored
                        // value stay as they were.
                        if (value in 1..8) {
                            // Text and stored value change together; for input 5 both become 5,
                            // while 0 or 12 change neither.
                            amount.text = value.toString()
                            setPrefInt(Preference.NOTIFICATION_AMOUNT, value)
                        }
                    }
                    .show()
        }.root)

        // Shape.valueOf throws IllegalArgumentException if the stored string is not a Shape
        // constant name; values are written back with .name, so strings saved here round-trip.
        val shapeTextRes = Shape.valueOf(getPrefString(Preference.NOTIFICATION_COVER_SHAPE, PREF_NOTIFICATION_COVER_SHAPE)).textRes
        layout.addView(valueView(getString(shapeTextRes), R.string.cover_shape, R.drawable.ic_shortcut) {
            // The current shape is re-read when the dialog opens, so the preselected item reflects
            // the last choice saved by this row.
            MaterialDialog.Builder(layout.context)
                    .title(R.string.cover_shape)
                    .itemsColor(layout.context.getStyleColor(R.attr.text2))
                    .titleColor(layout.context.getStyleColor(R.attr.text1))
                    .backgroundColor(layout.context.getStyleColor(R.attr.background1))
                    .items(Shape.values().map { getString(it.textRes) })
                    .itemsCallbackSingleChoice(Shape.valueOf(getPrefString(Preference.NOTIFICATION_COVER_SHAPE, PREF_NOTIFICATION_COVER_SHAPE)).ordinal) { _, _, which, text ->
                        if (text != null) {
                            // The dialog lists items in Shape.values() order, so which is the
                            // index of the picked constant; picking index 2 stores
                            // Shape.values()[2].name and shows that item's label.
                            it.setText(text.toString())
                            setPrefString(Preference.NOTIFICATION_COVER_SHAPE, Shape.values()[which].name)
                        }
                        // Returning true lets the single-choice selection stand; a null text skips
                        // both the label update and the save.
                        true
                    }
                    .cancelable(false)
                    .positiveText(R.string.choose)
                    .show()
        }.root)

        layout.addView(headerView(R.string.appearance))
        // colorView returns the binding, which is kept in the field so the view-model observer can
        // repaint this swatch later.
        notificationBackground = colorView(Preference.NOTIFICATION_BACKGROUND_COLOR, PREF_NOTIFICATION_BACKGROUND_COLOR, R.string.background_color, R.drawable.ic_color, {
            // The preference key is set as the dialog tag, which is what tells this dialog apart
            // from the other color dialogs built on the same activity; the stored color is
            // preselected, and custom input including alpha is allowed.
            ColorChooserDialog.Builder(this.activity as PreferencesActivity, R.string.background_color)
                .tag(Preference.NOTIFICATION_BACKGROUND_COLOR.key)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(getPrefInt(Preference.NOTIFICATION_BACKGROUND_COLOR, PREF_NOTIFICATION_BACKGROUND_COLOR))
                .customColors(getColorsFirstLayer(), getColorsSecondLayer())
                .show()
        })
        // The field was assigned on the line before, so the not-null assertion cannot fail here.
        layout.addView(notificationBackground!!.root)
        notificationText = colorView(Preference.NOTIFICATION_TEXT_COLOR, PREF_NOTIFICATION_TEXT_COLOR, R.string.text_color, R.drawable.ic_format_color, {
            ColorChooserDialog.Builder(this.activity as PreferencesActivity, R.string.text_color)
                .tag(Preference.NOTIFICATION_TEXT_COLOR.key)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(getPrefInt(Preference.NOTIFICATION_TEXT_COLOR, PREF_NOTIFICATION_TEXT_COLOR))
                .customColors(getColorsFirstLayer(), getColorsSecondLayer())
                .show()
        })
        layout.addView(notificationText!!.root)
        // Writes both notification colors back to their defaults; this fragment repaints swatches
        // only through the view-model observers, not from this lambda.
        layout.addView(groupView(R.string.reset, R.drawable.ic_reset) {
            setPrefInt(Preference.NOTIFICATION_BACKGROUND_COLOR, PREF_NOTIFICATION_BACKGROUND_COLOR)
            setPrefInt(Preference.NOTIFICATION_TEXT_COLOR, PREF_NOTIFICATION_TEXT_COLOR)
        })

        // A header with no title closes the page after the reset row.
        layout.addView(headerView())
    }

    // The shortcuts page has a single row, the shortcut shape, using the same valueOf, ordinal and
    // .name round trip as the notification cover shape.
    private fun addShortcutsView(layout: LinearLayout) {
        layout.addView(headerView(R.string.appearance))
        val shapeTextRes = Shape.valueOf(getPrefString(Preference.SHORTCUT_SHAPE, PREF_SHORTCUT_SHAPE)).textRes
        layout.addView(valueView(getString(shapeTextRes), R.string.cover_shape, R.drawable.ic_shortcut) {
            MaterialDialog.Builder(layout.context)
                .title(R.string.cover_shape)
                .itemsColor(layout.context.getStyleColor(R.attr.text2))
                .titleColor(layout.context.getStyleColor(R.attr.text1))
                .backgroundColor(layout.context.getStyleColor(R.attr.background1))
                .items(Shape.values().map { getString(it.textRes) })
                .itemsCallbackSingleChoice(Shape.valueOf(getPrefString(Preference.SHORTCUT_SHAPE, PREF_SHORTCUT_SHAPE)).ordinal) { _, _, which, text ->
                    if (text != null) {
                        // Uses the same index mapping as the other shape pickers: which selects
                        // the Shape constant whose name is saved under SHORTCUT_SHAPE.
                        it.setText(text.toString())
                        setPrefString(Preference.SHORTCUT_SHAPE, Shape.values()[which].name)
                    }
                    true
                }
                .cancelable(false)
                .positiveText(R.string.choose)
                .show()
        }.root)
    }

    // The widgets page has two visibility switches and a cover shape under behaviors, then six
    // color rows and a reset under appearance.
    private fun addWidgetsView(layout: LinearLayout) {
        layout.addView(headerView(R.string.behaviors))
        // Both switch lambdas are empty, so only switchView's own handling applies to these
        // preferences.
        layout.addView(switchView(Preference.WIDGET_HIDE_COVERS, R.string.hide_covers, R.drawable.ic_visibility_off) { })
        layout.addView(switchView(Preference.WIDGET_HIDE_SECONDARY_TEXT, R.string.hide_secondary_text, R.drawable.ic_visibility_off) { })
        // Reads the widget cover shape, which is kept under its own key separate from the
        // notification and shortcut shapes, so the three pickers never overwrite each other.
        val shapeTextRes = Shape.valueOf(getPrefString(Preference.WIDGET_COVER_SHAPE, PREF_WIDGET_COVER_SHAPE)).textRes
        layout.addView(valueView(getString(shapeTextRes), R.string.cover_shape, R.drawable.ic_shortcut) {
            MaterialDialog.Builder(layout.context)
                .title(R.string.cover_shape)
                .itemsColor(layout.context.getStyleColor(R.attr.text2))
                .titleColor(layout.context.getStyleColor(R.attr.text1))
                .backgroundColor(layout.context.getStyleColor(R.attr.background1))
                .items(Shape.values().map { getString(it.textRes) })
                .itemsCallbackSingleChoice(Shape.valueOf(getPrefString(Preference.WIDGET_COVER_SHAPE, PREF_WIDGET_COVER_SHAPE)).ordinal) { _, _, which, text ->
                    if (text != null) {
                        it.setText(text.toString())
                        setPrefString(Preference.WIDGET_COVER_SHAPE, Shape.values()[which].name)
                    }
                    true
                }
                .cancelable(false)
                .positiveText(R.string.choose)
                .show()
        }.root)

        layout.addView(headerView(R.string.appearance))
        // Each widget color row repeats the notification pattern: store the binding, tag the
        // dialog with its preference key, and preselect the saved color.
        widgetPrimary = colorView(Preference.WIDGET_PRIMARY_TEXT_COLOR, PREF_WIDGET_PRIMARY_TEXT_COLOR, R.string.primary_text_color, R.drawable.ic_format_color, {
            ColorChooserDialog.Builder(this.activity as PreferencesActivity, R.string.primary_text_color)
                .tag(Preference.WIDGET_PRIMARY_TEXT_COLOR.key)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(getPrefInt(Preference.WIDGET_PRIMARY_TEXT_COLOR, PREF_WIDGET_PRIMARY_TEXT_COLOR))
                .customColors(getColorsFirstLayer(), getColorsSecondLayer())
                .show()
        })
        layout.addView(widgetPrimary!!.root)
        // The secondary text row is repainted by the onWidgetSecondaryTextColor observer, whose
        // name does not follow the ...Changed pattern of the notification streams.
        widgetSecondary = colorView(Preference.WIDGET_SECONDARY_TEXT_COLOR, PREF_WIDGET_SECONDARY_TEXT_COLOR, R.string.secondary_text_color, R.drawable.ic_format_color, {
            ColorChooserDialog.Builder(this.activity as PreferencesActivity, R.string.secondary_text_color)
                .tag(Preference.WIDGET_SECONDARY_TEXT_COLOR.key)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(getPrefInt(Preference.WIDGET_SECONDARY_TEXT_COLOR, PREF_WIDGET_SECONDARY_TEXT_COLOR))
                .customColors(getColorsFirstLayer(), getColorsSecondLayer())
                .show()
        })
        layout.addView(widgetSecondary!!.root)

        widgetBackground = colorView(Preference.WIDGET_BACKGROUND_COLOR, PREF_WIDGET_BACKGROUND_COLOR, R.string.background_color, R.drawable.ic_color, {
            ColorChooserDialog.Builder(this.activity as PreferencesActivity, R.string.background_color)
                .tag(Preference.WIDGET_BACKGROUND_COLOR.key)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(getPrefInt(Preference.WIDGET_BACKGROUND_COLOR, PREF_WIDGET_BACKGROUND_COLOR))
                .customColors(getColorsFirstLayer(), getColorsSecondLayer())
                .show()
        })
        layout.addView(widgetBackground!!.root)
        // This row stores under WIDGET_INNER_BACKGROUND_COLOR but is titled with the background
        // tile color string.
        widgetInnerBackground = colorView(Preference.WIDGET_INNER_BACKGROUND_COLOR, PREF_WIDGET_INNER_BACKGROUND_COLOR, R.string.background_tile_color, R.drawable.ic_color, {
            ColorChooserDialog.Builder(this.activity as PreferencesActivity, R.string.background_tile_color)
                .tag(Preference.WIDGET_INNER_BACKGROUND_COLOR.key)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(getPrefInt(Preference.WIDGET_INNER_BACKGROUND_COLOR, PREF_WIDGET_INNER_BACKGROUND_COLOR))
                .customColors(getColorsFirstLayer(), getColorsSecondLayer())
                .show()
        })
        layout.addView(widgetInnerBackground!!.root)
        widgetControlBar = colorView(Preference.WIDGET_CONTROL_BAR_COLOR, PREF_WIDGET_CONTROL_BAR_COLOR, R.string.control_bar_color, R.drawable.ic_control_bar, {
            ColorChooserDialog.Builder(this.activity as PreferencesActivity, R.string.control_bar_color)
                .tag(Preference.WIDGET_CONTROL_BAR_COLOR.key)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(getPrefInt(Preference.WIDGET_CONTROL_BAR_COLOR, PREF_WIDGET_CONTROL_BAR_COLOR))
                .customColors(getColorsFirstLayer(), getColorsSecondLayer())
                .show()
        })
        layout.addView(widgetControlBar!!.root)
        widgetControlBarContent = colorView(Preference.WIDGET_CONTROL_BAR_CONTENT_COLOR, PREF_WIDGET_CONTROL_BAR_CONTENT_COLOR, R.string.control_bar_content_color, R.drawable.ic_control_bar_content, {
            ColorChooserDialog.Builder(this.activity as PreferencesActivity, R.string.control_bar_content_color)
                .tag(Preference.WIDGET_CONTROL_BAR_CONTENT_COLOR.key)
                .accentMode(true)
                .dynamicButtonColor(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .preselect(getPrefInt(Preference.WIDGET_CONTROL_BAR_CONTENT_COLOR, PREF_WIDGET_CONTROL_BAR_CONTENT_COLOR))
                .customColors(getColorsFirstLayer(), getColorsSecondLayer())
                .show()
        })
        layout.addView(widgetControlBarContent!!.root)
        // Resets all six widget colors that have rows above; the two visibility switches and the
        // cover shape keep their values.
        layout.addView(groupView(R.string.reset, R.drawable.ic_reset) {
            setPrefInt(Preference.WIDGET_PRIMARY_TEXT_COLOR, PREF_WIDGET_PRIMARY_TEXT_COLOR)
            setPrefInt(Preference.WIDGET_SECONDARY_TEXT_COLOR, PREF_WIDGET_SECONDARY_TEXT_COLOR)
            setPrefInt(Preference.WIDGET_BACKGROUND_COLOR, PREF_WIDGET_BACKGROUND_COLOR)
            setPrefInt(Preference.WIDGET_INNER_BACKGROUND_COLOR, PREF_WIDGET_INNER_BACKGROUND_COLOR)
            setPrefInt(Preference.WIDGET_CONTROL_BAR_COLOR, PREF_WIDGET_CONTROL_BAR_COLOR)
            setPrefInt(Preference.WIDGET_CONTROL_BAR_CONTENT_COLOR, PREF_WIDGET_CONTROL_BAR_CONTENT_COLOR)
        })

        // A header with no title closes the widget page, matching the notification page.
        layout.addView(headerView())
    }

    companion object {
        private const val TAG = "PreferencesFragment"
        /**
         * The single key used both when newInstance writes the page and when onViewCreated and
         * onActivityCreated read it back.
         */
        private const val ARG_PREF_PAGE = "arg_pref_page"

        /**
         * Sets no arguments, so page stays null and the container gets no rows.
         */
        fun newInstance(): PreferencesFragment {
            return PreferencesFragment()
        }

        /**
         * A null page is still put into the bundle and is read back as null, which gives the same
         * empty page as the no-argument factory.
         */
        fun newInstance(page: PreferencePage?): PreferencesFragment {
            val fragment = PreferencesFragment()
            val args = Bundle()
            args.putSerializable(ARG_PREF_PAGE, page)
            fragment.arguments = args
            return fragment
        }
    }
}
