/*
 * Shows an empty-screen placeholder with an icon, a title, a subtitle and an optional action
 * button, inflated from a merge layout into this ConstraintLayout. The child views are looked up
 * once at construction. Callers use either the resource-id bind, which resolves text and forwards
 * to the CharSequence bind, or the EmptyState extension. The CharSequence bind is the one that
 * updates every view.
 */
package com.evrilin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evrilin.R
import com.evrilin.ex.gone
import com.evrilin.ex.visible

class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * A merge layout needs a root with attachToRoot true, and inflate then returns that root, so
     * content is this view itself.
     */
    private val content =
        ContextCompat.getSystemService(context, LayoutInflater::class.java)!!.run {
            inflate(R.layout.merge_empty_view, this@EmptyView, true)
        }
    private val iconIv: ImageView = content.findViewById(R.id.iv_icon)
    private val titleTv: TextView = content.findViewById(R.id.tv_title)
    private val subTitleTv: TextView = content.findViewById(R.id.tv_subtitle)
    private var button: Button = content.findViewById(R.id.button)

    /**
     * Converts resource ids to text and forwards them to the CharSequence overload, which does all
     * view updates.
     */
    fun bind(
        @DrawableRes iconResId: Int = 0,
        @StringRes titleResId: Int = 0,
        @StringRes subTitleResId: Int = 0,
        @StringRes btnTitleResId: Int = 0,
        onClick: (() -> Unit)? = null
    ) {
        // Every id given must resolve, because Resources.getText throws for an id it cannot find.
        // A subtitle or button id left at 0 binds no text.
        bind(
            iconResId,
            resources.getText(titleResId),
            subTitleResId.takeIf { it != 0 }?.let { resources.getText(it) },
            btnTitleResId.takeIf { it != 0 }?.let { resources.getText(it) },
            onClick
        )
    }

    fun bind(
        @DrawableRes iconResId: Int = 0,
        title: CharSequence = "",
        subTitle: CharSequence? = null,
        btnTitle: CharSequence? = null,
        onClick: (() -> Unit)? = null
    ) {
        iconIv.setImageResource(iconResId)
        titleTv.text = title
        subTitleTv.text = subTitle
        // The button's visibility depends only on onClick. A null btnTitle with a non-null onClick
        // shows an unlabelled button.
        if (onClick != null) {
            button.visible()
            button.text = btnTitle
            button.setOnClickListener { onClick() }
        } else {
            button.gone()
            // Clearing the listener releases the lambda from the earlier bind.
            button.setOnClickListener(null)
        }
    }
}
