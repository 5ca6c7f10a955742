package com.mk.sign.deezer.utilities

/**Enum which represents types of categories.
 *
 * @param key - key of the category, null when no single category applies
 *
 * */
enum class Category(val key: String?) {
    /**Value without a category key*/
    ALL(null),
    /**Value for Artist entity*/
    ARTISTS(CATEGORY_ARTIST),
    /**Value for Track entity*/
    TRACKS(CATEGORY_TRACK),
    /**Value for Channels entity*/
    CHANNELS(CATEGORY_CHANNELS),
    /**Value for Playlists entity*/
    PLAYLISTS(CATEGORY_PLAYLIST),
    /**Value for Shows entity*/
    SHOWS(CATEGORY_SHOW),
    /**Value for Episodes entity*/
    EPISODES(CATEGORY_EPISODE),
    /**Value for Profiles entity*/
    PROFILES(CATEGORY_PROFILE),
    /**Value for Albums entity*/
    ALBUMS(CATEGORY_ALBUM),
    /**Value for Mixes entity*/
    MIXES(CATEGORY_MIXES)
}
