/*
 * Formats an integer amount in hundredths as a decimal string with two fraction digits and
 * comma-grouped thousands, e.g. 1234567 becomes 12,345.67, 5 becomes 0.05 and -42 becomes -0.42.
 */
package com.garmetro.finance.dcep.util;

public class AmountFormatter {
    public static String formatAmount(Integer total) throws Exception {
        if (!total.toString().matches("\\-?[0-9]+")) {
            throw new Exception("金额格式有误");
        }
        String amountStr = total.toString();
        boolean negative = false;

        // The sign is removed before grouping and put back at the end, so the digit counts below
        // ignore it.
        if (amountStr.charAt(0) == '-') {
            amountStr = amountStr.substring(1);
            negative = true;
        }
        StringBuffer buffer = new StringBuffer();

        if (amountStr.length() == 1) {
            buffer.append("0.0");
            buffer.append(amountStr);
        } else if (amountStr.length() == 2) {
            buffer.append("0.");
            buffer.append(amountStr);
        } else {

            String subStr = amountStr.substring(0, amountStr.length() - 2);
            int len = subStr.length();

            // Walks the integer digits from the right and adds a comma after every third; for
            // 12345 it builds 543,21, which the reverse turns into 12,345.
            for (int i = 1, pos = len; i <= pos; i++) {
                if ((i - 1) % 3 == 0 && i != 1) {
                    buffer.append(",");
                }
                buffer.append(subStr.substring(pos - i, pos - i + 1));
            }

            buffer.reverse().append(".").append(amountStr.substring(amountStr.length() - 2));
        }

        if (negative) {
            return "-" + buffer.toString();
        } else {
            return buffer.toString();
        }
    }

}
