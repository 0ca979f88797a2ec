package net.lanterio.edu.bean.my;

import java.util.Map;

/**
 * Result map of the Alipay SDK's payV2: "resultStatus" (9000 paid, 6001 cancelled, ...) and
 * "result" (the signed result string).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
