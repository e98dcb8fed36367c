/*
 * Pulls the resultStatus value out of an Alipay answer string with a regex. For example,
 * "resultStatus={9000};memo={};result={}" yields "9000".
 */
package com.galbeto.pay.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝返回结果, in the form resultStatus={…};memo={…};result={…}.
 */
public class AliPayResult {
    /**
     * Captures everything between the braces up to the first closing brace, so a status can never
     * contain '}'.
     */
    private static final Pattern RESULT_STATUS = Pattern.compile("resultStatus=\\{([^}]*)\\}");

    private String resultStatus;

    public AliPayResult(String rawResult) {
        // A null answer is matched as an empty string, so it leaves the status null instead of
        // throwing.
        Matcher matcher = RESULT_STATUS.matcher(rawResult == null ? "" : rawResult);
        if (matcher.find()) {
            resultStatus = matcher.group(1);
        }
    }

    /**
     * Null when the answer carries no resultStatus.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
