/*
 * Pairs the screen with its presenter: View holds the callbacks the presenter makes with results,
 * and Actions holds the requests the screen makes to start or check sign-in.
 */
package com.mk.sign.deezer.authentication

import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.twitter.sdk.android.core.TwitterSession

class AuthenticationView {
    interface View {
        fun initAuthServices()
        fun onAnonymousUser()
        fun onAuthFailed()
        fun onAuthFinished()
        /**
         * Receives the failed Firebase task together with the label of the sign-in method that
         * failed.
         */
        fun authError(signInMethod: String, task: Task<AuthResult>)
    }

    interface Actions {
        fun checkAuth()
        fun checkAnonymousUser()
        fun authAnonymous()
        fun authTwitter(session: TwitterSession)
        fun authFacebook(loginResult: LoginResult)
        fun authGoogle(account: GoogleSignInAccount?)
    }
}
