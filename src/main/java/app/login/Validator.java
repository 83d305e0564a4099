/*
 * Checks strings against blank, length, alphanumeric and digit rules, and masks phone numbers for
 * display.
 */
package app.login;

import java.util.regex.Pattern;

public final class Validator {
    public static final Pattern ALPHANUMERIC_PATTERN;
    public static final Pattern DIGITS_PATTERN;

    static {
        // compiled but never kept
        Pattern.compile("^[A-Z_a-z0-9]{1,}$");
        ALPHANUMERIC_PATTERN = Pattern.compile("^[A-Za-z0-9]{1,}$");
        // Uses *, so an empty string matches and isDigits("") is true, while the alphanumeric
        // pattern needs at least one character.
        DIGITS_PATTERN = Pattern.compile("^[0-9]*$");
    }

    /**
     * Compares the trimmed length against both bounds inclusively; null or blank input gives false
     * even when minLength is 0.
     */
    public static boolean isLengthInRange(String str, int minLength, int maxLength) {
        if (isBlank(str)) {
            return false;
        }
        return str.trim().length() >= minLength && str.trim().length() <= maxLength;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().equals("");
    }

    public static boolean isAlphanumeric(String input) {
        if (input == null) {
            return false;
        }
        return ALPHANUMERIC_PATTERN.matcher(input).matches();
    }

    public static boolean isDigits(String input) {
        if (input == null) {
            return false;
        }
        return DIGITS_PATTERN.matcher(input).matches();
    }

    /**
     * Keeps the characters 11, 10 and 9 places from the end and the last four, and stars all the
     * others, so "12345678901" becomes "123****8901"; any characters before the final eleven also
     * become stars. Expects a non-null string.
     */
    public static String maskPhoneNumber(String phone) {
        String phones = "";
        for (int i = 0; i < phone.length(); i++) {
            if (i == phone.length() - 11) {
                phones = phones + phone.charAt(i);
            } else if (i == phone.length() - 10) {
                phones = phones + phone.charAt(i);
            } else if (i == phone.length() - 9) {
                phones = phones + phone.charAt(i);
            } else if (i == phone.length() - 4) {
                phones = phones + phone.charAt(i);
            } else if (i == phone.length() - 3) {
                phones = phones + phone.charAt(i);
            } else if (i == phone.length() - 2) {
                phones = phones + phone.charAt(i);
            } else if (i == phone.length() - 1) {
                phones = phones + phone.charAt(i);
            } else {
                phones = phones + "*";
            }
        }
        return phones;
    }
}
