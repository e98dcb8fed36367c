/*
 * Exposes sharing to React Native JavaScript under the module name ReactShare. init reads a config
 * map and, for each platform key present, passes its credentials to ShareConfig, which registers
 * the platform and appends it to the shared channel list. setShareChannels instead replaces that
 * list outright with channels picked by numeric tags. share turns the JavaScript params into a
 * ShareContent and, on the UI thread, hands it to ShareManager, which opens the share board over
 * that list and reports back through the callback as a map of success and message. isInstall
 * checks whether a platform's app package is present.
 */
package com.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.share.share.ShareContent;
import com.share.share.ShareListener;
import com.share.share.ShareManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ReactShareModule extends ReactContextBaseJavaModule {

    /**
     * Also used as the log tag when a share attempt throws.
     */
    private static final String REACT_NAME = "ReactShare";
    /**
     * These three constants duplicate the ones in ShareConfig and feed only UMengInit.
     */
    private static final String DEFAULT_UMENG_CHANNEL = "terminus";
    private static final String UMENG_APPKEY_MANIFEST = "UMENG_APPKEY";
    private static final String UMENG_CHANNEL_MANIFEST = "UMENG_CHANNEL";

    private ReactApplicationContext mReactContext;
    /**
     * Package names looked up by isInstall, one per supported platform number.
     */
    private static String qqName = "com.tencent.mobileqq";
    private static String wechatName = "com.tencent.mm";
    private static String sinaName = "com.sina.weibo";
    private static String aliName = "com.eg.android.AlipayGphone";

    /**
     * Top-level keys of the init config map; the last three are read inside each platform's
     * sub-map.
     */
    public static String KUMengKey = "UMengKey";
    public static String KAliPayKey = "AliPay";
    private static String KWechatKey = "Wechat";
    private static String KSinaKey = "Sina";
    private static String KQQKey = "QQ";
    private static String KAppKey = "appKey";
    private static String KAppSecret = "appSecret";
    private static String KRedirect = "redirect";


    public ReactShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    @ReactMethod
    public void init(ReadableMap config){
        // Only the presence of this entry matters; its value is never read, and the UMeng app key
        // comes from manifest meta-data instead.
        if (config.hasKey(KUMengKey)) {
            UMengInit();
        }

        // Each platform block runs independently; a missing inner key becomes an empty string
        // rather than skipping the platform, and each ShareConfig init call also appends that
        // platform to the channel list if it is not already there.
        if (config.hasKey(KAliPayKey)) {
            ReadableMap alipayConfig = config.getMap(KAliPayKey);
            String alipay_appKey = alipayConfig.hasKey(KAppKey)?alipayConfig.getString(KAppKey):"";
            ShareConfig.initAliPay(alipay_appKey);
        }

        if (config.hasKey(KWechatKey)) {
            ReadableMap wechatConfig = config.getMap(KWechatKey);
            String wx_appKey = wechatConfig.hasKey(KAppKey)?wechatConfig.getString(KAppKey):"";
            String wx_appSecret = wechatConfig.hasKey(KAppSecret)?wechatConfig.getString(KAppSecret):"";
            ShareConfig.initWechat(wx_appKey,wx_appSecret);
        }

        if (config.hasKey(KQQKey)) {
            ReadableMap qqConfig = config.getMap(KQQKey);
            String qq_appKey = qqConfig.hasKey(KAppKey)?qqConfig.getString(KAppKey):"";
            String qq_appSecret = qqConfig.hasKey(KAppSecret)?qqConfig.getString(KAppSecret):"";
            ShareConfig.initQQ(qq_appKey,qq_appSecret);
        }
        if (config.hasKey(KSinaKey)) {
            ReadableMap sinaConfig = config.getMap(KSinaKey);
            String sina_appKey = sinaConfig.hasKey(KAppKey)?sinaConfig.getString(KAppKey):"";
            String sina_appSecret = sinaConfig.hasKey(KAppSecret)?sinaConfig.getString(KAppSecret):"";
            String sina_redirectURL = sinaConfig.hasKey(KRedirect)?sinaConfig.getString(KRedirect):"";
            ShareConfig.initSina(sina_appKey,sina_appSecret,sina_redirectURL);
        }
    }

    @ReactMethod
    public void setShareChannels(ReadableArray channels){
        // JavaScript numbers arrive as Double in toArrayList, so each entry is cast and truncated
        // to an int; for example [3, 4] yields WEIXIN then WEIXIN_CIRCLE.
        ArrayList list = channels.toArrayList();
        List<SHARE_MEDIA> mediaChannels = new ArrayList<>();
        for (Object channel : list) {
            Double tag = (Double)channel;
            // Tags outside 1 to 7 are dropped without notice, and repeated tags are kept in order.
            switch (tag.intValue()) {
                case 1:mediaChannels.add(SHARE_MEDIA.QQ);break;
                case 2:mediaChannels.add(SHARE_MEDIA.QZONE);break;
                case 3:mediaChannels.add(SHARE_MEDIA.WEIXIN);break;
                case 4:mediaChannels.add(SHARE_MEDIA.WEIXIN_CIRCLE);break;
                case 5:mediaChannels.add(SHARE_MEDIA.WEIXIN_FAVORITE);break;
                case 6:mediaChannels.add(SHARE_MEDIA.ALIPAY);break;
                case 7:mediaChannels.add(SHARE_MEDIA.SINA);break;
            }
        }
        // Replaces the whole list, discarding channels that init added, so calling init afterwards
        // appends again.
        ShareConfig.setShareChannels(mediaChannels);
    }

    @ReactMethod
    public void share(final ReadableMap params, final Callback callback) {
        // With null params only a toast is shown, and with no current activity nothing happens; in
        // both cases the callback is never invoked.
        final Activity activity = getCurrentActivity();
        if(params == null){
            Toast.makeText(activity, "分享参数异常", Toast.LENGTH_SHORT).show();

        }else if (activity != null) {
            // Content building and opening the share board both run on the activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An exception from building the content or opening the board is logged and
                    // reported as a failure with its message.
                    try {
                        ShareContent shareContent = getShareContent(params);
                        ShareManager.share(activity, shareContent, new ShareListener() {
                            @Override
                            public void onResult(boolean success, String msg, Throwable throwable) {
                                // ShareManager passes an empty message on success and the failure
                                // text otherwise; both are copied into the result map.
                                if(callback != null){
                                    WritableMap result = Arguments.createMap();
                                    result.putBoolean("success",success);
                                    result.putString("message",msg);
                                    callback.invoke(result);
                                }
                            }
                        });
                    }catch (Exception e){
                        Log.e(REACT_NAME,e.getMessage());
                        if(callback != null){
                            WritableMap result = Arguments.createMap();
                            result.putBoolean("success",false);
                            result.putString("message",e.getMessage());
                            callback.invoke(result);
                        }
                    }

                }
            });
        }
    }

    /**
     * Platform numbers here differ from the tags used by setShareChannels: 0 is Sina, 1 WeChat, 4
     * QQ, 7 Alipay, and any other value leaves packageName null and passes it on as is.
     */
    @ReactMethod
    public void isInstall(int platform,Callback callback) {
        String packageName = null;
        switch (platform) {
            case 0: {
                packageName = sinaName;
            } break;
            case 1: {
                packageName = wechatName;
            } break;
            case 4: {
                packageName = qqName;
            } break;
            case 7: {
                //alipay
                packageName = aliName;
            } break;
        }

        ShareConfig.isInstall(packageName);
        // ShareConfig.isInstall reads the context stored by ShareConfig.initUMeng, which this
        // module never calls, so that must have run first.
        callback.invoke(ShareConfig.isInstall(packageName));
    }



    /**
     * Copies only keys that are present; absent keys keep ShareContent's defaults of empty strings
     * and false.
     */
    private ShareContent getShareContent(ReadableMap params){
        ShareContent shareContent = new ShareContent();
        if (params.hasKey("title")) {
            shareContent.title = params.getString("title");
        }
        if (params.hasKey("url")) {
            shareContent.url = params.getString("url");
        }
        if (params.hasKey("content")) {
            shareContent.content = params.getString("content");
        }
        if (params.hasKey("image")) {
            shareContent.image = params.getString("image");
        }
        if (params.hasKey("useContentTitle")) {
            shareContent.useContentTitle = params.getBoolean("useContentTitle");
        }
        return shareContent;
    }

    /**
     * Reads UMENG_APPKEY and UMENG_CHANNEL from the application's manifest meta-data, with the
     * channel defaulting to terminus. If the lookup throws, meta-data is absent or the key is
     * empty, UMeng is left uninitialised and nothing is reported. Unlike ShareConfig.initUMeng, it
     * neither stores a context nor turns on logging.
     */
    private void UMengInit(){
        Context context = mReactContext;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (applicationInfo != null && applicationInfo.metaData != null) {
            final String umengAppKey = applicationInfo.metaData.getString(UMENG_APPKEY_MANIFEST, null);
            final String umengChannel = applicationInfo.metaData.getString(UMENG_CHANNEL_MANIFEST, DEFAULT_UMENG_CHANNEL);
            if (!TextUtils.isEmpty(umengAppKey)) {
                UMConfigure.init(context, umengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
            }
        }
    }
}
