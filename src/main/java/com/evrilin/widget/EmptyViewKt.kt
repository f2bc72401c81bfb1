/*
 * Binds an EmptyView from an EmptyState by passing each of its fields to bind.
 */
@file:JvmName("EmptyViewKt")

package com.evrilin.widget

fun EmptyView.bind(state: EmptyState) =
    bind(state.iconResId, state.title, state.subTitle, state.btnTitle, state.onClick)
