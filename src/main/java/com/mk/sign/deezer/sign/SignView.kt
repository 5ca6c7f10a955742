package com.mk.sign.deezer.sign

/**MVP pattern
 *
 * Actions & View components are separated in classes
 *
 * */
class SignView {
    /**
     * Marker interfaces with no members: Sign implements View and SignPresenter implements
     * Actions.
     */
    interface View
    interface Actions
}
