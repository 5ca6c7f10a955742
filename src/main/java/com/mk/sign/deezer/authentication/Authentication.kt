/*
 * Runs the sign-in screen. It passes the user's choices to AuthenticationPresenter and reacts to
 * the AuthenticationView.View methods that the presenter calls back. onCreate reads the anonymous
 * flag from the intent, gives it to the presenter and asks it to check authentication. Twitter and
 * Facebook logins go through SDK buttons that are never shown and are clicked from the card views.
 * All three provider results come back through onActivityResult. The presenter's auth state
 * listener is registered only between onStart and onStop, and the view is detached in onDestroy.
 */
package com.mk.sign.deezer.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.SignActivity
import com.mk.sign.deezer.sign.Sign
import com.mk.sign.deezer.utilities.Dialogs
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * This class allows a user to login to the application. There are different
 * available sign in methods (google, twitter, facebook and anonymous).
 * <p></p>
 * When the authentication is successful you will be redirected to {@link com.mk.sign.deezer.sign.Sign}
 *
 * @see com.mk.sign.deezer.sign.Sign
 */
class Authentication : SignActivity(), AuthenticationView.View {
    /**
     * When true, the anonymous card is hidden, a close button is added and authAnonymous is
     * blocked; saved and restored under ARG_ANONYMOUS across rotation.
     */
    private var anonymousUser : Boolean = false
    /**
     * Built during field initialization, before onCreate, so the activity is handed over again
     * later through attachView.
     */
    private val presenter: AuthenticationPresenter = AuthenticationPresenter(this, this)
    /**
     * Stays null until initAuthServices runs, which is why the click handlers use safe calls.
     */
    private var twitterFakeButton: TwitterLoginButton? = null
    private var facebookFakeButton: LoginButton? = null
    /**
     * Alias for the activity, used inside anonymous callback objects where this would mean the
     * object itself.
     */
    private val act = this
    /**
     * Prevent to loose data on rotation.
     */
    override fun onSaveInstanceState(outState: Bundle?){
        super.onSaveInstanceState(outState)
        if(outState != null)
            outState.putBoolean(ARG_ANONYMOUS, anonymousUser)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        if(savedInstanceState != null)
            // Runs after onCreate, so a saved value replaces the one read from the intent.
            anonymousUser = savedInstanceState.getBoolean(ARG_ANONYMOUS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authentication)

        // Defaults to false when the starting intent has no such extra.
        anonymousUser = intent.getBooleanExtra(ARG_ANONYMOUS, false)

        // The view and the flag are given to the presenter before checkAuth, so that any callback
        // it makes can use them.
        presenter.attachView(this)
        presenter.anonymousUser = anonymousUser
        presenter.checkAuth()
        loadBackgroundImage()
    }

    /**
     * Load the back ground of the view.
     */
    private fun loadBackgroundImage(){
        // Loads with the application context, then applies a blur of radius 15 and a 300 ms
        // cross-fade.
        Glide.with(applicationContext)
                .asBitmap()
                .load(R.mipmap.img_background)
                .transition(BitmapTransitionOptions.withCrossFade(300))
                .apply(RequestOptions.bitmapTransform(BlurTransformation(15)))
                .into(findViewById<ImageView>(R.id.imageBackground))
    }

    override fun onAuthFailed() = presenter.checkAnonymousUser()

    override fun onAnonymousUser() {
        // For an anonymous user the screen stays open and the toolbar becomes an action bar whose
        // home icon closes it; otherwise onAuthFinished moves straight on to Sign.
        if (anonymousUser) {
            findViewById<CardView>(R.id.anonymousSignIn).visibility = View.GONE
            findViewById<Toolbar>(R.id.toolbar).title = ""
            setSupportActionBar(findViewById(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            findViewById<Toolbar>(R.id.toolbar).navigationIcon =  ContextCompat.getDrawable(act, R.drawable.ic_close_activity)
        }
        else onAuthFinished()
    }

    /**
     * Click listeners are attached only at the end, through onEvents, so the cards do nothing
     * until both SDK buttons exist.
     */
    override fun initAuthServices() {
        twitterFakeButton = TwitterLoginButton(this)
        twitterFakeButton?.callback = object : Callback<TwitterSession>() {
            override fun success(result: Result<TwitterSession>) {
                val session = result.data
                presenter.authTwitter(session)
            }

            // A Twitter failure only shows an error dialog; nothing is passed to the presenter.
            override fun failure(exception: TwitterException) =
                Dialogs.error(act, "Connection failed", "It wasn't possible to connect to Twitter")
        }

        facebookFakeButton = LoginButton(this)
        facebookFakeButton?.setReadPermissions("email", "public_profile")

        // Facebook Registration Callback
        facebookFakeButton?.registerCallback(presenter.callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) =
                    presenter.authFacebook(loginResult)

                // A cancelled Facebook login is ignored.
                override fun onCancel() { }

                override fun onError(error: FacebookException) =
                    Dialogs.error(act, "Connection failed", "It wasn't possible to connect to Facebook")
            })
        onEvents()
    }

