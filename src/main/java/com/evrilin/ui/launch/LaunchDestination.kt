/*
 * Sealed set of screens the app can open at launch; only OpenPage carries data.
 */
package com.evrilin.ui.launch

import com.evrilin.data.db.entity.Page

sealed class LaunchDestination {
    object SignIn : LaunchDestination()
    object SelectPage : LaunchDestination()
    data class OpenPage(val pageId: Page.Id) : LaunchDestination()
}
