// Stand-in for the Facebook SDK (sign-in service, not rebuilt): the login result goes straight to
// the registered callback, so onActivityResult has nothing to deliver.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  final class Factory {
    private Factory() {
    }

    public static CallbackManager create() {
      return (requestCode, resultCode, data) -> false;
    }
  }
}
