package com.zennolix.lockapps;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

/**
 * Routes lifecycle events to AppOpenManager; only ON_START is handled.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager appOpenManager;

  public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
    this.appOpenManager = appOpenManager;
  }

  @Override
  public final void a(Lifecycle.Event event,
        boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Nothing listens for ON_ANY, so that pass returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (hasLogger) {
        // remember the call so onStart runs only once per event
        Integer calls = (Integer) ((Map) logger.i).get("onStart");
        int callMask = calls != null ? calls : 0;
        // Bit 1 marks onStart. A missing entry reads as 0 and is stored as 1, so a second call
        // with the same logger returns.
        boolean alreadyCalled = (callMask & 1) != 0;
        ((Map) logger.i).put("onStart", callMask | 1);
        if (alreadyCalled) {
          return;
        }
      }
      appOpenManager.onStart();
    }
  }
}
