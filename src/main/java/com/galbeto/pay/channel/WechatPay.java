/*
 * WeChat channel. init creates and registers an IWXAPI for the given app id. pay checks that the
 * API exists and that the client's supported API level reaches a threshold, copies seven string
 * fields from the map into a PayReq and sends it. No result is reported from the send itself, so
 * on that path the outcome has to come back through PayManager's stored handler.
 */
package com.galbeto.pay.channel;

import android.content.Context;

import com.galbeto.pay.PayResultHandler;
import com.galbeto.pay.PayService;
import com.galbeto.pay.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WechatPay implements PayService {
    private String wechatAppId;

    private IWXAPI iwxapi;

    private PayResultHandler payHandler;

    public WechatPay() {

    }

    public WechatPay(Context mContext, String appid) {
        init(mContext, appid);
    }

    @Override
    public void init(Context mContext, Object... args) {
        // Only a String first argument is used; otherwise iwxapi stays null and pay reports
        // "wechat.init.error".
        if (args.length >= 1 && args[0] instanceof String) {
            wechatAppId = (String) args[0];
            iwxapi = WXAPIFactory.createWXAPI(mContext, wechatAppId, false);
            iwxapi.registerApp(wechatAppId);
        }
    }

    @Override
    public boolean checkSupport(Context mContext) {
        // Requires init to have set iwxapi, which pay checks before calling this.
        int wxSdkVersion = iwxapi.getWXAppSupportAPI();
        // Clients reporting a lower value are treated as not installed ("wechat.not.install").
        return wxSdkVersion >= 0x22000001;
    }

    @Override
    public void pay(Context mContext, Map<String, Object> payArgs, PayResultHandler resultMsg) {
        if (iwxapi == null) {
            PayResult error = new PayResult(false, "wechat.init.error", "微信支付初始化失败");
            resultMsg.onResult(error);
            return;
        } else if (!checkSupport(mContext)) {
            PayResult error = new PayResult(false, "wechat.not.install", "未安装微信客户端");
            resultMsg.onResult(error);
            return;
        }
        payHandler = resultMsg;
        PayReq req = new PayReq();
        // Missing keys just leave fields null; only a non-String value throws ClassCastException,
        // which is reported as "pay.error". The "package" key fills packageValue.
        try {
            req.appId = (String) payArgs.get("appId");
            req.partnerId = (String) payArgs.get("partnerId");
            req.prepayId = (String) payArgs.get("prepayId");
            req.packageValue = (String) payArgs.get("package");
            req.nonceStr = (String) payArgs.get("nonceStr");
            req.timeStamp = (String) payArgs.get("timeStamp");
            req.sign = (String) payArgs.get("sign");
        } catch (Exception e) {
            PayResult error = new PayResult(false, "pay.error", "参数解析失败");
            resultMsg.onResult(error);
            return;
        }
        // The request is sent and the method returns; any result must arrive later through
        // PayManager.
        iwxapi.sendReq(req);
    }


}
