// Stand-in for the Facebook SDK (sign-in service, not rebuilt). A login signs in the account that
// the run sets in the system properties evrilin.fb.profileId and evrilin.fb.token, and reports an
// error when none is set. As with the real SDK, the result arrives later on the main thread.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public final class LoginManager {
  private static final LoginManager INSTANCE = new LoginManager();

  private FacebookCallback<LoginResult> callback;

  private LoginManager() {
  }

  public static LoginManager getInstance() {
    return INSTANCE;
  }

  public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
    this.callback = callback;
  }

  public void unregisterCallback(CallbackManager callbackManager) {
    this.callback = null;
  }

  public void logOut() {
    AccessToken.setCurrentAccessToken(null);
  }

  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    final String profileId = System.getProperty("evrilin.fb.profileId");
    final String token = System.getProperty("evrilin.fb.token");
    new Handler(Looper.getMainLooper()).post(() -> {
      final FacebookCallback<LoginResult> target = callback;
      if (target == null) {
        return;
      }
      if (profileId == null || token == null) {
        target.onError(new FacebookException("No Facebook account is set"));
        return;
      }
      final AccessToken accessToken = new AccessToken(profileId, token);
      AccessToken.setCurrentAccessToken(accessToken);
      target.onSuccess(new LoginResult(accessToken));
    });
  }
}
