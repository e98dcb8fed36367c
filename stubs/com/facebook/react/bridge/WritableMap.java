// Stand-in for React Native's WritableMap (the host program): a map that native code fills for JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putBoolean(String key, boolean value);

    void putString(String key, String value);
}
