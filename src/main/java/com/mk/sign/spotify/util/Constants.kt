/*
 * Shared constants: default start and end values for automatic night mode, the tag, attribute and
 * separator strings for reading document titles and images, and the category keys that Category
 * uses.
 */
package com.mk.sign.spotify.util

//Night Mode
const val NIGHT_MODE_AUTOMATIC_TIME_START_DEFAULT = 19L
const val NIGHT_MODE_AUTOMATIC_TIME_END_DEFAULT = 5L

//Doc
const val DOC_IMG = "img"
const val DOC_IMAGE_SRC = "src"
const val DOC_TITLE = "title"
const val DOC_TITLE_SEPARATOR = " - "

//Category
const val CATEGORY_ARTIST = "artist"
const val CATEGORY_TRACK = "track"
const val CATEGORY_CHANNELS = "channels"
const val CATEGORY_PLAYLIST = "playlist"
const val CATEGORY_SHOW = "show"
const val CATEGORY_EPISODE = "episode"
const val CATEGORY_PROFILE = "profile"
const val CATEGORY_ALBUM = "album"
const val CATEGORY_MIXES = "mixes"
const val CATEGORY_VALUE_PLACEHOLDER = "[CATEGORY]"
