package com.alipay.sdk.app;

/**
 * Test code only: sets the resultStatus that the Alipay stand-in answers with.
 */
public class PayTaskAnswer {
    private static final String UNPAID = PayTask.sAnswer;

    public static void set(String resultStatus) {
        PayTask.sAnswer = "resultStatus={" + resultStatus + "};memo={};result={}";
    }

    public static void reset() {
        PayTask.sAnswer = UNPAID;
    }
}
