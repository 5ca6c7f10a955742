/*
 * Lets the user edit the stored settings of one widget, identified by its id. The id arrives
 * through the arguments set by newInstance, or from the saved bundle after recreation.
 * onActivityCreated loads that widget's config from PersistentCache, draws the current state and
 * installs click listeners. Those listeners change only the in-memory config and the views.
 * Nothing is written back until the finish menu item calls saveConfig, which stores the config,
 * refreshes the widgets and reports the id through the shared view model.
 */
package com.mk.sign.spotify.widget_config

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.mk.sign.spotify.R
import com.mk.sign.spotify.data.PersistentCache
import com.mk.sign.spotify.databinding.WidgetConfigFragBinding
import com.mk.sign.spotify.util.Category
import com.mk.sign.spotify.util.getStyleColor
import com.mk.sign.spotify.util.updateWidgets
import com.mk.sign.spotify.widgets.models.WidgetConfig
import androidx.fragment.app.Fragment

class WidgetConfigFragment : Fragment() {

    private lateinit var viewDataBinding: WidgetConfigFragBinding
    /**
     * Stays -1 until the arguments or a saved bundle supply an id.
     */
    private var widgetId = -1
    /**
     * The working copy that every listener edits. It is replaced by the cached config in
     * onActivityCreated and persisted only by saveConfig.
     */
    private var config = WidgetConfig()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = WidgetConfigFragBinding.inflate(inflater, container, false)
        // The view model comes from the host WidgetConfigActivity, so the cast fails under any
        // other activity; saveConfig signals completion through it.
        viewDataBinding.viewmodel = (activity as WidgetConfigActivity).obtainViewModel()
        // Without this the fragment gets no onOptionsItemSelected calls for the home and finish
        // items.
        setHasOptionsMenu(true)
        return viewDataBinding.root
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the id goes into the bundle; after recreation the config is read again from
        // PersistentCache, so unsaved edits are not restored.
        outState.putInt(ARG_WIDGET_ID, widgetId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Bundle.getInt returns 0 if the key is absent.
            widgetId = it.getInt(ARG_WIDGET_ID)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.let {
            // This runs after onCreate, so when arguments exist their id overrides the one
            // restored from the bundle.
            widgetId = it.getInt(ARG_WIDGET_ID)
        }

        config = PersistentCache.getWidgetConfigById(widgetId)

        // The two entry modes behave like tabs: the chosen label gets colorPrimary, the other gets
        // text2, and only the chosen card is visible. The two click listeners below repeat this
        // styling.
        if (config.isUsesSpecificEntries) {
            viewDataBinding.entriesByCategoryOption.setTextColor(
                (context.getStyleColor(R.attr.text2))
            )
            viewDataBinding.specificEntriesOption.setTextColor(
                (context.getStyleColor(R.attr.colorPrimary))
            )
            viewDataBinding.entriesByCategoryOptionCard.visibility = View.GONE
            viewDataBinding.specificEntriesOptionCard.visibility = View.VISIBLE
        } else {
            viewDataBinding.entriesByCategoryOption.setTextColor(
                (context.getStyleColor(R.attr.colorPrimary))
            )
            viewDataBinding.specificEntriesOption.setTextColor(
                (context.getStyleColor(R.attr.text2))
            )
            viewDataBinding.entriesByCategoryOptionCard.visibility = View.VISIBLE
            viewDataBinding.specificEntriesOptionCard.visibility = View.GONE
        }

        // The label is looked up by enum position, so R.array.categories must list names in the
        // same order as Category.values(); for example, the third constant shows the third string.
        config.category?.let {
            viewDataBinding.categoryValue.text =
                resources.getStringArray(R.array.categories)[Category.values().indexOf(it)]
        }

        if (config.isDisplayMoreOptions) {
            viewDataBinding.controlBar.isChecked = true
            viewDataBinding.cardSort.visibility = View.VISIBLE
            viewDataBinding.cardTitle.visibility = View.VISIBLE
        }
        // The sort and title switches follow their stored flags, so each click flips the flag
        // along with the switch, whether more options are on or not.
        if (config.isDisplaySortOption) {
            viewDataBinding.displaySortOption.isChecked = true
        }
        if (config.isDisplayTitle) {
            viewDataBinding.displayName.isChecked = true
            viewDataBinding.name.visibility = View.VISIBLE
        }

        // Shows how many entries are configured, not their names.
        viewDataBinding.specificValue.text = config.entries.size.toString()
        viewDataBinding.nameValue.text = config.title

        viewDataBinding.entriesByCategoryOption.setOnClickListener {
            config.isUsesSpecificEntries = false
            TransitionManager.beginDelayedTransition(viewDataBinding.viewContainer)
            viewDataBinding.entriesByCategoryOption.setTextColor(
                (context.getStyleColor(R.attr.colorPrimary))
            )
            viewDataBinding.specificEntriesOption.setTextColor(
                (context.getStyleColor(R.attr.text2))
            )
            viewDataBinding.entriesByCategoryOptionCard.visibility = View.VISIBLE
            viewDataBinding.specificEntriesOptionCard.visibility = View.GONE
        }

        viewDataBinding.specificEntriesOption.setOnClickListener {
            config.isUsesSpecificEntries = true
            TransitionManager.beginDelayedTransition(viewDataBinding.viewContainer)
            viewDataBinding.entriesByCategoryOption.setTextColor(
                (context.getStyleColor(R.attr.text2))
            )
            viewDataBinding.specificEntriesOption.setTextColor(
                (context.getStyleColor(R.attr.colorPrimary))
            )
            viewDataBinding.entriesByCategoryOptionCard.visibility = View.GONE
            viewDataBinding.specificEntriesOptionCard.visibility = View.VISIBLE
        }


        viewDataBinding.category.setOnClickListener {
            // Holds the current category's ordinal, or null when none is set; the dialog then gets
            // -1 and starts with nothing preselected.
            var selection = config.category?.ordinal
            MaterialDialog.Builder(context as Context)
                .items(R.array.categories)
                .backgroundColor((context.getStyleColor(R.attr.background1)))
                .titleColor((context.getStyleColor(R.attr.text1)))
                .contentColor((context.getStyleColor(R.attr.text2)))
                .itemsCallbackSingleChoice(
                    selection ?: -1
                ) { _, _, which, text ->
                    if (which >= 0) {
                        viewDataBinding.categoryValue.text = text
                        selection = which
                        // Maps the picked position back to the enum by the same ordering as the
                        // label lookup.
                        config.category = Category.values()[selection!!]
                    }
                    true
                }
                .cancelable(false)
                .positiveText(R.string.apply)
                .show()
        }


        // Visibility is decided from the flag before it is toggled. If the flag was true, both
        // cards are hidden and the flag becomes false.
        viewDataBinding.controlBar.setOnClickListener {
            TransitionManager.beginDelayedTransition(viewDataBinding.viewContainer)
            viewDataBinding.cardSort.visibility =
                if (config.isDisplayMoreOptions) View.GONE else View.VISIBLE
            viewDataBinding.cardTitle.visibility =
                if (config.isDisplayMoreOptions) View.GONE else View.VISIBLE
            config.isDisplayMoreOptions = !config.isDisplayMoreOptions
        }

        viewDataBinding.displaySortOption.setOnClickListener {
            config.isDisplaySortOption = !config.isDisplaySortOption
        }

        // Same pattern as the control bar: the flag's old value chooses the visibility, then the
        // flag flips.
        viewDataBinding.displayName.setOnClickListener {
            TransitionManager.beginDelayedTransition(viewDataBinding.displayContainer)
            viewDataBinding.name.visibility =
                if (config.isDisplayTitle) View.GONE else View.VISIBLE
            config.isDisplayTitle = !config.isDisplayTitle
        }

        viewDataBinding.specific.setOnClickListener {
            // If getEntries returns null, the dialog lists no items and nothing is preselected.
            val entries = PersistentCache.getEntries()
            val entriesNames = mutableListOf<String>()
            // Labels follow the order of entries, so dialog positions equal list indices; hidden
            // entries get a prefix. A visible entry "A"/"B" shows as "A - B".
            entries?.forEach {
                entriesNames.add(
                    "${if (it.visible) "" else "(${getString(R.string.hidden)}) "}${it.titlePrimary} - ${it.titleSecondary}"
                )
            }

            // Preselect every stored entry whose label matches one already in the config
            val selected = mutableListOf<Int>()
            entries?.forEachIndexed { index, entry ->
                config.entries.forEach {
                    // This compares "primary - secondary" labels. The same index can be added once
                    // for each configured entry that matches.
                    if ("${it.titlePrimary} - ${it.titleSecondary}" ==
                            "${entry.titlePrimary} - ${entry.titleSecondary}"
                    ) {
                        selected.add(index)
                    }
                }
            }
            MaterialDialog.Builder(context as Context)
                .title(R.string.title)
                .items(entriesNames)
                .backgroundColor((context.getStyleColor(R.attr.background1)))
                .titleColor((context.getStyleColor(R.attr.text1)))
                .contentColor((context.getStyleColor(R.attr.text2)))
                .itemsCallbackMultiChoice(
                    selected.toTypedArray()
                ) { _, which, _ ->
                    config.entries = ArrayList()
                    // Rebuilds config.entries from the checked positions, replacing the old list.
                    // Each position is added once, in the order the dialog reports them.
                    which.forEach {
                        entries?.get(it)?.let { entry -> config.entries.add(entry) }
                    }
                    viewDataBinding.specificValue.text = config.entries.size.toString()
                    true
                }
                .cancelable(false)
                .positiveText(R.string.apply)
                .show()
        }


        // Opens a text input prefilled with the current title; confirming sets both config.title
        // and the label, null input leaving the title null.
        viewDataBinding.name.setOnClickListener {
            (MaterialDialog.Builder(context as Context)
                .backgroundColor((context.getStyleColor(R.attr.background1)))
                .titleColor((context.getStyleColor(R.attr.text1)))
                .contentColor((context.getStyleColor(R.attr.text2)))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(
                    null, config.title
                ) { _, input ->
                    config.title = input?.toString()
                    viewDataBinding.nameValue.text = input?.toString()
                }).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Home closes the activity without saving, and finish saves. Both cases still fall through
        // to the superclass.
        when (item?.itemId) {
            android.R.id.home -> {
                activity?.finish()
            }
            R.id.finish -> {
                saveConfig()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The config is written before updateWidgets runs, so the refresh comes after the new config
     * is stored. Posting the id last tells the activity's observers that configuration is
     * complete.
     */
    private fun saveConfig() {
        PersistentCache.setWidgetConfigById(widgetId, config)
        updateWidgets()
        viewDataBinding.viewmodel?.onFinishConfig?.value = widgetId
    }

    companion object {
        private const val ARG_WIDGET_ID = "arg_widget_id"
        private const val TAG = "WidgetConfigFragment"
        /**
         * The id is put into the arguments, which onActivityCreated reads, so the id stays with
         * the fragment when it is recreated.
         */
        fun newInstance(widgetId: Int): WidgetConfigFragment {
            val fragment = WidgetConfigFragment()
            val args = Bundle()
            args.putInt(ARG_WIDGET_ID, widgetId)
            fragment.arguments = args
            return fragment
        }
    }
}
