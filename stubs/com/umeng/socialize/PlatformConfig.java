// Stand-in for UMeng's PlatformConfig (UMeng social SDK, not served): keeps each platform's keys.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> sKeys = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        put(new String[]{appId, appSecret}, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE);
    }

    public static void setQQZone(String appId, String appKey) {
        put(new String[]{appId, appKey}, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(new String[]{appKey, appSecret, redirectUrl}, SHARE_MEDIA.SINA);
    }

    public static void setAlipay(String appId) {
        put(new String[]{appId}, SHARE_MEDIA.ALIPAY);
    }

    /** The keys given for the platform, app id first; null when none were given. */
    public static String[] getKeys(SHARE_MEDIA media) {
        return sKeys.get(media);
    }

    private static void put(String[] keys, SHARE_MEDIA... medias) {
        for (SHARE_MEDIA media : medias) {
            sKeys.put(media, keys);
        }
    }
}
