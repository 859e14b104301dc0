/*
 * Turns bytes into uppercase hexadecimal, two characters per byte, and returns null for a null
 * array.
 */
package com.welvelix.common.storage;

import com.welvelix.common.ThLog;

public final class HexUtils {

    private static final ThLog LOG = ThLog.create(ThLog.decrypt("25161B011E150406163A10360B05"));

    public static String toHexString(byte[] raw) {
        if (raw == null) {
            return null;
        }

        final String hexAlphabet = "0123456789ABCDEF";
        StringBuilder hexResult = new StringBuilder(2 * raw.length);
        for (final byte b : raw) {
            // Masking before the shift avoids sign extension, so byte -1 gives "FF".
            hexResult.append(hexAlphabet.charAt((b & 0xF0) >> 4)).append(hexAlphabet.charAt((b & 0x0F)));
        }

        return hexResult.toString();
    }

}
