// Stand-in for React Native's Arguments (the host program): builds the maps and arrays that cross the bridge.
// As from JS, every number arrives as a Double.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableNativeMap makeNativeMap(Map<String, Object> values) {
        WritableNativeMap map = new WritableNativeMap();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            map.putValue(entry.getKey(), entry.getValue());
        }
        return map;
    }

    public static ReadableNativeArray makeNativeArray(List<?> values) {
        return new ReadableNativeArray(values);
    }

    @SuppressWarnings("unchecked")
    static Object fromJava(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            return makeNativeMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            return makeNativeArray((List<?>) value);
        }
        return value;
    }
}
