/* The app's Application: its React Native host, dev support off, hands on UpdatePackage. */
package is.welnoria.app;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.welnoria.updates.UpdatePackage;

import java.util.Collections;
import java.util.List;

/**
 * Gives React Native one host whose package list holds just UpdatePackage; the tests read that
 * list by reflection because getPackages is protected.
 */
public final class MainApplication extends Application implements ReactApplication {

    /**
     * Built once per Application and returned by getReactNativeHost, so every caller shares this
     * host and the packages it builds.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Constant false: developer support is off in every build.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // singletonList gives an immutable list of one; UpdatePackageTest expects exactly this
            // one package.
            return Collections.<ReactPackage>singletonList(new UpdatePackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
