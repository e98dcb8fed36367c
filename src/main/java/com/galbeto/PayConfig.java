/*
 * Registers the payment channels with the shared PayManager and keeps the last Activity passed in,
 * which isInstall uses for package lookups. It also sends activity results that carry a
 * "pay_result" extra on to the UnionPay result handler. Call initAliPay or initWechatPay before
 * isInstall, because isInstall reads the stored Activity.
 */
package com.galbeto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galbeto.pay.PayManager;
import com.galbeto.pay.channel.AliPay;
import com.galbeto.pay.channel.UnionPay;
import com.galbeto.pay.channel.WechatPay;
import com.galbeto.pay.emums.PayChannel;

/**
 * 支付配置
 */
public class PayConfig {

    /**
     * 句柄，检测客户端是否安装时使用
     */
    private static Activity context;
    /**
     * 微信注册Id
     */
    private static String wechatId = "";

    /**
     * 初始化支付宝支付
     *
     * @param mContext 上下文
     */
    public static void initAliPay(Activity mContext) {
        // Each init call replaces the stored Activity, so isInstall uses whichever Activity was
        // passed most recently.
        context = mContext;
        // regist keeps the first payer for a channel, so calling this again updates context but
        // keeps the AliPay built from the earlier Activity.
        PayManager.getInstance().regist(PayChannel.ALIPAY_APP, new AliPay(mContext));
    }

    /**
     * 初始银联支付
     */
    public static void initUnionPay(String mode) {
        // The mode is overwritten on every call, but the UnionPay instance is stored only the
        // first time.
        PayManager.getInstance().registUnion(PayChannel.UNIONPAY_APP, new UnionPay(), mode);

    }

    /**
     * 初始化微信支付
     *
     * @param mContext 上下文
     * @param appId    微信参数配置
     */
    public static void initWechatPay(Activity mContext, String appId) {
        context = mContext;
        PayManager.getInstance().regist(PayChannel.WECHATPAY_APP, new WechatPay(mContext, appId));
        wechatId = appId;
    }

    /**
     * 支付结果回掉,在activity中重载onActivityResult方法中执行该方法
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only intents with a "pay_result" extra reach PayManager; all other activity results are
        // ignored here.
        if (data == null) return;
        // 支付返回结果
        if (data.hasExtra("pay_result")) {
            // 银联返回支付状态信息
            PayManager.getInstance().unionPayResultCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 检测是否安装了客户端
     */
    public static boolean isInstall(String packageName) {
        PackageInfo packageInfo;
        try {
            // A missing package throws NameNotFoundException, which leaves packageInfo null so the
            // method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static String getWechatId() {
        return wechatId;
    }
}
