/*
 * Lets the user set up one home-screen widget. It reads the widget id from the launching intent,
 * loads that widget's stored WidgetConfig from PersistentCache and reflects it in the views. The
 * click listeners set up in onEvents change the in-memory config and the matching views together.
 * Only the finish menu item writes the config back, returns RESULT_OK with the widget id and
 * refreshes widgets; leaving any other way keeps the cancelled result set at start.
 */
package com.mk.sign.deezer.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.support.transition.TransitionManager
import android.support.v7.app.AppCompatActivity
import android.text.InputType
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.SignActivity
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.utilities.Category
import com.mk.sign.deezer.utilities.getStyleColor
import com.mk.sign.deezer.utilities.updateWidgets
import com.mk.sign.deezer.widgets.models.WidgetConfig
import kotlinx.android.synthetic.main.widget_configuration.*
import org.jetbrains.anko.textColor

/**
 * The activity displayed when configuring a widget
 */
class WidgetConfiguration : SignActivity() {

    /**
     * Stays -1 when the intent has no extras, and is then used as the storage key by saveConfig.
     */
    private var widgetId: Int = -1
    /**
     * Working copy that every listener mutates; it is persisted only by saveConfig.
     */
    private var config = WidgetConfig()

    /**
     * Called when creating the activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else so that finishing by the home button, back or any other path
        // hands the widget host a cancelled result; only finishConfig replaces it with RESULT_OK.
        setResult(AppCompatActivity.RESULT_CANCELED)
        setContentView(R.layout.widget_configuration)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        intent?.extras?.let {
            widgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            config = PersistentCache.getWidgetConfigById(widgetId)
        }
        Log.d(TAG, "onCreate: $widgetId - $config")
        // The two option labels form a toggle: the chosen one is drawn in colorPrimary, the other
        // in text2, and only the chosen one's card is shown. The two listeners in onEvents repeat
        // this pattern.
        if (config.isUsesSpecificEntries) {
            entriesByCategoryOption.textColor = getStyleColor(this, R.attr.text2)
            specificEntriesOption.textColor = getStyleColor(this, R.attr.colorPrimary)
            entriesByCategoryOptionCard.visibility = View.GONE
            specificEntriesOptionCard.visibility = View.VISIBLE
        } else {
            entriesByCategoryOption.textColor = getStyleColor(this, R.attr.colorPrimary)
            specificEntriesOption.textColor = getStyleColor(this, R.attr.text2)
            entriesByCategoryOptionCard.visibility = View.VISIBLE
            specificEntriesOptionCard.visibility = View.GONE
        }
        if (config.category != null) {
            // The enum position indexes the categories string array, so that array must list
            // categories in enum order; the third Category constant shows the third string.
            val index = Category.values().indexOf(config.category)
            categoryValue.text = resources.getStringArray(R.array.categories)[index]
        }
        // The sort and title checkboxes are ticked only when more options is also on, so a stored
        // isDisplaySortOption of true can still show unchecked.
        if (config.isDisplayMoreOptions) {
            controlBar.isChecked = true
            cardSort.visibility = View.VISIBLE
            cardTitle.visibility = View.VISIBLE
        }
        if (config.isDisplayMoreOptions && config.isDisplaySortOption) {
            displaySortOption.isChecked = true
        }
        if (config.isDisplayMoreOptions && config.isDisplayTitle) {
            displayName.isChecked = true
            name.visibility = View.VISIBLE
        }
        // Shows how many specific entries are chosen, not their names.
        specificValue.text = config.entries.size.toString()
        nameValue.text = config.title
        onEvents()
    }

    /**
     * Sets the events on the configuration activity
     */
    private fun onEvents() {
        entriesByCategoryOption.setOnClickListener {
            config.isUsesSpecificEntries = false
            TransitionManager.beginDelayedTransition(viewContainer)
            entriesByCategoryOption.textColor = getStyleColor(this, R.attr.colorPrimary)
            specificEntriesOption.textColor = getStyleColor(this, R.attr.text2)
            entriesByCategoryOptionCard.visibility = View.VISIBLE
            specificEntriesOptionCard.visibility = View.GONE
        }
        specificEntriesOption.setOnClickListener {
            config.isUsesSpecificEntries = true
            TransitionManager.beginDelayedTransition(viewContainer)
            entriesByCategoryOption.textColor = getStyleColor(this, R.attr.text2)
            specificEntriesOption.textColor = getStyleColor(this, R.attr.colorPrimary)
            entriesByCategoryOptionCard.visibility = View.GONE
            specificEntriesOptionCard.visibility = View.VISIBLE
        }
        category.setOnClickListener {
            // Ordinal of the stored category, or null, which becomes -1 below so the dialog opens
            // with nothing preselected.
            val initialSelection = if (config.category != null)
                Category.valueOf(config.category!!.name).ordinal else null
            MaterialDialog.Builder(this)
                    .items(R.array.categories)
                    .backgroundColor(getStyleColor(this, R.attr.background1))
                    .titleColor(getStyleColor(this, R.attr.text1))
                    .contentColor(getStyleColor(this, R.attr.text2))
                    .itemsCallbackSingleChoice(initialSelection ?: -1) { _, _, which, text ->
                        if (which >= 0) {
                            // Reached only when which is at least 0, so applying with no item
                            // chosen leaves the category unchanged; the callback returns true to
                            // accept the choice.
                            categoryValue.text = text
                            config.category = Category.values()[which]
                        }
                        true
                    }
                    .cancelable(false)
                    .positiveText(R.string.apply)
                    .show()
        }
        controlBar.setOnClickListener {
            TransitionManager.beginDelayedTransition(viewContainer)
            // Status comes from the old flag, which is flipped afterwards: a false flag gives
            // VISIBLE and then becomes true. Hiding the cards does not clear the sort or title
            // flags.
            val status = if (config.isDisplayMoreOptions) View.GONE else View.VISIBLE
            cardSort.visibility = status
            cardTitle.visibility = status
            config.isDisplayMoreOptions = !config.isDisplayMoreOptions
        }
        displaySortOption.setOnClickListener {
            // Flips the flag on each click rather than reading the checkbox, so flag and checkbox
            // stay in step only if both start in agreement.
            config.isDisplaySortOption = !config.isDisplaySortOption
        }
        displayName.setOnClickListener {
            TransitionManager.beginDelayedTransition(displayContainer)
            // The name row follows the same rule: it is hidden when isDisplayTitle was true, and the
            // flag is then flipped.
            val status = if (config.isDisplayTitle) View.GONE else View.VISIBLE
            name.visibility = status
            config.isDisplayTitle = !config.isDisplayTitle
        }
        specific.setOnClickListener {
            val entries = PersistentCache.getEntries()
            val names = ArrayList<String>()
            // Labels follow the order of entries, so dialog position i is entries[i]; hidden
            // entries get the hidden string in parentheses as a prefix. A null list gives an empty
            // dialog.
            entries?.forEach {
                names.add("${if (!it.visible) "(" + getString(R.string.hidden) + ") " else ""}" +
                        "${it.titlePrimary} - ${it.titleSecondary}")
            }
            // Preselect the entries already part of the configuration
            val indexes = ArrayList<Int>()
            entries?.indices?.forEach { i ->
                config.entries.forEach {
                    val name1 = it.titlePrimary + " - " + it.titleSecondary
                    val name2 = entries[i].titlePrimary + " - " + entries[i].titleSecondary
                    // A list entry is preselected when a saved entry's "primary - secondary" text
                    // equals its own. If several saved entries match, the same index is added
                    // more than once.
                    if (name1 == name2) {
                        indexes.add(i)
                    }
                }
            }
            // Array of list positions handed to the dialog as its initial ticks.
            val selected = indexes.toTypedArray()
            MaterialDialog.Builder(this)
                    .title(R.string.title)
                    .items(names)
                    .backgroundColor(getStyleColor(this, R.attr.background1))
                    .titleColor(getStyleColor(this, R.attr.text1))
                    .contentColor(getStyleColor(this, R.attr.text2))
                    .itemsCallbackMultiChoice(selected) { _, positions, _ ->
                        config.entries = ArrayList()
                        // config.entries is rebuilt from scratch, so unticked entries drop out.
                        // Ticking positions 0 and 2 gives entries[0] and entries[2], and the count
                        // label shows 2.
                        positions.forEach { position ->
                            entries?.get(position)?.let { config.entries.add(it) }
                        }
                        specificValue.text = config.entries.size.toString()
                        true
                    }
                    .cancelable(false)
                    .positiveText(R.string.apply)
                    .show()
        }
        // Text input dialog prefilled with the current title and with no hint.
        name.setOnClickListener {
            MaterialDialog.Builder(this)
                    .backgroundColor(getStyleColor(this, R.attr.background1))
                    .titleColor(getStyleColor(this, R.attr.text1))
                    .contentColor(getStyleColor(this, R.attr.text2))
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input(null, config.title) { _, value ->
                        config.title = value?.toString()
                        // A null value clears both the stored title and the label.
                        nameValue.text = value?.toString()
                    }
                    .show()
        }
    }

    /**
     * Saves the configuration
     */
    private fun saveConfig() {
        // Stores the config under widgetId before finishing, so the widget update in finishConfig
        // reads the new values.
        PersistentCache.setWidgetConfigById(widgetId, config)
        finishConfig(widgetId)
    }

    /**
     * Finalizes the configuration and closes the popup
     */
    private fun finishConfig(appWidgetId: Int) {
        // The result intent carries the widget id and replaces the cancelled result set in
        // onCreate.
        Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            setResult(AppCompatActivity.RESULT_OK, this)
        }
        // Runs before finish so the widget redraws with the saved config.
        updateWidgets()
        finish()
    }

    /**
     * Creates the options menu
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Cleared first so inflating again does not add the menu items twice.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_widget_configuration, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Called when a menu item is clicked
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // Closes without saving; the result stays cancelled.
                finish()
            }
            R.id.finish -> {
                saveConfig()
            }
        }
        // The superclass is still called after either item has been handled.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG = "WidgetConfiguration"
    }

}
