/*
 * Inflates a layout using this group for its layout params and casts the result to the caller's
 * type; with attachToRoot true, inflate returns this group itself.
 */
package com.evrilin.ex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

@Suppress("UNCHECKED_CAST")
fun <V : View> ViewGroup.inflate(@LayoutRes layoutResId: Int, attachToRoot: Boolean = false): V =
    ContextCompat.getSystemService(context, LayoutInflater::class.java)!!.inflate(layoutResId, this, attachToRoot) as V
