// Stand-in for React Native's ReadableNativeArray (the host program), backed by a list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class ReadableNativeArray implements ReadableArray {
    private final List<Object> mValues = new ArrayList<>();

    /**
     * The real class is built by native code; this stub copies a Java list instead.
     */
    ReadableNativeArray(List<?> values) {
        for (Object value : values) {
            mValues.add(Arguments.fromJava(value));
        }
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mValues) {
            list.add(ReadableNativeMap.toJava(value));
        }
        return list;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
