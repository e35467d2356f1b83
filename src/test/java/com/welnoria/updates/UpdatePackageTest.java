/* Takes UpdatePackage from MainApplication's host, as React Native would, and checks its module. */
package com.welnoria.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import is.welnoria.app.MainApplication;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public final class UpdatePackageTest {
  @Test
  public void hostGivesOneModuleThatFetchesOnce() throws Exception {
    final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    // getPackages is protected on ReactNativeHost, so it is looked up there and made accessible;
    // invoking it on the app's host then runs MainApplication's override.
    final Method packages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    packages.setAccessible(true);
    final List<?> list = (List<?>) packages.invoke(app.getReactNativeHost());
    assertEquals(1, list.size());
    final ReactPackage pkg = (ReactPackage) list.get(0);
    final BridgeReactContext context = new BridgeReactContext(app);
    final List<NativeModule> modules = pkg.createNativeModules(context);
    assertEquals(1, modules.size());
    // The package must add no view managers, only the module.
    assertTrue(pkg.createViewManagers(context).isEmpty());
    final UpdateModule module = (UpdateModule) modules.get(0);
    assertEquals("FgAppUpdates", module.getName());
    // Compared as the Integer 4, so a Long or String of the same value would fail.
    assertEquals(4, module.getConstants().get("installedVersionCode"));

    // Room for both results; each entry records the resolving thread's name and the first
    // argument.
    final ArrayBlockingQueue<String> results = new ArrayBlockingQueue<>(2);
    final Callback resolve = args -> results.add(Thread.currentThread().getName() + " " + args[0]);
    module.fetchMetadata(new PromiseImpl(resolve, null));
    // The first call must resolve with null on a thread named FgUpdateMetadata; poll waits up to
    // 60 seconds for that background work.
    assertEquals("FgUpdateMetadata null", results.poll(60, TimeUnit.SECONDS));
    module.fetchMetadata(new PromiseImpl(resolve, null));
    // The second call must resolve at once on the test's own thread, so poll with no timeout
    // already finds it queued; no second background fetch happens.
    assertEquals(Thread.currentThread().getName() + " null", results.poll());
  }
}
