package com.evrilin.ui.page

/**
 * Tab indices: the opened tab comes first and the closed tab second.
 */
private const val TAB_POSITION_OPENED = 0

private const val TAB_POSITION_CLOSED = 1
