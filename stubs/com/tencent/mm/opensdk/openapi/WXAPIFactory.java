// Stand-in for the WeChat OpenSDK's WXAPIFactory (served only as an AAR). Its IWXAPI asks the PackageManager for
// the WeChat app: the supported API level is 0 without it, else the int the app declares in its meta-data under
// SUPPORT_API_META_DATA; a request goes to the app as an intent that carries the request's fields.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String SUPPORT_API_META_DATA = "com.tencent.mm.opensdk.SUPPORT_API";
    public static final String ACTION_REQUEST = "com.tencent.mm.opensdk.action.REQUEST";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String mRegisteredAppId = appId;

            @Override
            public boolean registerApp(String registeredAppId) {
                mRegisteredAppId = registeredAppId;
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                try {
                    ApplicationInfo info = context.getPackageManager()
                            .getApplicationInfo(WECHAT_PACKAGE, PackageManager.GET_META_DATA);
                    return info.metaData == null ? 0 : info.metaData.getInt(SUPPORT_API_META_DATA, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return 0;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (getWXAppSupportAPI() == 0) {
                    return false;
                }
                Bundle bundle = new Bundle();
                req.toBundle(bundle);
                Intent intent = new Intent(ACTION_REQUEST).setPackage(WECHAT_PACKAGE)
                        .putExtra("registeredAppId", mRegisteredAppId).putExtras(bundle);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}
