package zt.shop.Pay;

import java.util.Map;

/**
 * 支付宝支付结果: resultStatus "9000" paid, "8000" waiting for confirmation, others failed
 * (e.g. "6001" cancelled by the user); memo explains it.
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
