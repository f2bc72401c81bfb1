package com.evrilin.ui.page

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Only the start-edge drawer is checked, so an already closed drawer is left untouched.
 */
internal fun DrawerLayout.closeIfOpened() {
    if(isDrawerOpen(GravityCompat.START)) {
        closeDrawer(GravityCompat.START)
    }
}
