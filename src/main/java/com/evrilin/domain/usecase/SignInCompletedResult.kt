/*
 * Three outcomes of the post sign-in check: no token, signed in with no stored page, or a stored
 * page.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.db.entity.Page

sealed class SignInCompletedResult {
    object NotSignedIn : SignInCompletedResult()
    object SignedIn : SignInCompletedResult()
    data class HasPage(val pageId: Page.Id) : SignInCompletedResult()
}
