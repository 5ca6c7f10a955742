/*
 * Binds each Social to a row that shows its name, an icon picked from that name, and a click
 * handler that opens its url with chromeTab; the list is fixed at construction, so the row count
 * is its size.
 */
package com.mk.sign.deezer.developer.adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mk.sign.deezer.R
import com.mk.sign.deezer.developer.models.Social
import com.mk.sign.deezer.utilities.GOOGLE_PLAY_STORE
import com.mk.sign.deezer.utilities.GOOGLE_PLUS
import com.mk.sign.deezer.utilities.INSTAGRAM
import com.mk.sign.deezer.utilities.TWITTER
import com.mk.sign.deezer.utilities.chromeTab

/**
 * Developer Social Adapter
 *
 */
class SocialAdapter(
    private val ctx: Context,
    private val socials: List<Social>
) :
    RecyclerView.Adapter<SocialAdapter.ViewHolder>() {
    /**
     * Looks up the row's label, clickable container and icon once per inflated row, so each later
     * binding reuses them.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.btn)
        val view: LinearLayout = itemView.findViewById(R.id.view)
        val icon: ImageView = itemView.findViewById(R.id.icon)
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(viewGroup.context).inflate(
        R.layout.developer_social_item,
        viewGroup,
        false
    ))

    override fun onBindViewHolder(holder: ViewHolder, index: Int) {
        val name = socials[index].name
        val url = socials[index].url
        holder.title.text = name
        holder.icon.setImageDrawable(
            ContextCompat.getDrawable(
                ctx, when {
                    name.contains(INSTAGRAM, true) -> R.drawable.ic_instagram
                    name.contains(GOOGLE_PLUS, true) -> R.drawable.ic_google_plus
                    name.contains(GOOGLE_PLAY_STORE, true) -> R.drawable.ic_google_play
                    name.contains(TWITTER, true) -> R.drawable.ic_twitter
                    else -> R.drawable.ic_link_variant
                }
            )
        )
        // The listener captures this row's url, replacing any listener left from an earlier
        // binding of the reused holder.
        holder.view.setOnClickListener { ctx.chromeTab(url) }
    }

    override fun getItemCount() = socials.size

    companion object {
        private const val TAG = "SocialAdapter"
    }

}
