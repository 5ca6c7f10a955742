/*
 * Broadcast receiver that rebuilds the permanent notification through updatePermanentNotification
 * for any broadcast it is delivered, without checking the intent's action.
 */
package com.mk.sign.deezer.services.events

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.mk.sign.deezer.utilities.updatePermanentNotification

class RebootEvent : BroadcastReceiver() {

    companion object {
        private const val TAG = "RebootEvent"
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(ctx: Context, intent: Intent) {
        Log.d(TAG, "onReceive: ")

        //Update permanent notification
        updatePermanentNotification()
    }
}
