/*
 * Declares the presenter actions and view callbacks of the settings screen.
 */
package com.mk.sign.deezer.settings

class SettingsView {

  interface Actions {

    fun init()

    fun signOut()
  }

  interface View {
    fun onSignOut()
    fun onAnonymous()
  }
}