    private fun onEvents(){
        findViewById<CardView>(R.id.googleSignIn)?.setOnClickListener {
            // The result comes back to onActivityResult under RC_SIGN_IN.
            startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(presenter.googleApiClient),
                    RC_SIGN_IN)
        }
        findViewById<CardView>(R.id.twitterSignIn)?.setOnClickListener { twitterFakeButton?.performClick() }
        findViewById<CardView>(R.id.facebookSignIn)?.setOnClickListener { facebookFakeButton?.performClick() }
        findViewById<CardView>(R.id.anonymousSignIn)?.setOnClickListener {
            // Ignored for an anonymous user, whose card is hidden as well.
            if(!anonymousUser)
                presenter.authAnonymous()
        }
    }

    /**
     * Handle the errors of the Authentication.
     * @param signInMethod name of the service where the error happened.
     * @param task Authentication task.
     */
    override fun authError(signInMethod: String, task: Task<AuthResult>) {
        // Rethrows the task's exception so the catch clauses choose a message by type, for example
        // a FirebaseAuthUserCollisionException gives "You already have an account."; if the
        // exception is null, nothing is shown.
        try { task.exception?.let { throw it } }
        catch(e: FirebaseAuthInvalidCredentialsException)
        { Dialogs.error(act, "$signInMethod: Authentication failed.", "Your credentials are invalid.") }
        catch(e: FirebaseAuthUserCollisionException) { Dialogs.error(act, "$signInMethod: Authentication failed.", "You already have an account.") }
        catch(e: Exception) { Dialogs.error(act, "$signInMethod: Authentication failed.", "Unknown issue. Try again in a few hours. Error message: $e") }
    }

    override fun onAuthFinished() {
        Log.d(TAG, "onAuthFinished: ")
        // finish removes this screen, so going back from Sign does not return here.
        startActivity(Intent(this, Sign::class.java))
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Registration is skipped while the presenter has no listener.
        presenter.authListener?.let { presenter.auth.addAuthStateListener(it) }
    }

    override fun onStop() {
        super.onStop()
        presenter.authListener?.let { presenter.auth.removeAuthStateListener(it) }
    }

    /**
     * Closes the activity when the home button is pressed.
     *
     * @param item selected MenuItem.
     * @return always true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home item closes the screen, yet true is returned for every item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Needed for the authentication to be successful.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Every result goes to both the Facebook manager and the Twitter button whatever the
            // request code; only Google is filtered by RC_SIGN_IN.
            presenter.callbackManager.onActivityResult(requestCode, resultCode, data)
            twitterFakeButton?.onActivityResult(requestCode, resultCode, data)

            if (requestCode == RC_SIGN_IN) {
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                // An unsuccessful Google result is dropped without a message.
                if (result.isSuccess) {
                    val account = result.signInAccount
                    presenter.authGoogle(account)
                }
            }
        } catch (e: RuntimeException){
            // A RuntimeException from any of the three handlers is logged to Crashlytics instead
            // of crashing the activity.
            Crashlytics.logException(e)
        }
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so the presenter stops holding the finished view.
        presenter.detachView() // Avoid memory leaks.
        super.onDestroy()
    }

    companion object {
        private const val TAG = "Authentication"
        /**
         * The same key is used for the intent extra and for the saved instance state.
         */
        val ARG_ANONYMOUS = "onAnonymousUser"
        private const val RC_SIGN_IN = 42 // Request code of the Google sign-in intent
    }
}
