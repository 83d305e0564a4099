/*
 * Splits a result string of ";"-separated key={value} parts into resultStatus, result and memo.
 * Unknown keys are skipped, and a null string leaves all three fields null.
 */
package app.model;

/**
 * The result text of an Alipay payment, "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            int eq = part.indexOf("={");
            // Skips parts that have no "={" or do not end in "}"; for example, "memo={ok}" gives
            // memo "ok".
            if (eq < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, eq);
            String value = part.substring(eq + 2, part.length() - 1);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }
}
