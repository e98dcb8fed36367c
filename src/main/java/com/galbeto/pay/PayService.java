package com.galbeto.pay;

import android.content.Context;

import java.util.Map;

/**
 * 支付接口定义
 *
 */
public interface PayService {


    /**
     * 初始化
     *
     * @param mContext 上下文
     * @param args     传递参数
     */
    public void init(Context mContext, Object... args);

    /**
     * 是否支持支付
     *
     * @param mContext 上下文
     */
    public boolean checkSupport(Context mContext);

    /**
     * 支付
     *
     * @param mContext  上下文
     * @param payArgs   支付参数
     * @param resultMsg 支付反馈
     */
    public void pay(Context mContext, Map<String, Object> payArgs, PayResultHandler resultMsg);


}
