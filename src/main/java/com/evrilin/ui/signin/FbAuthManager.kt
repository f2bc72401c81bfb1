/*
 * Wraps Facebook login as a coroutine flow. Collecting loginResult() registers a callback on the
 * shared callback manager until collection ends. login() opens the SDK login, and the activity
 * must forward its result through onActivityResult() for that callback to fire.
 */
package com.evrilin.ui.signin

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.evrilin.ex.safeOffer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class FbAuthManager {
  /**
   * Synchronized, since the flow body and the main thread may both reach these first.
   */
  private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
  private val loginManager: LoginManager by lazy { LoginManager.getInstance() }

  fun loginResult(): Flow<FbAuthResult> = channelFlow {
    loginManager.registerCallback(callbackManager, facebookCallback())
    // Unregisters once the collector cancels or the channel closes, so the callback does not
    // outlive collection.
    awaitClose { loginManager.unregisterCallback(callbackManager) }
  }

  fun login(activity: Activity, permissions: Collection<String>) {
    // An active token is logged out first, so each login starts from a signed-out state.
    if (AccessToken.isCurrentAccessTokenActive()) {
      loginManager.logOut()
    }

    loginManager.logInWithReadPermissions(activity, permissions)
  }

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    callbackManager.onActivityResult(requestCode, resultCode, data)
  }

  private fun ProducerScope<FbAuthResult>.facebookCallback() = object : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
      offer(FbAuthResult.Success(result.accessToken))
      // Closing completes the flow after success and runs the unregister in awaitClose, while
      // errors and cancels leave it open.
      channel.close()
    }

    override fun onError(error: FacebookException) {
      safeOffer(FbAuthResult.Error(error))
    }

    override fun onCancel() {
      safeOffer(FbAuthResult.Cancel)
    }
  }
}
