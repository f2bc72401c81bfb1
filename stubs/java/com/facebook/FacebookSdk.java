// Stand-in for the Facebook SDK (sign-in service, not rebuilt): only the calls the app makes.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
  private static String applicationId;

  private FacebookSdk() {
  }

  public static void setApplicationId(String id) {
    applicationId = id;
  }

  public static String getApplicationId() {
    return applicationId;
  }

  public static void setAutoLogAppEventsEnabled(boolean enabled) {
  }

  public static void sdkInitialize(Context context) {
  }
}
