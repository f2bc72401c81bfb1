/*
 * Sets Glide's app-wide defaults: requests start from options that crop images to a circle with a
 * border in the image_border color, and the disk cache sits in the app's internal cache directory.
 */
package com.evrilin

import android.content.Context
import androidx.core.content.ContextCompat
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.request.RequestOptions
import com.evrilin.util.CropCircleWithBorderTransformation

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The border width is 2F and the color is resolved once here, so all default requests
        // share one transformation instance.
        val transform = CropCircleWithBorderTransformation(2F, ContextCompat.getColor(context, R.color.image_border))

        builder
            .setDiskCache(InternalCacheDiskCacheFactory(context))
            .setDefaultRequestOptions(RequestOptions().transform(transform))
    }
}
