/*
 * Routes lifecycle events to a ForegroundChecker: ON_START goes to onEnterForeground, ON_STOP to
 * onEnterBackground, ON_DESTROY to onDestroy, and every other event is ignored.
 */
package com.evrilin.appinitializers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ForegroundChecker_LifecycleAdapter implements GeneratedAdapter {
  final ForegroundChecker mReceiver;

  ForegroundChecker_LifecycleAdapter(ForegroundChecker receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      // Calls made for any-event delivery are skipped, because the receiver only handles these
      // three specific events.
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With no logger the method always runs; with one, approveCall decides, which lets it skip a
      // repeated call.
      if (!hasLogger || logger.approveCall("onEnterForeground", 1)) {
        mReceiver.onEnterForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onEnterBackground", 1)) {
        mReceiver.onEnterBackground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        mReceiver.onDestroy();
      }
      return;
    }
  }
}
