/*
 * The CoordinatorLayout drives each step. Layout puts a no-op insets listener on the child. Each
 * dependency check and change copies the AppBarLayout's elevation. Dispatched insets set the
 * child's height.
 */
package com.evrilin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout

/**
 * Sizes the child to the top system window inset and keeps its elevation
 * in sync with the [AppBarLayout] it depends on.
 */
class StatusBarScrimBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attrs) {
    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // The no-op listener stops the child's own insets handling, so its height comes only from
        // this behavior. Returning false leaves placing the child to the parent.
        child.setOnApplyWindowInsetsListener(NoopWindowInsetsListener)
        return false
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return when (dependency) {
            is AppBarLayout -> {
                // This runs on every dependency check, so the elevation is copied before any
                // change callback. Drawables are first jumped to their current state.
                dependency.jumpDrawablesToCurrentState()
                child.elevation = dependency.elevation

                true
            }
            else -> false
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        child.elevation = dependency.elevation
        // Returning false reports that the child's position did not change.
        return false
    }

    override fun onApplyWindowInsets(parent: CoordinatorLayout, child: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        // Unlike HeightTopWindowInsetsListener, this requests a layout even when the height is
        // unchanged.
        child.layoutParams.height = insets.systemWindowInsetTop
        child.requestLayout()

        return insets
    }
}
