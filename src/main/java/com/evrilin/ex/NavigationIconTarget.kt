/*
 * Glide target that sets each loaded drawable as a Toolbar's navigation icon, requesting
 * targetWidth by targetHeight from Glide; clearing does nothing, so the last icon stays shown.
 */
package com.evrilin.ex

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class NavigationIconTarget(
    private val width: Int,
    private val height: Int,
    targetWidth: Int,
    targetHeight: Int,
    private val toolbar: Toolbar
) :
    CustomTarget<Drawable>(targetWidth, targetHeight) {
    override fun onLoadCleared(placeholder: Drawable?) {
        // no op
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        toolbar.setNavigationIcon(resource)
    }
}
