/*
 * Application subclass that sets up process-wide services at startup. attachBaseContext installs
 * MultiDex. onCreate then stores itself in the companion ctx, initializes the Twitter and Facebook
 * SDKs, opens Paper storage, and calls Firebase init and load. Finally it refreshes the permanent
 * notification and the dynamic shortcuts. Each SDK sets up inside its own try block, so a failure
 * there is logged and reported to Crashlytics without stopping the later steps.
 */
package com.mk.sign.deezer.bases

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.mk.sign.deezer.data.Firebase
import com.mk.sign.deezer.utilities.updateDynamicShortcuts
import com.mk.sign.deezer.utilities.updatePermanentNotification
import com.scottyab.aescrypt.AESCrypt
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import io.paperdb.Paper

class Soil: Application() {

    companion object {
        private const val TAG = "Soil"
        /**
         * Holds the Application instance once onCreate assigns it; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var ctx: Context
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can load during the rest of
        // startup.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the other steps because initDBs passes ctx to Paper.init.
        ctx = this
        authSDKs()
        initDBs()
        updateComponents()
    }

    private fun authSDKs() {
        // Authenticate Twitter
        try {
            // The consumer key and secret are decrypted with AESCrypt at runtime; a decryption or
            // builder failure lands in the catch, leaving Twitter uninitialized.
            val config = TwitterConfig.Builder(this)
                    .twitterAuthConfig(TwitterAuthConfig(
                            AESCrypt.decrypt("AES_PASSWORD_PLACEHOLDER", "SGcUqwLkc7QxGRj4afOtaa/CmkqkQZgJ7T4yzS2Avw5="),
                            AESCrypt.decrypt("AES_PASSWORD_PLACEHOLDER", "bDOnC50E6JPOPkfkuSpMnfbmrGGcGY2Pp6KsSXNX2u4ww4gBq8jxg1I7xlRs5VYbqZFuoxDhOBZ76Pb5Uf2SAA==")))
                    .debug(true)
                    .build()
            Twitter.initialize(config)
        } catch (e: Exception) {
            Log.w(TAG, "authSDK: Twitter: ${e.message}")
            Crashlytics.logException(e)
        }

        // Authenticate Facebook
        try {
            // Separate try block, so a Facebook failure is logged independently of the Twitter
            // result.
            FacebookSdk.sdkInitialize(this)
        } catch (e: Exception) {
            Log.w(TAG, "authSDK: Facebook: ${e.message}")
            Crashlytics.logException(e)
        }
    }
    private fun initDBs() {
        Paper.init(ctx)
        Firebase.init()
        Firebase.load()
    }

    /**
     * Update the permanent notification and the dynamic shortcuts.
     */
    private fun updateComponents() {
        // Called after initDBs, so both updates run with Paper and Firebase already initialized.
        updatePermanentNotification()
        updateDynamicShortcuts()
    }

}
