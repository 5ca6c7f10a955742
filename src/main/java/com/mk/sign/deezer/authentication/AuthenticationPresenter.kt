/*
 * Signs a user in through Firebase with anonymous, Twitter, Facebook or Google credentials and
 * reports the result to an AuthenticationView.View. Each provider entry point turns the SDK's
 * login result into a Firebase AuthCredential, then either signs in with it or, when anonymousUser
 * is true, links it to the current Firebase user. Every successful path ends in finishAuth, and
 * every failed Firebase task goes to view.authError with a label naming the method.
 * checkAnonymousUser must run before Google sign-in can start, because it is the call that builds
 * the Google API client.
 */
package com.mk.sign.deezer.authentication

import android.os.Bundle
import android.util.Log
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuth.AuthStateListener
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.TwitterAuthProvider
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.mvp.BasePresenter
import com.mk.sign.deezer.data.Firebase
import com.mk.sign.deezer.utilities.Dialogs
import com.twitter.sdk.android.core.TwitterSession
import org.json.JSONObject

/**
 * The view is nullable and every call on it is safe-called, so a presenter whose view is null does
 * its Firebase work without reporting any result.
 */
class AuthenticationPresenter(private var act: Authentication, var view: AuthenticationView.View?) : BasePresenter(), AuthenticationView.Actions {
    var auth: FirebaseAuth = FirebaseAuth.getInstance()
    var googleApiClient: GoogleApiClient? = null
    var callbackManager: CallbackManager = CallbackManager.Factory.create()
    var authListener: AuthStateListener? = null
    /**
     * When true, each provider credential is linked to the current Firebase user instead of
     * starting a new sign-in.
     */
    var anonymousUser = false

    /**
     * Anonymous sessions fail this check, so the view asks an anonymous user to choose a real
     * provider.
     */
    override fun checkAuth() {
        if (Firebase.isAllowed() && !Firebase.isAnonymous()) finishAuth()
        else view?.onAuthFailed()
    }

    /**
     * Notifies the view of an anonymous session first, then lets it set up its provider buttons,
     * then builds the Google client in init.
     */
    override fun checkAnonymousUser() {
        if (Firebase.isAnonymous()) view?.onAnonymousUser()
        view?.initAuthServices()
        init()
    }

