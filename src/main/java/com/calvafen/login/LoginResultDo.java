/*
 * Carries one login outcome and converts it into the map that JavaScript receives, with the keys
 * success, result and errorMessage.
 */
package com.calvafen.login;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class LoginResultDo {

    private boolean success;

    private String errorMessage;

    private String result;


    public LoginResultDo(boolean success, String result, String err) {
        this.success = success;
        this.result = result;
        this.errorMessage = err;
    }

    /**
     * Builds a fresh map on each call; fields passed as null, such as result on failure, are
     * stored as null values.
     */
    public WritableMap toWritableMap() {
        WritableMap map = new WritableNativeMap();
        map.putBoolean("success", success);
        map.putString("result", result);
        map.putString("errorMessage", errorMessage);
        return map;
    }
}
