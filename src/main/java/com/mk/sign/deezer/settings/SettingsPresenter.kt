/*
 * Drives the settings screen: init builds and connects a Google sign-in client and tells the view
 * when the Firebase user is anonymous, while signOut logs the current user out of each linked
 * provider, then clears the local cache, refreshes widgets and the permanent notification, and
 * notifies the view. The view is nullable, so each callback to it is skipped once it is null. init
 * must run before signOut so that the Google client exists.
 */
package com.mk.sign.deezer.settings

import android.content.Context

import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.mvp.BasePresenter
import com.mk.sign.deezer.data.Firebase
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.utilities.SIGN_OUT_FIREBASE
import com.mk.sign.deezer.utilities.updatePermanentNotification
import com.mk.sign.deezer.utilities.updateWidgets

class SettingsPresenter(
        var ctx: Context,
        var view: SettingsView.View?)
  : BasePresenter(), SettingsView.Actions {

  companion object {
    val TAG = "SettingsPresenter"
  }

  /**
   * Created by buildGoogleAPIClient during init and used by signOut for the Google sign-out call;
   * it stays null until then.
   */
  private var googleApiClient: GoogleApiClient? = null

  override fun init() {
    buildGoogleAPIClient()
    if (Firebase.isAnonymous()) {
      view?.onAnonymous()
    }
  }

  private fun buildGoogleAPIClient() {
    val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
    val googleSignInOptions = builder
            .requestIdToken(ctx.getString(R.string.google_request_id_token))
            .requestEmail()
            .build()

    googleApiClient = GoogleApiClient.Builder(ctx)
            .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
            .build()

    googleApiClient?.connect()

  }

  override fun signOut() {
    FirebaseAuth.getInstance().currentUser?.apply {
      providerData?.apply {
        // Each linked provider is handled in turn, so a user linked to both Google and Facebook
        // gets both sign-out calls.
        forEach {
          when (it.providerId) {
            GoogleAuthProvider.PROVIDER_ID -> Auth.GoogleSignInApi.signOut(googleApiClient)
            FacebookAuthProvider.PROVIDER_ID -> {
              // The Facebook SDK has to be initialized before LoginManager is used.
              FacebookSdk.sdkInitialize(ctx.applicationContext)
              LoginManager.getInstance().logOut()
            }
            // Firebase itself is signed out only when a provider id matches SIGN_OUT_FIREBASE.
            SIGN_OUT_FIREBASE -> FirebaseAuth.getInstance().signOut()
          }
        }
      }
    }
    // Runs even when there is no current user, so local data and the widgets and notification are
    // reset in every case.
    PersistentCache.clean()
    updateWidgets()
    updatePermanentNotification()
    view?.onSignOut()
  }
}
