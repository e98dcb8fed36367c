/*
 * React Native bridge module exposed to JavaScript as "ReactPay". init registers one channel
 * through PayConfig using the current Activity. Pay reads the "channel" key, hands the whole
 * argument map to PayManager as a HashMap and answers the JS callback with the PayResult as a
 * writable map. isInstall maps a numeric media code to a client package name. The static context
 * is set by the constructor and read by init.
 */
package com.galbeto;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.galbeto.pay.PayManager;
import com.galbeto.pay.PayResultHandler;
import com.galbeto.pay.emums.PayChannel;
import com.galbeto.pay.model.PayResult;

public class ReactPayModule extends ReactContextBaseJavaModule {
    /**
     * Static, so it holds the context of the most recently constructed module.
     */
    public static ReactApplicationContext context;

    private static final String REACT_NAME = "ReactPay";
    /**
     * Package names checked by isInstall for media codes 1 and 7.
     */
    private static String wechatName = "com.tencent.mm"; //微信包名
    private static String aliName = "com.eg.android.AlipayGphone";//支付包包名
    /**
     * Keys read from the init params map.
     */
    private static String appIdName = "appId";
    private static String unionModeName = "mode";

    public ReactPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    /**
     * 初始化sdk
     *
     * @param channel 渠道名称
     */
    @ReactMethod
    public void init(String channel, ReadableMap params) {

        PayChannel payChannel = PayChannel.from(channel);
        if (payChannel == PayChannel.ALIPAY_APP) {
            PayConfig.initAliPay(context.getCurrentActivity());
        }
        // WeChat is registered only when params has an appId; otherwise nothing is registered and
        // a later Pay for this channel gets "pay.error" from PayManager.
        if (payChannel == PayChannel.WECHATPAY_APP && params.hasKey(appIdName)) {
            PayConfig.initWechatPay(context.getCurrentActivity(), params.getString(appIdName));
        }
        // With no mode key this falls back to "00", the same default PayManager starts with.
        if (payChannel == PayChannel.UNIONPAY_APP)
            PayConfig.initUnionPay(params.hasKey(unionModeName) ? params.getString(unionModeName) : "00");
    }

    /**
     * 支付逻辑
     *
     * @param params   参数
     * @param callback 回调
     */
    @ReactMethod
    public void Pay(ReadableMap params, final Callback callback) {
        PayChannel channel = getPayChannel(params);
        // A null channel, for example when the params have no "channel" key, is answered at once
        // with "channel.error" and nothing reaches PayManager.
        if (channel == null) {
            PayResult error = new PayResult(false, "channel.error", "支付渠道错误");
            callback.invoke(error.toWritableMap());
            return;
        }
        // The cast assumes the bridge passed a ReadableNativeMap; toHashMap lets the channel
        // classes read keys such as "sign" from a plain map.
        ReadableNativeMap map = (ReadableNativeMap) params;
        // For Alipay the callback fires once the background task's result reaches the handler; for
        // UnionPay it fires only when onActivityResult forwards the result.
        PayManager.getInstance().Pay(channel, getCurrentActivity(), map.toHashMap(), new PayResultHandler() {
            @Override
            public void onResult(PayResult msg) {
                callback.invoke(msg.toWritableMap());
            }
        });
    }

    /**
     * 获取支付渠道
     *
     * @param params 参数
     */
    private PayChannel getPayChannel(ReadableMap params) {
        if (!params.hasKey("channel")) {
            return null;
        }
        return PayChannel.from(params.getString("channel"));
    }

    /**
     * 判断是否为安装
     *
     * @param media       1微信，7支付宝
     * @param jsCallback callback
     */
    @ReactMethod
    public void isInstall(int media, final Callback jsCallback) {

        // Media 1 selects the WeChat package and 7 selects Alipay; any other value leaves type
        // null.
        String type = null;
        switch (media) {
            case 1:
                type = wechatName;
                break;
            case 7:
                type = aliName;
                break;
        }
        PayConfig.isInstall(type);
        // The boolean from PayConfig.isInstall is passed straight to the JS callback.
        jsCallback.invoke(PayConfig.isInstall(type));
    }
}
