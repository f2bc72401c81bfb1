// Stand-in for Crashlytics (not served): log messages go to the Android log instead of the
// crash-report service.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
  private Crashlytics() {
  }

  public static void log(String message) {
    Log.i("Crashlytics", message);
  }
}
