/*
 * Shows a developer info screen: onCreate sets up the toolbar with an up button, attaches the
 * presenter and asks it for social links, which come back through setSocial to fill a vertical
 * list, while Glide loads a remote photo cropped to a circle. The presenter is detached in
 * onDestroy, pairing with the attach in onCreate.
 */
package com.mk.sign.deezer.developer

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.SignActivity
import com.mk.sign.deezer.developer.adapters.SocialAdapter
import com.mk.sign.deezer.developer.models.Social
import kotlinx.android.synthetic.main.developer.*

/**
 * Developer Info
 *
 */
class Developer : SignActivity(), DeveloperView.View {
    private val presenter = DeveloperPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.developer)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // attachView has to run before loadSocial, because the presenter only hands over its list
        // while isViewAttached is true.
        presenter.attachView(this)
        presenter.loadSocial()
        Glide.with(applicationContext).asBitmap()
                .load("https://images.example/developer/photo.jpg")
                .apply(RequestOptions.circleCropTransform())
                .into(photo)
    }

    override fun setSocial(socials: List<Social>) {
        developerRecyclerView.setHasFixedSize(true)
        developerRecyclerView.layoutManager = LinearLayoutManager(this)
        developerRecyclerView.adapter = SocialAdapter(this, socials)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object {

        private const val TAG = "Developer"
    }
}
