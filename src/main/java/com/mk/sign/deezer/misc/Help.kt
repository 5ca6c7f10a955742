/*
 * Help fragment that asks HelpPresenter whether the Firebase user is anonymous and then shows or
 * hides the sign-in card through onUnknownUser and onKnownUser. Click handlers open sign-in, show
 * the two tutorial links in a custom tab, start Catcher with a link taken from the clipboard, and
 * open the FAQ screen. The presenter is created and loaded in onViewCreated, once the layout
 * exists, and detached in onDestroy.
 */
package com.mk.sign.deezer.misc

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.mk.sign.deezer.R
import com.mk.sign.deezer.authentication.Authentication
import com.mk.sign.deezer.catcher.Catcher
import com.mk.sign.deezer.faq.FAQs
import com.mk.sign.deezer.utilities.chromeTab
import com.mk.sign.deezer.utilities.extractDeezerUrl

class Help : Fragment(), HelpView.View {

    companion object {
        private val TAG = "Help"
    }

    private var presenter: HelpPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The card callbacks use view!!, so loading has to happen here, after the inflated layout
        // has become the fragment's view.
        presenter = HelpPresenter(activity as Context, this)
        presenter?.attachView(view)
        presenter?.loadData()
        onEvents()
    }

    private fun onEvents(){
        view!!.findViewById<CardView>(R.id.signInInfoCard).setOnClickListener {
            // Opens sign-in with the anonymous flag set to true.
            startActivity(Intent(activity, Authentication::class.java)
                    .putExtra(Authentication.ARG_ANONYMOUS, true))
        }

        view!!.findViewById<TextView>(R.id.tutorialLink).setOnClickListener {
            // activity?.let skips opening the tab when the fragment is no longer attached to an
            // activity.
            activity?.let { it.chromeTab(it.getString(R.string.video_tutorial_copy_link)) }
        }

        view!!.findViewById<TextView>(R.id.tutorialShare).setOnClickListener {
            activity?.let { it.chromeTab(it.getString(R.string.video_tutorial_share_with)) }
        }

        view!!.findViewById<TextView>(R.id.add).setOnClickListener {
            // CHECK FOR CLIPBOARD
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var url: String? = null
            // The first clip item's text is searched for a link; with an empty clipboard url stays
            // null and the invalid-link toast is shown.
            clipboard.primaryClip?.getItemAt(0)?.text?.toString()?.let { savedText ->
                url = extractDeezerUrl(savedText)
            }
            // Catcher receives the link as EXTRA_TEXT only when extractDeezerUrl returns a
            // non-empty result; a null or empty result shows the invalid-link toast instead.
            if (!url.isNullOrEmpty())
                startActivity(Intent(activity, Catcher::class.java)
                        .putExtra(Intent.EXTRA_TEXT, url))
            else
                Toast.makeText(context, R.string.url_invalid, Toast.LENGTH_LONG).show()
        }

        view!!.findViewById<CardView>(R.id.faqs).setOnClickListener {
            startActivity(Intent(context, FAQs::class.java))
        }
    }

    override fun onKnownUser() {
        view!!.findViewById<CardView>(R.id.signInInfoCard).visibility = View.GONE
    }

    override fun onUnknownUser() {
        view!!.findViewById<CardView>(R.id.signInInfoCard).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // The presenter is detached in onDestroy rather than onDestroyView, so it stays attached
        // until the fragment itself is destroyed.
        presenter?.detachView()
        super.onDestroy()
    }
}
