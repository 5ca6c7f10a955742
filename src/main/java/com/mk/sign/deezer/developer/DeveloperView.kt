/*
 * Pairs the presenter's loadSocial request with the view's setSocial callback.
 */
package com.mk.sign.deezer.developer

import com.mk.sign.deezer.developer.models.Social

class DeveloperView {
    interface Actions {
        fun loadSocial()
    }

    interface View {
        fun setSocial(socials: List<Social>)
    }
}
