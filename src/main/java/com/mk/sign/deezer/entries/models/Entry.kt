/*
 * Serializable record of one shared item (link, image, two titles, type, visibility flag, optional
 * order index) that is read from and written to the Firebase realtime database. The no-argument
 * constructor and mutable defaults let Firebase create the object and then fill its fields,
 * unknown properties in the data are ignored, and key is kept out of that mapping.
 */
package com.mk.sign.deezer.entries.models

import android.support.annotation.Keep

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

import java.io.Serializable

@Keep
@IgnoreExtraProperties
class Entry : Serializable {

    constructor()
    //Getters and setters
    var sharedUrl = ""
    var imageUrl = ""
    var titlePrimary = ""
    var titleSecondary = ""
    var type = ""
    var visible = true
    var index: Int? = null
    @Exclude
    @get:Exclude
    @set:Exclude
    var key: String? = null

    constructor(sharedUrl: String, imageUrl: String, titlePrimary: String, titleSecondary: String, type: String) : this() {
        this.sharedUrl = sharedUrl
        this.imageUrl = imageUrl
        this.titlePrimary = titlePrimary
        this.titleSecondary = titleSecondary
        this.type = type
    }
}
