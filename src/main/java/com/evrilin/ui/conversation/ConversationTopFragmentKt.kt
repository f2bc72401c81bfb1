/*
 * Returns the index of an Int's highest set bit, or 0 for values up to 1.
 */
package com.evrilin.ui.conversation

import kotlin.math.log2

fun Int.findBitSetIndex(): Int {
    return when {
        // Example: 6 → log2(3.0) ≈ 1.58 → 1, plus 1 gives 2.
        this > 1 -> log2(this / 2f).toInt() + 1
        else -> 0
    }
}
