/*
 * Holds process-wide sharing state in static fields: the ordered list of channels shown on the
 * share board and a context used for package lookups. The platform init methods register
 * credentials with UMeng's PlatformConfig and append their platform to the list. setShareChannels
 * replaces the list wholesale, and ShareManager reads it through getShareChannels. initUMeng must
 * run before isInstall, since it is the only place mContext is set.
 */
package com.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareConfig {
    private static final String DEFAULT_UMENG_CHANNEL = "terminus";
    private static final String UMENG_APPKEY_MANIFEST = "UMENG_APPKEY";
    private static final String UMENG_CHANNEL_MANIFEST = "UMENG_CHANNEL";

    /**
     * Kept free of duplicates by setShareChannel, though setShareChannels copies its argument as
     * is; getShareChannels returns this same list, so callers see later changes.
     */
    private static List<SHARE_MEDIA> shareChannels = new ArrayList<>();

    private static Context mContext;


    /**
     * Stores the context before anything else, so isInstall works even when meta-data is missing;
     * UMeng is initialised, with logging on, only when a non-empty UMENG_APPKEY is found.
     */
    public static void initUMeng(Context context) {
        mContext = context;

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (applicationInfo != null && applicationInfo.metaData != null) {
            final String umengAppKey = applicationInfo.metaData.getString(UMENG_APPKEY_MANIFEST, null);
            final String umengChannel = applicationInfo.metaData.getString(UMENG_CHANNEL_MANIFEST, DEFAULT_UMENG_CHANNEL);
            if (!TextUtils.isEmpty(umengAppKey)) {
                //开启友盟分享日志
                UMConfigure.setLogEnabled(true);
                UMConfigure.init(context, umengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
            }
        }
    }

    public static void initWechat(String appId,String appSecret){
        PlatformConfig.setWeixin(appId, appSecret);
        setShareChannel(SHARE_MEDIA.WEIXIN);
    }

    public static void initQQ(String appId,String appSecret){
        PlatformConfig.setQQZone(appId, appSecret);
        setShareChannel(SHARE_MEDIA.QQ);
    }

    public static void initSina(String appId,String appSecret,String redirectURL){
        PlatformConfig.setSinaWeibo(appId, appSecret, redirectURL);
        setShareChannel(SHARE_MEDIA.SINA);
    }

    public static void initAliPay(String appId){
        PlatformConfig.setAlipay(appId);
        setShareChannel(SHARE_MEDIA.ALIPAY);
    }

    /**
     * Hands the host activity's result to the UMShareAPI instance for that activity.
     */
    public static void onActivityResult(Activity context, int requestCode, int resultCode, Intent data){
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports true unless the package manager throws NameNotFoundException, so com.tencent.mm not
     * installed gives false.
     */
    public static boolean isInstall(String packageName){
        boolean isInstall = true;
        try {
            mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isInstall = false;
        }
        return isInstall;
    }

    /**
     * indexOf compares with equals, so a channel already present is not added again and the order
     * of first registration is kept.
     */
    public static void setShareChannel(SHARE_MEDIA channelName){
        if (shareChannels.indexOf(channelName) < 0) {
            shareChannels.add(channelName);
        }
    }

    public static void setShareChannels(List<SHARE_MEDIA> channels){
        shareChannels.clear();
        shareChannels.addAll(channels);
    }

    public static List<SHARE_MEDIA> getShareChannels(){
        return shareChannels;
    }
}
