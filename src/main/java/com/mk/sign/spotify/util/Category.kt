/*
 * Category pairs each option with its key string from the constants file; ALL alone carries a null
 * key.
 */
package com.mk.sign.spotify.util

enum class Category(val key: String?) {

    ALL(null),
    ARTISTS(CATEGORY_ARTIST),
    TRACKS(CATEGORY_TRACK),
    CHANNELS(CATEGORY_CHANNELS),
    PLAYLISTS(CATEGORY_PLAYLIST),
    SHOWS(CATEGORY_SHOW),
    EPISODES(CATEGORY_EPISODE),
    PROFILES(CATEGORY_PROFILE),
    ALBUMS(CATEGORY_ALBUM),
    MIXES(CATEGORY_MIXES)
}
