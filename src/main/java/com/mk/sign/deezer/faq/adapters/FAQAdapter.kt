/*
 * RecyclerView adapter over a fixed FAQ list. Each row inflates faqs_item, and binding sets its
 * title and content text from the FAQ at that position.
 */
package com.mk.sign.deezer.faq.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mk.sign.deezer.R
import com.mk.sign.deezer.faq.models.FAQ

class FAQAdapter(private val faqs : List<FAQ>):
        RecyclerView.Adapter<FAQAdapter.ViewHolder>(){

    companion object {
        private val TAG = "FAQAdapter"
    }

    override fun getItemCount() = faqs.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FAQAdapter.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val cell = inflater.inflate(R.layout.faqs_item, viewGroup, false)
        return ViewHolder(cell)
    }

    override fun onBindViewHolder(holder: FAQAdapter.ViewHolder, index: Int) {
        // Destructuring puts the FAQ's first component in the title view and its second component
        // in the content view.
        val (faqTitle, faqContent) = faqs[index]
        holder.title.text = faqTitle
        holder.content.text = faqContent
    }

    /**
     * Both text views are looked up once per holder, so binding only has to set text.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val title : TextView = itemView.findViewById(R.id.faqTitle)
        val content : TextView = itemView.findViewById(R.id.faqContent)
    }
}
