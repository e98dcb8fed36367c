/*
 * Builds the pay native module for a React Native host. Every createNativeModules call constructs
 * a fresh ReactPayModule on the context passed in and returns it as the only module, with no view
 * managers.
 */
package com.galbeto;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers ReactPayModule with the React Native host.
 */
public class ReactPayPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each React context gets its own module instance, since a new one is created per call.
        return Collections.<NativeModule>singletonList(new ReactPayModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
