package com.mk.sign.deezer.developer.models

/**
 * Developer Social Model
 *
 */
data class Social(val name: String, val url: String)
