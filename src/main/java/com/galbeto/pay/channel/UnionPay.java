/*
 * UnionPay channel. It is not a PayService because pay also takes a mode. pay passes the "sign"
 * value as the transaction number to UPPayAssistEx.startPay. The result is not returned here: it
 * arrives as an activity result that PayConfig.onActivityResult forwards to PayManager. When
 * startPay reports that the plugin is missing or needs an upgrade, a dialog offers to install it.
 */
package com.galbeto.pay.channel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.galbeto.pay.PayResultHandler;
import com.galbeto.pay.model.PayResult;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

public class UnionPay {
    /**
     * Return codes from startPay that the pay method compares against.
     */
    public final static int PLUGIN_NOT_INSTALLED = -1;
    public final static int PLUGIN_NEED_UPGRADE = 2;
    public final static int PLUGIN_VALID = 0;

    private final String mMode = "01";

    private PayResultHandler payHandler;

    /**
     * 支付
     *
     * @param mContext  上下文
     * @param payArgs   支付参数
     * @param resultMsg 支付反馈
     * @param mode      支付环境
     */
    public void pay(final Context mContext, Map<String, Object> payArgs, PayResultHandler resultMsg, String mode) {
        // A missing or empty "sign" is reported immediately as a parse failure.
        if (!(payArgs.containsKey("sign") && !TextUtils.isEmpty((String) payArgs.get("sign")))) {
            PayResult result = new PayResult(false, "pay.error", "参数解析失败");
            resultMsg.onResult(result);
            return;
        }
        String TN = (String) payArgs.get("sign");
        // mode comes from PayManager and is "00" unless registUnion set another value.
        int ret = UPPayAssistEx.startPay(mContext, null, null, TN, mode);
        // On -1 or 2 the dialog is shown; resultMsg is never called on this path, so the handler
        // stored by PayManager stays pending.
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            // 需要重新安装控件
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

            // The button in the negative slot starts the plugin install; the one in the positive
            // slot only dismisses. mContext must be an Activity for the dialog to show.
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UPPayAssistEx.installUPPayPlugin(mContext);
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }
}
