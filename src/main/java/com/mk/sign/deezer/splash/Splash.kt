/*
 * Runs updateAllComponents before anything else, then starts Authentication and finishes itself,
 * so this screen only passes control on.
 */
package com.mk.sign.deezer.splash

import android.content.Intent
import android.os.Bundle

import com.mk.sign.deezer.authentication.Authentication
import com.mk.sign.deezer.bases.SignActivity
import com.mk.sign.deezer.utilities.updateAllComponents

class Splash : SignActivity(), SplashView.View {

    companion object {
        private val TAG = "Splash"
    }

    /**MVP pattern similar to MVC*/
    private var presenter = SplashPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**Updates all components before continuing*/
        updateAllComponents()

        startActivity(Intent(this, Authentication::class.java))
        // Finishing means back from Authentication does not return here.
        this.finish()
    }
}
