/*
 * String helpers for fee display: tolerant parsing to double, checks on the number of digits after
 * the decimal point, fixing that count, and removing trailing zeros. fixDecimals pads with zeros
 * or truncates, and never rounds.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.util;

import com.didichuxing.driver.sdk.util.StringUtils;

public class DecimalUtils
{
    public static double parseDouble(String value)
    {
        // Empty input parses as 0, and any parse failure is swallowed and also gives 0, so "abc"
        // yields 0.0.
        double returndouble = 0D;
        try
        {
            if (StringUtils.isEmpty(value)) {
                value = "0";
            }
            returndouble = Double.parseDouble(value);
        }
        catch (Exception e)
        {
        }
        return returndouble;
    }

    public static boolean hasExactDecimals(String value, int scale)
    {
        // A value without a point is treated as if it ended with one, so "12" with scale 0 is
        // exact, because index 2 + 1 + 0 equals length 3.
        int index = value.indexOf(".");
        if (index == -1)
        {
            value += ".";
            index = value.indexOf(".");
        }
        return index + 1 + scale == value.length();
    }

    public static boolean hasMoreDecimals(String value, int scale)
    {
        int index = value.indexOf(".");
        if (index == -1)
        {
            value += ".";
            index = value.indexOf(".");
        }
        // Example: "1.234" with scale 2 gives 1 + 1 + 2 = 4, which is less than length 5, so the
        // result is true.
        return index + 1 + scale < value.length();
    }

    public static String fixDecimals(String value, int scale)
    {
        if (hasExactDecimals(value, scale))
            return value;
        int index = value.indexOf(".");
        if (index == -1)
        {
            value += ".";
            index = value.indexOf(".");
        }
        // Too few digits are padded, so "3" with scale 2 becomes "3." and then "3.00". Too many
        // digits are cut off, so "3.456" becomes "3.45".
        if (index + 1 + scale > value.length())
        {
            int len = index + 1 + scale - value.length();
            int i;
            for (i = 0; i < len; i++)
            {
                value += "0";
            }
        }
        else
        {
            value = value.substring(0, index + scale + 1);
        }

        return value;
    }

    /**
     * 去掉小数点后面的0
     */
    public static String stripTrailingZeros(String s)
    {
        if (StringUtils.isEmpty(s))
        {
            return s;
        }
        // Only strings with a point after the first character are changed, so "100" keeps its
        // zeros and ".50" is left as it is.
        if (s.indexOf(".") > 0)
        {
            // Examples: "5.50" becomes "5.5", and "5.00" becomes "5." and then "5".
            s = s.replaceAll("0+?$", "");//去掉多余的0

            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
