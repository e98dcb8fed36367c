/*
 * Keeps static setup for the social SDKs. Per-platform credentials go to UMeng's PlatformConfig,
 * UMeng itself is initialized from manifest meta-data, and activity results are forwarded to
 * UMShareAPI. The Context stored by initUMeng is the only one isInstall uses, so initUMeng has to
 * run before any install check.
 */
package com.calvafen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class ThirdLoginConfig {

    private static final String UMENG_APPKEY_MANIFEST = "UMENG_APPKEY";
    private static final String UMENG_CHANNEL_MANIFEST = "UMENG_CHANNEL";
    private static final String DEFAULT_UMENG_CHANNEL = "terminus";

    /**
     * Assigned only in initUMeng; isInstall dereferences it.
     */
    private static Context mContext;


    private static String wechatId = "";
    private static String QQWalletId = "";

    /**
     * Does the same manifest lookup as ReactLoginModule's UMengInit, but also stores the context
     * and turns on UMeng logging before init. UMeng is not initialized when the app key is missing
     * or empty, though the context is still stored.
     */
    public static void initUMeng(final Context context) {
        mContext = context;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (applicationInfo != null && applicationInfo.metaData != null) {
            String appkey = applicationInfo.metaData.getString(UMENG_APPKEY_MANIFEST, null);
            String channel = applicationInfo.metaData.getString(UMENG_CHANNEL_MANIFEST, DEFAULT_UMENG_CHANNEL);
            if (!TextUtils.isEmpty(appkey)) {
                UMConfigure.setLogEnabled(true);
                UMConfigure.init(context, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            }
        }
    }

    public static void initWechat(String appKey, String appSecret) {
        // wechat
        PlatformConfig.setWeixin(appKey, appSecret);
    }

    public static void initQQ(String appKey, String appSecret) {
        // qq
        PlatformConfig.setQQZone(appKey, appSecret);
    }

    public static void initSina(String appKey, String appSecret, String redirect) {
        // sina
        PlatformConfig.setSinaWeibo(appKey, appSecret, redirect);
    }

    public static void initAliPay(String appKey) {
        // ali pay
        PlatformConfig.setAlipay(appKey);
    }

    /**
     * Hands activity results to UMShareAPI so it receives the results of the authorization
     * activities it started.
     */
    public static void onActivityResult(final Activity activity, final int requestCode, final int resultCode,
                                        final Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when the package manager finds the named package, and false when it throws
     * NameNotFoundException. For example, "com.tencent.mm" gives true only when that package is
     * installed.
     */
    public static boolean isInstall(String appName) {
        try {
            mContext.getPackageManager().getPackageInfo(appName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * wechatId and QQWalletId are not assigned anywhere in this class, so these getters return
     * their initial values.
     */
    public static String getWechatId() {
        return wechatId;
    }

    public static String getQQWalletId() {
        return QQWalletId;
    }


}
