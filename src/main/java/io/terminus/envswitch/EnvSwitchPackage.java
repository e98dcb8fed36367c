/*
 * Builds the environment-switch native module for a React Native host. Each createNativeModules
 * call returns one new EnvSwitchModule, which stores the context statically for EnvSwitchConfig.
 */
package io.terminus.envswitch;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers EnvSwitchModule with the React Native host.
 */
public class EnvSwitchPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each new module overwrites the static context that EnvSwitchModule keeps, so the last
        // context built wins.
        return Collections.<NativeModule>singletonList(new EnvSwitchModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
