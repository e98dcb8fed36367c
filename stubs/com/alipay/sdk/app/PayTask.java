// Stand-in for Alipay's PayTask (a billing service, served only as an AAR). There is no Alipay service here, so
// every payment answers unpaid, in Alipay's resultStatus={…};memo={…};result={…} form. Only test code may set
// another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static String sAnswer = "resultStatus={6001};memo={payment not completed};result={}";

    public PayTask(Activity activity) {
    }

    /** The real one blocks until the payment ends, so callers run it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return sAnswer;
    }
}
