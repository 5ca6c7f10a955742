package com.mk.sign.deezer.splash

/**MVP pattern
 *
 * Actions & View components are separated in classes
 *
 * */
class SplashView {
    /**
     * Marker interfaces with no members: Splash implements View and SplashPresenter implements
     * Actions.
     */
    interface View
    interface Actions
}
