// Stand-in for BeeFramework's vendored Alipay PayResult (com.external.alipay): reads the result map of an Alipay payV2 call.
package com.external.alipay;

import java.util.Map;

public class PayResult {
    private String resultStatus, result, memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() { return resultStatus; }
    public String getResult() { return result; }

    @Override
    public String toString() { return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}"; }
}
