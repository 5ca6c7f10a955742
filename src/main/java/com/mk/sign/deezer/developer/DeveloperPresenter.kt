/*
 * Builds the social link list from a string array resource, turning each entry into a Social, and
 * passes it to the attached view.
 */
package com.mk.sign.deezer.developer

import android.content.Context
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.mvp.BasePresenter
import com.mk.sign.deezer.developer.models.Social

class DeveloperPresenter(
    var ctx: Context,
    var view: DeveloperView.View?
) :
    BasePresenter(), DeveloperView.Actions {
    override fun loadSocial() {
        val socialLinks = ctx.resources.getStringArray(R.array.developer_social_links)
        val socials = mutableListOf<Social>()
        (0 until socialLinks.size).mapTo(socials) {
            Social(
                socialLinks[it].split("|")[0],
                socialLinks[it].split("|")[1]
            )
        }
        if (isViewAttached()) view?.setSocial(socials)
    }

    companion object {
        val TAG = "DeveloperPresenter"
    }
}
