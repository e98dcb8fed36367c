/*
 * Process-wide registry created on the first getInstance call. PayService channels and UnionPay
 * channels are kept in separate maps because UnionPay's pay also takes a mode. Pay looks in the
 * union map first, then the generic map, and otherwise reports an init failure. It stores the
 * caller's handler in payHandler, so a result that arrives later through unionPayResultCallBack or
 * payResultCallBack goes to the latest caller exactly once, after which the handler is cleared.
 */
package com.galbeto.pay;

import android.content.Context;
import android.content.Intent;

import com.galbeto.pay.channel.UnionPay;
import com.galbeto.pay.emums.PayChannel;
import com.galbeto.pay.model.PayResult;

import java.util.HashMap;
import java.util.Map;

public class PayManager {
    private static PayManager manager;
    private Map<PayChannel, PayService> payChannel;
    private Map<PayChannel, UnionPay> unionChannel;
    private PayResultHandler payHandler;
    /**
     * Used for UnionPay payments until registUnion supplies another mode.
     */
    private String unionMode = "00";

    public static PayManager getInstance() {
        if (manager == null) {
            manager = new PayManager();
        }
        return manager;
    }

    private PayManager() {
        payChannel = new HashMap<>();
        unionChannel = new HashMap<>();
    }

    /**
     * 注册银联支付
     *
     * @param channel 渠道
     * @param payer   支付类
     * @param mode    支付环境
     */
    public void registUnion(PayChannel channel, UnionPay payer, String mode) {
        // The mode is replaced on every call, even when the channel is already registered.
        unionMode = mode;
        // The first registered payer wins; later calls for the same channel are ignored.
        if (!unionChannel.containsKey(channel)) {
            unionChannel.put(channel, payer);
        }
    }


    /**
     * 注册支付渠道
     *
     * @param channel 渠道
     * @param payer   支付类
     */
    public void regist(PayChannel channel, PayService payer) {
        if (!payChannel.containsKey(channel)) {
            payChannel.put(channel, payer);
        }
    }

    /**
     * 支付
     *
     * @param channel   渠道类型
     * @param mContext  上下文
     * @param payArgs   支付参数
     * @param resultMsg 结果回调
     */
    public void Pay(PayChannel channel, Context mContext, HashMap<String, Object> payArgs,
                    PayResultHandler resultMsg) {
        // Channels in the union map take precedence over a PayService registered under the same
        // key.
        if (unionChannel.containsKey(channel)) {
            payHandler = resultMsg;
            UnionPay payer = unionChannel.get(channel);
            payer.pay(mContext, payArgs, resultMsg, unionMode);
        } else if (payChannel.containsKey(channel)) {
            payHandler = resultMsg;
            PayService payer = payChannel.get(channel);
            payer.pay(mContext, payArgs, resultMsg);
        } else {
            // An unregistered channel fails at once and payHandler is not touched.
            resultMsg.onResult(new PayResult(false, "pay.error", "支付初始化失败"));
        }
    }

    /**
     * 银联支付结果处理函数
     */
    public void unionPayResultCallBack(int requestCode, int resultCode, Intent data) {
        if (payHandler != null) {
            // The comparison ignores case, so "SUCCESS" yields success with null code and message,
            // "Cancel" yields "pay.cancel", and any other value yields "pay.error".
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                payHandler.onResult(new PayResult(true, null, null));
            } else if (result.equalsIgnoreCase("cancel")) {
                payHandler.onResult(new PayResult(false, "pay.cancel", "支付取消"));
            } else {
                payHandler.onResult(new PayResult(false, "pay.error", "支付失败"));
            }
            // Clearing the handler means a second forwarded intent is ignored until the next Pay.
            payHandler = null;
        }
    }

    /**
     * Lets code outside the manager deliver one result to the stored handler, which is then
     * cleared.
     */
    public void payResultCallBack(boolean isSuccess, String code, String msg){
        if (payHandler != null) {
            payHandler.onResult(new PayResult(isSuccess, code, msg));
            payHandler = null;
        }
    }
}
