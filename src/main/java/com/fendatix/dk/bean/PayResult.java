/*
 * Keeps only the resultStatus and result values; memo and any other part are dropped, and a null
 * input leaves both fields null.
 */
package com.fendatix.dk.bean;

/**
 * 支付宝支付结果, 由 "resultStatus={..};result={..};memo={..}" 解析
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        // Splits only at a semicolon followed by key={, so result={a;b} stays whole.
        for (String part : rawResult.split(";(?=\\w+=\\{)")) {
            // This test runs first because resultStatus also starts with result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        int start = part.indexOf("={") + 2;
        int end = part.lastIndexOf('}');
        // For result={a}, start is 8 and end is 9, giving a; a missing ={ or a missing closing
        // brace gives an empty string.
        return start < 2 || end < start ? "" : part.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
