/*
 * Runs block only when the receiver is null, passing that null; a non-null receiver returns null
 * without calling block.
 */
package com.mk.sign.spotify.util

fun <T, R> T?.halt(block: (T?) -> R) = if (this != null) {
    null
} else {
    block(this)
}
