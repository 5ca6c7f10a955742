/*
 * Builds the FAQ list from two string-array resources, pairing titles with descriptions by
 * position, and passes it to the view only while the view is attached.
 */
package com.mk.sign.deezer.faq

import android.content.Context

import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.mvp.BasePresenter
import com.mk.sign.deezer.faq.models.FAQ

class FAQsPresenter(var ctx: Context, var view : FAQsView.View?)
    : BasePresenter(), FAQsView.Actions{

    companion object {
        val TAG = "FaqPresenter"
    }

    override fun loadFAQs() {
        val titles = ctx.resources.getStringArray(R.array.faqs_titles)
        val contents = ctx.resources.getStringArray(R.array.faqs_desc)
        // The loop runs over the titles' indices, so faqs_desc needs at least as many items as
        // faqs_titles, and any extra descriptions are dropped.
        val faqs = titles.indices.map { FAQ(titles[it], contents[it]) }
        if (isViewAttached()){
            view?.setFAQs(faqs)
        }
    }
}
