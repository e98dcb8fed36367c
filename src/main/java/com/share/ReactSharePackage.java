/*
 * Builds the share native module for a React Native host. Each createNativeModules call returns
 * one new ReactShareModule bound to the given context, and there are no view managers.
 */
package com.share;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers ReactShareModule with the React Native host.
 */
public class ReactSharePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Because the module is created inside the call, a second context gets a second instance.
        return Collections.<NativeModule>singletonList(new ReactShareModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
