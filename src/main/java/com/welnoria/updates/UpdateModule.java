/*
 * Exposes an FgAppUpdates React Native module that gives JavaScript a fixed installed version code
 * and a one-time metadata fetch. fetchMetadata runs UpdateTransport.fetch on a new thread and
 * resolves the promise with the body text, or with null on failure or on any later call.
 */
package com.welnoria.updates;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Fetches update metadata at most once per process, on a background thread. */
public final class UpdateModule extends ReactContextBaseJavaModule {
  /**
   * Static, so the once-only guard covers every module instance in the process. It is never reset,
   * even after a failed fetch.
   */
  private static final AtomicBoolean attempted = new AtomicBoolean(false);

  public UpdateModule(final ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "FgAppUpdates";
  }

  @Override
  public Map<String, Object> getConstants() {
    return Collections.<String, Object>singletonMap("installedVersionCode", 4);
  }

  @ReactMethod
  public void fetchMetadata(final Promise promise) {
    // compareAndSet lets exactly one caller through, even when calls race. Later calls get null at
    // once, with no network access.
    if (!attempted.compareAndSet(false, true)) {
      promise.resolve(null);
      return;
    }

    new Thread(() -> {
      try {
        promise.resolve(UpdateTransport.fetch());
      } catch (final Exception ignored) {
        promise.resolve(null);
      }
    }, "FgUpdateMetadata").start();
  }
}
