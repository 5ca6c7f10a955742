package com.mk.sign.deezer.bases

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.mk.sign.deezer.utilities.setMode

open class SignActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate so every subclass gets the mode before it inflates its own
        // layout.
        setMode()
    }

}
