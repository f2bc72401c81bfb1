/*
 * Declares three Int color properties that an implementing class must supply.
 */
package com.evrilin.ui.page

interface Colors {
    val nameTextColor: Int

    val openThreadTextColor: Int

    val openThreadBgTintColor: Int
}
