/*
 * Lists the app payment channels, each pairing a lookup code with a display description, and from
 * maps a code string back to its constant.
 */
package com.galbeto.pay.emums;

public enum PayChannel {

    /**
     * 阿里支付
     */
    ALIPAY_APP("1","支付宝app支付"),
    /**
     * 微信
     */
    WECHATPAY_APP("2","微信app支付"),

    /**
     * 银联
     */
    UNIONPAY_APP("3","银联支付"),

    /**
     * 模拟
     */
    MOCKPAY_APP("mockpay-app", "模拟app支付");

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    PayChannel(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Scans every constant comparing code with equals, so from("2") gives WECHATPAY_APP, while
     * from("4") or a null argument finds no match and returns null.
     */
    public static PayChannel from(String channel) {
        for (PayChannel payChannel : PayChannel.values()) {
            if (payChannel.code.equals(channel)) {
                return payChannel;
            }
        }
        return null;
    }
}
