/*
 * Holds the profile id and token sent together for one sign-in attempt.
 */
package com.evrilin.ui.signin

data class SignInParams(
    val fbProfileId: String,
    val fbToken: String
)
