/*
 * Does React Native's part: prints MainApplication's FgAppUpdates and two fetchMetadata results,
 * then FgWebPolicy's verdicts on each URL in the property "urls".
 */
package is.welnoria.app;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.reactnativecommunity.webview.FgWebPolicy;
import com.welnoria.updates.UpdateModule;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public final class StartExample {
  @Test
  public void run() throws Exception {
    final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    final Method packages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    packages.setAccessible(true);
    // Walks every package and module and skips all but FgAppUpdates, so nothing prints for that
    // part if the module is absent.
    for (final Object pkg : (List<?>) packages.invoke(app.getReactNativeHost())) {
      for (final NativeModule module : ((ReactPackage) pkg).createNativeModules(new BridgeReactContext(app))) {
        if (!module.getName().equals("FgAppUpdates")) continue;
        final UpdateModule updates = (UpdateModule) module;
        System.out.println(updates.getName() + " " + updates.getConstants());
        for (int call = 1; call <= 2; call++) {
          // A fresh one-slot queue per call; take waits with no limit until resolve queues its
          // first argument.
          final ArrayBlockingQueue<String> result = new ArrayBlockingQueue<>(1);
          updates.fetchMetadata(new PromiseImpl(args -> result.add(String.valueOf(args[0])), null));
          System.out.println("fetchMetadata " + call + ": " + result.take());
        }
      }
    }
    // With limit -1, split keeps empty pieces, so an unset property gives one empty URL and "a,,b"
    // gives three, each still checked.
    for (final String url : System.getProperty("urls", "").split(",", -1)) {
      // Quotes show an empty or space-padded entry.
      System.out.println("\"" + url + "\" isPortal=" + FgWebPolicy.isPortal(url)
          + " mayNavigate=" + FgWebPolicy.mayNavigate(url) + " mayRequest=" + FgWebPolicy.mayRequest(url));
    }
  }
}
