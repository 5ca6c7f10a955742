/*
 * Four sort orders: ascending or descending, on a primary or a secondary field.
 */
package com.mk.sign.spotify.util

enum class Sort {
    PRIMARY_ASC,
    PRIMARY_DESC,
    SECONDARY_ASC,
    SECONDARY_DESC
}
