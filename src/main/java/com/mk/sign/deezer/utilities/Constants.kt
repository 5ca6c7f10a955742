/*
 * Holds app-wide string constants: Twitter credentials, sign-in provider names, category keys and
 * the category placeholder token, service labels, and the field names and separator used for
 * document titles and images.
 */
package com.mk.sign.deezer.utilities

const val TWITTER_KEY = "YOUR_TWITTER_KEY"

const val TWITTER_SECRET = "YOUR_TWITTER_SECRET"

const val TWITTER_CRYPT_KEY = "YOUR_TWITTER_CRYPT_KEY"

/**Several methods supported for user authentication*/
const val SIGN_OUT_FIREBASE = "firebase"
const val SIGN_OUT_GOOGLE = "google.com"
const val SIGN_OUT_TWITTER = "twitter.com"
const val SIGN_OUT_FACEBOOK = "facebook.com"

/**
 * These keys back the Category enum entries; Category.ALL carries null instead of a key.
 */
const val CATEGORY_ARTIST = "artist"
const val CATEGORY_TRACK = "track"
const val CATEGORY_CHANNELS = "channels"
const val CATEGORY_PLAYLIST = "playlist"
const val CATEGORY_SHOW = "show"
const val CATEGORY_EPISODE = "episode"
const val CATEGORY_PROFILE = "profile"
const val CATEGORY_ALBUM = "album"
const val CATEGORY_MIXES = "mixes"

/**Placeholder for a category value*/
const val CATEGORY_VALUE_PLACEHOLDER = "[CATEGORY]"

const val INSTAGRAM = "Instagram"
const val TWITTER = "Twitter"
const val GOOGLE_PLAY_STORE = "Google Play Store"
/**
 * Same value as SIGN_OUT_TWITTER, so either matches the same provider string.
 */
const val PROVIDER_TWITTER = "twitter.com"
const val GOOGLE_PLUS = "Google Plus"


const val UNKNOWN_USER_IMAGE = "https://s-media-cache-ak0.pinimg.com/564x/fd/0c/55/fd0c559856ca991e9e28937dc802f0b0.jpg"

const val DOC_TITLE = "title"
const val DOC_IMG = "img"
const val DOC_IMAGE_SRC = "src"
const val DOC_TITLE_SEPARATOR = " - "

const val TWITTER_IMAGE_NORMAL = "_normal"
