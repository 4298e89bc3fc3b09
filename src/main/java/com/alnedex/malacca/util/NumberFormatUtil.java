/*
 * Formats an int as a zero-padded lowercase hex string with a "0x" prefix.
 */
package com.alnedex.malacca.util;

public class NumberFormatUtil {

    public static String formatHex(int value, int length) {
        // For example, formatHex(255, 4) gives "0x00ff"; longer values are not cut, and -1 prints
        // as "0xffffffff".
        return String.format("0x%0" + length + "x", value);
    }
}
