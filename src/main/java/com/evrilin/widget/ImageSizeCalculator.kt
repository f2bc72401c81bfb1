/*
 * Fits an image's size between a lower and upper bound, keeping the aspect ratio while raising a
 * narrow width, then capping the width, then capping the height.
 */
package com.evrilin.widget

object ImageSizeCalculator {
    fun calculate(lower: Int, upper: Int, originalWidth: Int, originalHeight: Int): Dimensions {
        // Returns a lower-by-lower square for a zero side, which also keeps scale from dividing by
        // zero.
        if (originalWidth == 0 || originalHeight == 0) return Dimensions(lower, lower)

        var localWidth = originalWidth
        var localHeight = originalHeight

        if (localWidth < lower) {
            localHeight = scale(originalWidth, lower, originalHeight)
            localWidth = lower
        }

        // Example: an 800x200 image with lower 100 and upper 400 becomes 400x100.
        if (localWidth > upper) {
            localHeight = scale(originalWidth, upper, originalHeight)
            localWidth = upper
        }

        if (localHeight > upper) {
            localWidth = scale(originalHeight, upper, originalWidth)
            localHeight = upper
        }

        return Dimensions(localWidth, localHeight)
    }
}

/**
 * The other side for a side scaled from original to target, keeping the aspect ratio.
 */
private fun scale(original: Int, target: Int, other: Int): Int = other * target / original
