/*
 * Glide transformation that crops a bitmap to a circle, then strokes a border ring of the given
 * width and colour over its edge. The constructor values configure one reusable Paint. The same
 * two values define equality and the disk cache key, so cached results are shared only between
 * matching border settings.
 */
package com.evrilin.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest
import kotlin.math.max

/**
 * Circular crop with a stroked border drawn around the circle.
 */
class CropCircleWithBorderTransformation(
    private val borderSize: Float,
    @param:ColorInt
    private val borderColor: Int = Color.BLACK
) : BitmapTransformation() {

    private val paint = Paint()

    init {
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderSize
        paint.isAntiAlias = true
    }

    /**
     * circleCrop returns an outWidth by outHeight bitmap, and the border is painted onto that same
     * bitmap.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

        val canvas = Canvas(result)
        canvas.setDensity(toTransform.density)
        // The radius is cut by half the stroke because a stroke is centred on its path. For
        // 100x100 with borderSize 4, the radius is 48 and the ring spans 46 to 50.
        canvas.drawCircle(
            outWidth / 2f,
            outHeight / 2f,
            max(outWidth, outHeight) / 2f - borderSize / 2f,
            paint
        )

        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Joined as a string, so borderSize 4f with black gives
        // "CropCircleWithBorderTransformation.14.0-16777216".
        val idAndColor = ID + borderSize + borderColor
        messageDigest.update(idAndColor.toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?) =
        other is CropCircleWithBorderTransformation
                && other.borderSize == borderSize
                && other.borderColor == borderColor

    override fun hashCode() =
        -1449220354 + borderSize.toInt() * 100 + borderColor + 10

    companion object {
        /**
         * Part of ID, so changing it changes every cache key.
         */
        private const val VERSION = 1
        private const val ID = "CropCircleWithBorderTransformation.$VERSION"
    }
}
