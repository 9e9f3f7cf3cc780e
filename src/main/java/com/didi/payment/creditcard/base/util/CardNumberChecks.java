package com.didi.payment.creditcard.base.util;

/**
 * Checks of a card number (or code) as the user typed it; the spaces the card field puts between
 * the digit groups do not count.
 */
public class CardNumberChecks {

    /** Whether the number is all digits and passes the Luhn (mod 10) check. */
    public static boolean checkNumber(String number) {
        String digits = withoutSpaces(number);
        if (digits.isEmpty() || !digits.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean alternate = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (alternate) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            alternate = !alternate;
        }
        return sum % 10 == 0;
    }

    /** Whether the text, spaces left out, is min to max characters long (both inclusive). */
    public static boolean isLengthInRange(String text, int min, int max) {
        int length = withoutSpaces(text).length();
        return length >= min && length <= max;
    }

    /** A card number of 13 to 19 digits that passes the Luhn check. */
    public static boolean isValidCardNumber(String number) {
        return isLengthInRange(number, 13, 19) && checkNumber(number);
    }

    private static String withoutSpaces(String text) {
        return text == null ? "" : text.replace(" ", "");
    }
}
