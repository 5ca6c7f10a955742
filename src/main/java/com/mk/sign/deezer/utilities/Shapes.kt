/*
 * Fixed Int codes for cover shapes, stored in preferences.
 */
package com.mk.sign.deezer.utilities

enum class Shapes (val value: Int) {
    CIRCLE(0),
    SQUARE(1)
}