    /**
     * The ID token request is what gives GoogleSignInAccount the idToken that authGoogle turns
     * into a Firebase credential.
     */
    private fun init() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(act.getString(R.string.google_request_id_token))
            .requestEmail()
            .build()
        // enableAutoManage binds the client's connect and disconnect to the activity's lifecycle,
        // and a connection failure shows an error dialog.
        googleApiClient = GoogleApiClient.Builder(act)
            .enableAutoManage(act, object : GoogleApiClient.OnConnectionFailedListener {
                override fun onConnectionFailed(connectionResult: ConnectionResult) =
                    Dialogs.error(act, "Connection failed", "It wasn't possible to connect to Google: ${connectionResult.errorMessage}")
            })
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()
        authListener = AuthStateListener {
            val user = FirebaseAuth.getInstance().currentUser
            if (user != null) Log.d(TAG, "onAuthStateChanged:signed_in:${user.uid}")
            else Log.d(TAG, "onAuthStateChanged:signed_out")
        }
    }

    override fun authAnonymous() {
        // The listener is registered with the activity, so the Tasks API removes it when the
        // activity stops and no view call arrives after that.
        auth.signInAnonymously()
            .addOnCompleteListener(act, object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    if (!task.isSuccessful) view?.authError(TAG_ANONYMOUS, task)
                    else finishAuth()
                }
            })
    }

    override fun authTwitter(session: TwitterSession) {
        // Firebase needs both the OAuth token and its secret from the Twitter session to build the
        // credential.
        val credential = TwitterAuthProvider.getCredential(
            session.authToken.token,
            session.authToken.secret
        )
        if (anonymousUser) twitterSignInLinkedCredential(credential, session)
        else twitterSignInCredential(credential, session)
    }

    private fun twitterSignInCredential(credential: AuthCredential, session: TwitterSession) {
        auth.signInWithCredential(credential)
            .addOnCompleteListener(act, object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    Log.d(TAG, "$TAG_TWITTER: signInWithCredential:onComplete:" + task.isSuccessful)
                    if (!task.isSuccessful) view?.authError(TAG_TWITTER, task)
                    else finishAuth()
                }
            })
    }

    private fun twitterSignInLinkedCredential(credential: AuthCredential, session: TwitterSession) {
        // If no Firebase user is signed in, the safe call skips the link and the view gets neither
        // an error nor a finish.
        auth.currentUser?.linkWithCredential(credential)
            ?.addOnCompleteListener(act, object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    Log.d(TAG, "$TAG_TWITTER_ANONYMOUS: Authentication state: ${task.isSuccessful}")
                    if (!task.isSuccessful) view?.authError(TAG_TWITTER_ANONYMOUS, task)
                    else finishAuth()
                }
            })
    }

    override fun authFacebook(loginResult: LoginResult) {
        // The Graph /me request runs first, and the Firebase credential is built only once the
        // request has returned without an error.
        val request = GraphRequest.newMeRequest(loginResult.accessToken, object : GraphRequest.GraphJSONObjectCallback {
            override fun onCompleted(jsonObject: JSONObject, response: GraphResponse) {
                // On a Graph error only a log line is written, and the view is not told.
                if (response.error != null) Log.d(TAG, "$TAG_FACEBOOK: Response error")
                else {
                    Log.d(TAG, "$TAG_FACEBOOK: Response Success - ${jsonObject.toString()}")
                    jsonObject.optString("id")
                    val name = jsonObject.optString("name")
                    val credential = FacebookAuthProvider.getCredential(loginResult.accessToken.token)
                    if (anonymousUser) facebookSignInLinkedCredential(credential, name)
                    else facebookSignInCredential(credential, name)
                }
            }
        })
        val parameters = Bundle()
        // Limits the /me response to these three fields.
        parameters.putString("fields", "id, name, email")
        request.parameters = parameters
        request.executeAsync()
    }

    private fun facebookSignInCredential(credential: AuthCredential, name: String) {
        auth.signInWithCredential(credential)
            .addOnCompleteListener(act, object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    if (!task.isSuccessful) view?.authError(TAG_FACEBOOK, task)
                    else finishAuth()
                }
            })
    }

    private fun facebookSignInLinkedCredential(credential: AuthCredential, name: String) {
        // As in the Twitter link, a null current user means no task and no callback.
        auth.currentUser?.linkWithCredential(credential)
            ?.addOnCompleteListener(act, object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    if (!task.isSuccessful) view?.authError(TAG_FACEBOOK_ANONYMOUS, task)
                    else finishAuth()
                }
            })
    }

    override fun authGoogle(account: GoogleSignInAccount?) {
        // The second argument, an access token, is null, so Firebase relies on the ID token alone,
        // and a null account gives a null token.
        val credential = GoogleAuthProvider.getCredential(account?.idToken, null)
        if (anonymousUser) googleSignInLinkedCredential(credential)
        else googleSignInCredential(credential)
    }

    private fun googleSignInCredential(credential: AuthCredential) {
        auth.signInWithCredential(credential)
            .addOnCompleteListener(act, object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    if (!task.isSuccessful) view?.authError(TAG_GOOGLE, task)
                    else finishAuth()
                }
            })
    }

    private fun googleSignInLinkedCredential(credential: AuthCredential) {
        auth.currentUser?.linkWithCredential(credential)
            ?.addOnCompleteListener(act, object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    if (!task.isSuccessful) view?.authError(TAG_GOOGLE_ANONYMOUS, task)
                    else finishAuth()
                }
            })
    }

    /**
     * Runs Firebase.load before telling the view, so that call completes before the view learns
     * sign-in has finished.
     */
    private fun finishAuth() {
        Firebase.load()
        view?.onAuthFinished()
    }

    companion object {
        /**
         * The labels below reach authError as its signInMethod, and the Anonymous variants mark
         * the linking paths.
         */
        private val TAG = "AuthenticationPresenter"
        private val TAG_FACEBOOK = "Facebook"
        private val TAG_ANONYMOUS = "Anonymous"
        private val TAG_TWITTER_ANONYMOUS = "Twitter (Anonymous)"
        private val TAG_FACEBOOK_ANONYMOUS = "Facebook (Anonymous)"
        private val TAG_GOOGLE_ANONYMOUS = "Google (Anonymous)"
        private val TAG_GOOGLE = "Google"
        private val TAG_TWITTER = "Twitter"
    }
}
