/*
 * Acts as a pure entry screen: onCreate creates its SplashViewModel, then immediately starts
 * MainActivity and finishes itself.
 */
package com.mk.sign.spotify.splash

import android.content.Intent
import android.os.Bundle

import com.mk.sign.spotify.bases.BaseActivity
import com.mk.sign.spotify.main.MainActivity
import com.mk.sign.spotify.util.obtainViewModel

class SplashActivity : BaseActivity() {

    private lateinit var viewModel: SplashViewModel

    companion object {
        private const val TAG = "Splash"
    }

    /***
     *
     * LIFECYCLE
     *
     ***/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = obtainViewModel()

        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    /**
     * Passes the SplashViewModel class to the generic util helper.
     */
    private fun obtainViewModel(): SplashViewModel = obtainViewModel(SplashViewModel::class.java)
}
