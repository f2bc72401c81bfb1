/*
 * Loads an image by URI into a Toolbar's navigation icon through loadAvatar, with a placeholder
 * from a drawable resource and a square size read from a dimension resource.
 */
package com.evrilin.ex

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evrilin.R

fun Toolbar.setNavigationIcon(imageUri: String?, @DrawableRes placeholderResId: Int) {
    val placeholder = AppCompatResources.getDrawable(context, placeholderResId)
    val avatarSize = dimenPx(R.dimen.navigation_icon_size)

    loadAvatar(
        imageUri,
        object : CustomTarget<Drawable>(avatarSize, avatarSize) {
            override fun onLoadCleared(placeholder: Drawable?) {
                // no op
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // Inside the target this resolves to the Toolbar's own setNavigationIcon(Drawable)
                // member, not this String-taking extension, so the call does not recurse.
                setNavigationIcon(resource)
            }
        },
        placeholder
    )
}
