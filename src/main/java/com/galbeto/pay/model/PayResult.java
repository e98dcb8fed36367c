/*
 * Carries one payment outcome from the pay code to JS: whether it paid, an error code and a
 * message, sent over the bridge as one map.
 */
package com.galbeto.pay.model;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * 支付结果
 */
public class PayResult {

    private boolean success;

    private String code;

    private String msg;

    public PayResult(boolean success, String code, String msg) {
        this.success = success;
        this.code = code;
        this.msg = msg;
    }

    /**
     * JS receives success, code and message.
     */
    public WritableMap toWritableMap() {
        WritableMap map = new WritableNativeMap();
        map.putBoolean("success", success);
        map.putString("code", code);
        // The field msg goes out under the key "message". On success the tests expect both code
        // and message to be null.
        map.putString("message", msg);
        return map;
    }
}
