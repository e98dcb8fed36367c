// Stand-in for UMeng's SHARE_MEDIA (UMeng social SDK, a sign-in and share service that isn't served):
// the platforms, each with the package of its app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    WEIXIN_FAVORITE("com.tencent.mm"),
    ALIPAY("com.eg.android.AlipayGphone"),
    SINA("com.sina.weibo");

    private final String mAppPackage;

    SHARE_MEDIA(String appPackage) {
        mAppPackage = appPackage;
    }

    public String getAppPackage() {
        return mAppPackage;
    }
}
