/*
 * Exposes third-party login to JavaScript as the native module ReactLogin. JavaScript calls init
 * with a map of per-platform credentials, which are forwarded to ThirdLoginConfig; init can also
 * start UMeng from manifest meta-data. Login maps a numeric channel to a SHARE_MEDIA and hands the
 * request to the LoginManager singleton. Its callback outcome is wrapped in a LoginResultDo map
 * for the JavaScript callback. isInstall checks whether a platform's app package is present, using
 * its own channel numbering.
 */
package com.calvafen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.calvafen.login.LoginCallBack;
import com.calvafen.login.LoginManager;
import com.calvafen.login.LoginResultDo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ReactLoginModule extends ReactContextBaseJavaModule {
    /**
     * Module name under which JavaScript reaches these methods through the bridge.
     */
    private static final String REACT_NAME = "ReactLogin";
    private static final String UMENG_APPKEY_MANIFEST = "UMENG_APPKEY";
    private static final String UMENG_CHANNEL_MANIFEST = "UMENG_CHANNEL";
    private static final String DEFAULT_UMENG_CHANNEL = "terminus";

    /**
     * Android package names that isInstall selects by its channel number.
     */
    private static String qqName = "com.tencent.mobileqq";
    private static String wechatName = "com.tencent.mm";
    private static String sinaName = "com.sina.weibo";
    private static String aliName = "com.eg.android.AlipayGphone";

    /**
     * Top-level keys of the map passed to init; each present key triggers setup of that platform,
     * and the appKey, appSecret and redirect keys name the fields inside it.
     */
    public static String KUMengKey = "UMengKey";
    public static String KAliPayKey = "AliPay";
    private static String KWechatKey = "Wechat";
    private static String KSinaKey = "Sina";
    private static String KQQKey = "QQ";
    private static String KAppKey = "appKey";
    private static String KAppSecret = "appSecret";
    private static String KRedirect = "redirect";

    private ReactApplicationContext mReactContext;

    public ReactLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    /**
     * Each platform section is optional and independent. A missing inner field becomes an empty
     * string rather than skipping the platform, so {Wechat:{appKey:"x"}} calls initWechat("x",
     * ""). Only the presence of UMengKey matters: its value is never read, and the UMeng key comes
     * from the manifest.
     */
    @ReactMethod
    public void init(ReadableMap map) {
        if (map.hasKey(KUMengKey)) {
            UMengInit();
        }
        if (map.hasKey(KAliPayKey)) {
            ReadableMap ali = map.getMap(KAliPayKey);
            String appKey = ali.hasKey(KAppKey) ? ali.getString(KAppKey) : "";
            ThirdLoginConfig.initAliPay(appKey);
        }
        if (map.hasKey(KWechatKey)) {
            ReadableMap wechat = map.getMap(KWechatKey);
            String appKey = wechat.hasKey(KAppKey) ? wechat.getString(KAppKey) : "";
            String appSecret = wechat.hasKey(KAppSecret) ? wechat.getString(KAppSecret) : "";
            ThirdLoginConfig.initWechat(appKey, appSecret);
        }
        if (map.hasKey(KQQKey)) {
            ReadableMap qq = map.getMap(KQQKey);
            String appKey = qq.hasKey(KAppKey) ? qq.getString(KAppKey) : "";
            String appSecret = qq.hasKey(KAppSecret) ? qq.getString(KAppSecret) : "";
            ThirdLoginConfig.initQQ(appKey, appSecret);
        }
        if (map.hasKey(KSinaKey)) {
            ReadableMap sina = map.getMap(KSinaKey);
            String appKey = sina.hasKey(KAppKey) ? sina.getString(KAppKey) : "";
            String appSecret = sina.hasKey(KAppSecret) ? sina.getString(KAppSecret) : "";
            String redirect = sina.hasKey(KRedirect) ? sina.getString(KRedirect) : "";
            ThirdLoginConfig.initSina(appKey, appSecret, redirect);
        }
    }

    /**
     * The channel is resolved first, so a missing or unknown channel answers at once with success
     * false and makes no native call. Otherwise the cast relies on the bridge delivering a
     * ReadableNativeMap, whose contents are copied into a HashMap for LoginManager.
     */
    @ReactMethod
    public void Login(ReadableMap map, Callback callback) {
        SHARE_MEDIA media = getChannel(map);
        if (media == null) {
            callback.invoke(new LoginResultDo(false, null, "请检查登录渠道是否正确").toWritableMap());
        } else {
            ReadableNativeMap nmap = (ReadableNativeMap) map;
            LoginManager.getInstance().Login(mReactContext, media, nmap.toHashMap(), new LoginCallBack() {

                @Override
                public void onLoginSuccess(String result) {
                    callback.invoke(new LoginResultDo(true, result, null).toWritableMap());
                }

                @Override
                public void onLoginError(String error) {
                    callback.invoke(new LoginResultDo(false, null, error).toWritableMap());
                }
            });
        }
    }

    /**
     * Uses its own numbering: 0 Sina, 1 WeChat, 4 QQ, 7 Alipay, unlike getChannel's 1 to 4; any
     * other number leaves name null. The answer comes from ThirdLoginConfig.isInstall, which uses
     * the context stored by initUMeng.
     */
    @ReactMethod
    public void isInstall(int channel, Callback callback) {
        String name = null;
        switch (channel) {
            case 0:
                name = sinaName;
                break;
            case 1:
                name = wechatName;
                break;
            case 4:
                name = qqName;
                break;
            case 7:
                name = aliName;
                break;
        }
        ThirdLoginConfig.isInstall(name);
        callback.invoke(ThirdLoginConfig.isInstall(name));
    }

    //    取得login渠道
    public SHARE_MEDIA getChannel(ReadableMap map) {
        // Maps channel 1 to QQ, 2 to WEIXIN, 3 to ALIPAY and 4 to SINA, so {channel: 2} yields
        // WEIXIN. A missing key or any other value returns null, which Login reports as an error.
        SHARE_MEDIA media = null;
        if (map.hasKey("channel")) {
            int channel = map.getInt("channel");
            switch (channel) {
                case 1:
                    media = SHARE_MEDIA.QQ;
                    break;
                case 2:
                    media = SHARE_MEDIA.WEIXIN;
                    break;
                case 3:
                    media = SHARE_MEDIA.ALIPAY;
                    break;
                case 4:
                    media = SHARE_MEDIA.SINA;
                    break;
            }
        }
        return media;
    }

    /**
     * Reads UMENG_APPKEY and UMENG_CHANNEL from the application's manifest meta-data, and a failed
     * lookup is printed and treated as absent. UMeng is initialized only when the app key is
     * present and non-empty; the channel falls back to terminus when unset.
     */
    private void UMengInit() {
        Context context = mReactContext;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (applicationInfo != null && applicationInfo.metaData != null) {
            String appkey = applicationInfo.metaData.getString(UMENG_APPKEY_MANIFEST, null);
            String channel = applicationInfo.metaData.getString(UMENG_CHANNEL_MANIFEST, DEFAULT_UMENG_CHANNEL);
            if (!TextUtils.isEmpty(appkey)) {
                UMConfigure.init(context, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            }
        }
    }
}
