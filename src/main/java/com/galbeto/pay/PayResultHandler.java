package com.galbeto.pay;

import com.galbeto.pay.model.PayResult;

/**
 * 支付反馈
 *
 */
public interface PayResultHandler {

    /**
     * 支付反馈
     *
     * @param msg 反馈信息
     */
    public void onResult(PayResult msg);

}
