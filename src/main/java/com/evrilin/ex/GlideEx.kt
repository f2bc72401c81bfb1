/*
 * Glide helpers build callback targets and load avatar images, choosing between a fallback image
 * and a URL. The Context versions of loadAvatar do the work, while the ImageView and View versions
 * only supply their own context. A null url loads the fallback directly with no cross-fade. A
 * non-null url shows the placeholder while loading and cross-fades to the result.
 */
package com.evrilin.ex

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * Only successful loads reach onReady. onLoadCleared is empty and onLoadFailed is not overridden,
 * so the caller is told nothing when a load is cleared or fails.
 */
fun <T> customTarget(width: Int, height: Int, onReady: (T) -> Unit): CustomTarget<T> {
    return object : CustomTarget<T>(width, height) {

        override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
            onReady(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

    }
}

/**
 * The no-argument CustomTarget constructor requests the resource at its original size.
 */
fun <T> customTarget(onReady: (T) -> Unit): CustomTarget<T> {
    return object : CustomTarget<T>() {

        override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
            onReady(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

    }
}

fun Context.loadAvatar(
    url: String? = null,
    target: ImageView,
    @DrawableRes placeholder: Int,
    @DrawableRes emptyPlaceholder: Int
) {
    if (url == null) {
        Glide.with(this)
            .load(emptyPlaceholder)
            .into(target)
    } else {
        Glide.with(this)
            .load(url)
            .placeholder(placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)
    }
}

/**
 * emptyPlaceholder defaults to placeholder, so one drawable covers both the loading case and the
 * null-url case.
 */
fun ImageView.loadAvatar(
    url: String? = null,
    @DrawableRes placeholder: Int,
    @DrawableRes emptyPlaceholder: Int = placeholder
) {
    context.loadAvatar(url, this, placeholder, emptyPlaceholder)
}

fun Context.loadAvatar(
    url: String? = null,
    target: Target<Drawable>,
    placeholderDrawable: Drawable?
) {
    if (url == null) {
        Glide.with(this)
            .load(placeholderDrawable)
            .into(target)
    } else {
        Glide.with(this)
            .load(url)
            .placeholder(placeholderDrawable)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(target)
    }
}

fun View.loadAvatar(
    url: String? = null,
    target: Target<Drawable>,
    placeholderDrawable: Drawable?
) {
    context.loadAvatar(url, target, placeholderDrawable)
}
