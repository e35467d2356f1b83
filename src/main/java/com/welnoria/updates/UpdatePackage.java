/*
 * Registers UpdateModule with React Native. Each createNativeModules call builds one new module
 * bound to the given context, and no view managers are supplied.
 */
package com.welnoria.updates;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public final class UpdatePackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(final ReactApplicationContext context) {
    // Every new instance still shares UpdateModule's static guard, so a recreated context cannot
    // start a second fetch.
    return Collections.<NativeModule>singletonList(new UpdateModule(context));
  }

  @Override
  public List<ViewManager> createViewManagers(final ReactApplicationContext context) {
    return Collections.emptyList();
  }
}
