/*
 * Holds a width and height pair as one value with structural equality.
 */
package com.evrilin.widget

data class Dimensions(val width: Int, val height: Int)
