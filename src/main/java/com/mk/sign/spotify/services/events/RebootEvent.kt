/*
 * Receives a broadcast and rebuilds the permanent notification through
 * updatePermanentNotification. The intent's action is not inspected, so any broadcast delivered to
 * this receiver has the same effect.
 */
package com.mk.sign.spotify.services.events

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.mk.sign.spotify.util.updatePermanentNotification

class RebootEvent : BroadcastReceiver() {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(ctx: Context, intent: Intent) {
        Log.d(TAG, "onReceive: ")

        updatePermanentNotification()
    }

    companion object { private const val TAG = "RebootEvent" }
}
