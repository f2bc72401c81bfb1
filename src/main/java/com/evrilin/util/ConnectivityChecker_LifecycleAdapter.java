/*
 * Forwards lifecycle events to a ConnectivityChecker: callMethods() starts monitoring on ON_RESUME
 * and stops it on ON_PAUSE. Every other event is ignored, and so is any call made with onAny set.
 */
package com.evrilin.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ConnectivityChecker_LifecycleAdapter implements GeneratedAdapter {
  final ConnectivityChecker mReceiver;

  ConnectivityChecker_LifecycleAdapter(ConnectivityChecker receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // With a logger, the method runs only if approveCall() returns true for this name and call
      // type 1. Without a logger it always runs.
      if (!hasLogger || logger.approveCall("startMonitoring", 1)) {
        mReceiver.startMonitoring();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("stopMonitoring", 1)) {
        mReceiver.stopMonitoring();
      }
    }
  }
}
