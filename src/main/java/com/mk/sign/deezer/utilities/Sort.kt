/*
 * Sort orders by primary or secondary value, each ascending or descending.
 */
package com.mk.sign.deezer.utilities

@Suppress("UNUSED")
enum class Sort {
    PRIMARY_ASC,
    PRIMARY_DESC,
    SECONDARY_ASC,
    SECONDARY_DESC
}
