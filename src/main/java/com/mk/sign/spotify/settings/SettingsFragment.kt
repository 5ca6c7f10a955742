/*
 * Fills a vertical container with tappable group rows chosen by a SettingsPage. A null page gives
 * notification, shortcuts, widgets and about; ABOUT gives rate, feedback, terms and privacy; any
 * other value adds nothing. newInstance stores the page in the arguments. onCreateView inflates
 * the binding and attaches the view model. onActivityCreated then reads the page and adds the
 * rows, and it must follow onCreateView because viewDataBinding is lateinit.
 */
package com.mk.sign.spotify.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.mk.sign.spotify.R
import com.mk.sign.spotify.databinding.SettingsFragBinding
import com.mk.sign.spotify.util.PreferencePage
import com.mk.sign.spotify.util.SettingsPage
import com.mk.sign.spotify.util.chromeTab
import com.mk.sign.spotify.util.getStyleColor
import com.mk.sign.spotify.util.groupView
import com.mk.sign.spotify.util.openInPlayStore
import com.mk.sign.spotify.util.openMailFeedback
import com.mk.sign.spotify.util.openPreference
import com.mk.sign.spotify.util.openSettings

class SettingsFragment : Fragment() {

    private lateinit var viewDataBinding: SettingsFragBinding
    private var page: SettingsPage? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        page = savedInstanceState?.getSerializable(SettingsActivity.ARG_PAGE) as SettingsPage?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = SettingsFragBinding.inflate(inflater, container, false).run {
        // This requires the host to be SettingsActivity, since the cast fails for any other
        // activity.
        viewmodel = (activity as SettingsActivity).obtainViewModel()
        viewDataBinding = this

        setHasOptionsMenu(true)
        viewDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The value from arguments replaces whatever onViewCreated stored, so a fragment made by
        // the no-argument newInstance ends with null and shows the top-level list.
        page = arguments?.getSerializable(SettingsActivity.ARG_PAGE) as SettingsPage?
        addSettingsViews()
    }

    /**
     * Rows are appended with addView, so they are added to whatever the container already holds
     * rather than replacing it.
     */
    private fun addSettingsViews() = viewDataBinding.container.run {
        when (page) {
            null -> showSettings(this)
            SettingsPage.ABOUT -> showAbout(this)
            else -> {}
        }
    }

    private fun showSettings(layout: LinearLayout) {
        layout.addView(groupView(R.string.notification, R.drawable.ic_notification) { openPreference(layout.context, PreferencePage.NOTIFICATION) })
        layout.addView(groupView(R.string.shortcuts, R.drawable.ic_shortcut) { openPreference(layout.context, PreferencePage.SHORTCUTS) })
        layout.addView(groupView(R.string.widgets, R.drawable.ic_widgets) { openPreference(layout.context, PreferencePage.WIDGETS) })
        // Unlike the three preference rows above, About passes SettingsPage.ABOUT to openSettings
        // instead of opening a PreferencePage.
        layout.addView(groupView(R.string.about, R.drawable.ic_about) { openSettings(SettingsPage.ABOUT) })
    }

    private fun showAbout(layout: LinearLayout) {
        layout.addView(groupView(R.string.rate, R.drawable.ic_rate) { openInPlayStore() })
        layout.addView(groupView(R.string.feedback, R.drawable.ic_feedback) {
            // Tapping Feedback first shows a confirmation dialog coloured from the current theme
            // attributes. Only the positive button calls openMailFeedback, and cancel runs no
            // action of its own.
            MaterialDialog.Builder(layout.context)
                    .titleColor(layout.context.getStyleColor(R.attr.text1))
                    .contentColor(layout.context.getStyleColor(R.attr.text2))
                    .backgroundColor(layout.context.getStyleColor(R.attr.background1))
                    .title(R.string.feedback)
                    .content(R.string.feedback_info)
                    .positiveText(R.string.action_continue)
                    .positiveColor(layout.context.getStyleColor(R.attr.text1))
                    .onPositive { _, _ -> openMailFeedback() }
                    .negativeText(R.string.cancel)
                    .negativeColor(layout.context.getStyleColor(R.attr.text1))
                    .show()
        })
        // Both document rows share the ic_file icon and pass a URL read from string resources to
        // chromeTab.
        layout.addView(groupView(R.string.terms_and_conditions, R.drawable.ic_file) { chromeTab(activity as Context, getString(R.string.terms_and_conditions_url)) })
        layout.addView(groupView(R.string.privacy_policy, R.drawable.ic_file) { chromeTab(activity as Context, getString(R.string.privacy_policy_url)) })
    }

    companion object {
        private const val TAG = "SettingsFragment"

        fun newInstance(): SettingsFragment = SettingsFragment()

        /**
         * The page is stored under ARG_PAGE even when it is null, and onActivityCreated reads it
         * back from the arguments.
         */
        fun newInstance(page: SettingsPage?): SettingsFragment = SettingsFragment().apply {
            arguments = Bundle().apply {
                putSerializable(SettingsActivity.ARG_PAGE, page)
            }
        }
    }
}
