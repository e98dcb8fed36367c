/*
 * Alipay channel. init builds a PayTask from an Activity. pay checks the task, the installed
 * client and a non-empty "sign", then runs the blocking PayTask.pay on a new thread. The raw
 * result string is posted to mHandler, which converts its status into a PayResult and calls the
 * handler saved by pay.
 */
package com.galbeto.pay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galbeto.pay.PayResultHandler;
import com.galbeto.pay.PayService;
import com.galbeto.pay.model.AliPayResult;
import com.galbeto.pay.model.PayResult;

import java.util.Map;

public class AliPay implements PayService {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private PayTask alipayTask;
    private PayResultHandler payHandler;
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so AliPay must
     * be created on a thread that has one; results are delivered on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // For any message type other than SDK_PAY_FLAG, this failure with empty code and
            // message is still sent to payHandler.
            PayResult result = new PayResult(false, "", "");
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult pr = new AliPayResult((String) msg.obj);

                    String resultStatus = pr.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        result = new PayResult(true, null, null);
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        // Status "8000" reports success with empty strings, while "9000" uses
                        // nulls, so callers can tell the two apart by code.
                        result = new PayResult(true, "", "");
                    } else {
                        // 其他值判断为支付失败
                        result = new PayResult(false, "pay.error", "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }

            // Null until pay has stored a handler; until then messages are dropped.
            if (payHandler != null) {
                payHandler.onResult(result);
            }
        }
    };

    /**
     * Leaves alipayTask null, so pay reports "pay.init.error" until init receives an Activity.
     */
    public AliPay() {

    }

    public AliPay(Context mContext) {
        init(mContext);
    }

    @Override
    public void init(Context mContext, Object... args) {
        // A non-Activity context leaves alipayTask null.
        if (mContext instanceof Activity) {
            alipayTask = new PayTask((Activity) mContext);
        }
    }

    @Override
    public boolean checkSupport(Context mContext) {

        PackageInfo packageInfo;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(
                    ALIPAY_PACKAGE, PackageManager.GET_META_DATA);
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


    @Override
    public void pay(Context mContext, Map<String, Object> payArgs, PayResultHandler resultMsg) {
        if (alipayTask == null) {
            PayResult result = new PayResult(false, "pay.init.error", "支付初始化失败");
            resultMsg.onResult(result);
            return;
        } else if (!checkSupport(mContext)) {
            PayResult result = new PayResult(false, "alipay.not.install", "未安装支付宝客户端");
            resultMsg.onResult(result);
            return;
        }

        // "sign" must be present, non-empty and a String; it carries the signed order string
        // passed to PayTask.
        if (!(payArgs.containsKey("sign") && !TextUtils.isEmpty((String) payArgs.get("sign")))) {
            PayResult result = new PayResult(false, "pay.error", "参数解析失败");
            resultMsg.onResult(result);
            return;
        }
        final String sign = (String) payArgs.get("sign");
        // Set before the thread starts, so mHandler sees this call's handler when the result
        // arrives.
        payHandler = resultMsg;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Blocks the background thread until the Alipay flow returns its result string.
                String result = alipayTask.pay(sign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
