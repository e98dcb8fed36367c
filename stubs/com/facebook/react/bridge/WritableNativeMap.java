// Stand-in for React Native's WritableNativeMap (the host program), backed by a map.
package com.facebook.react.bridge;

public class WritableNativeMap extends ReadableNativeMap implements WritableMap {
    @Override
    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    void putValue(String key, Object value) {
        mValues.put(key, Arguments.fromJava(value));
    }
}
