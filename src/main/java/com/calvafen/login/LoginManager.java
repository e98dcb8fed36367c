/*
 * Runs logins through UMeng's OAuth flow and reports each one to a single pending LoginCallBack
 * held in a static field. Login stores the callback and starts authorization. The result arrives
 * either through authListener, which supplies openId and accessToken, or through WXLoginCallBack,
 * which supplies a WeChat auth code. Both success paths send the same three-key JSON, with the
 * unused keys left empty.
 */
package com.calvafen.login;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    /**
     * Static and single, so a new Login replaces any earlier pending callback, and only the latest
     * caller hears the outcome.
     */
    private static LoginCallBack mCallBack;

    private static LoginManager manager;

    public static LoginManager getInstance() {
        if (manager == null) {
            manager = new LoginManager();
        }

        return manager;
    }

    private LoginManager(){}

    /**
     * Entry point for WeChat SDK responses, handling only SendAuth responses and only while a
     * callback is pending. Success sends {code, openId:"", accessToken:""} as JSON. The callback
     * is cleared afterwards even for error codes not listed, which get no callback call at all.
     */
    public static void WXLoginCallBack(BaseResp obj) {
        if (mCallBack != null && obj.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp resp = (SendAuth.Resp) obj;
            String code = resp.code;
            switch (obj.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Map<String, String> result = new HashMap<>();
                    result.put("code", code.isEmpty() ? "" : code);
                    result.put("openId", "");
                    result.put("accessToken", "");
                    String res = new Gson().toJson(result);
                    mCallBack.onLoginSuccess(res);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    mCallBack.onLoginError("微信登录被拒绝");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    mCallBack.onLoginError("微信登录取消");
                    break;
            }
            mCallBack = null;
        }
    }

    /**
     * Sina skips the install check. The callback is stored before doOauthVerify so that responses
     * reaching authListener or WXLoginCallBack can find it. deleteOauth first drops any earlier
     * stored authorization for that platform.
     */
    public void Login(ReactApplicationContext reactContext, SHARE_MEDIA media, HashMap<String, Object> map, LoginCallBack callBack) {
        UMShareAPI mShareAPI = UMShareAPI.get(reactContext.getCurrentActivity());
        if (mShareAPI.isInstall(reactContext.getCurrentActivity(), media) || media == SHARE_MEDIA.SINA) {
            mCallBack = callBack;
            mShareAPI.deleteOauth(reactContext.getCurrentActivity(), media, null);
            mShareAPI.doOauthVerify(reactContext.getCurrentActivity(), media, authListener);
        } else {
            callBack.onLoginError("请先安装app");
        }
    }

    /**
     * Turns UMeng authorization events into callback calls; unlike WXLoginCallBack, it leaves
     * mCallBack set afterwards.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (mCallBack != null) {
                Map<String, String> result = new HashMap<>();
                // A missing openid or access_token becomes an empty string, so {openid:"a"} gives
                // {openId:"a", code:"", accessToken:""}.
                result.put("openId", !data.containsKey("openid")?"":data.get("openid"));
                result.put("code", "");
                result.put("accessToken", !data.containsKey("access_token")?"":data.get("access_token"));
                String res = new Gson().toJson(result);
                mCallBack.onLoginSuccess(res);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, final Throwable t) {
            if (mCallBack != null) {
                mCallBack.onLoginError(t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (mCallBack != null) {
                mCallBack.onLoginError("取消登录");
            }
        }
    };
}
