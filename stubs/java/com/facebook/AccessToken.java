// Stand-in for the Facebook SDK (sign-in service, not rebuilt): the token of the signed-in account.
package com.facebook;

public final class AccessToken {
  private static AccessToken current;

  private final String userId;
  private final String token;

  public AccessToken(String userId, String token) {
    this.userId = userId;
    this.token = token;
  }

  public String getUserId() {
    return userId;
  }

  public String getToken() {
    return token;
  }

  public static boolean isCurrentAccessTokenActive() {
    return current != null;
  }

  public static void setCurrentAccessToken(AccessToken token) {
    current = token;
  }
}
