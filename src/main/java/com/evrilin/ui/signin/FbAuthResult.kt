/*
 * Models the outcomes a Facebook login emits: a token, an SDK error, or cancellation.
 */
package com.evrilin.ui.signin

import com.facebook.AccessToken
import com.facebook.FacebookException

sealed class FbAuthResult {
  data class Success(val token: AccessToken) : FbAuthResult()
  data class Error(val error: FacebookException) : FbAuthResult()
  object Cancel : FbAuthResult()
}
