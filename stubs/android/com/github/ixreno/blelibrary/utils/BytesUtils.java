// Stand-in for the BLE library's BytesUtils (the library is not served).
package com.github.ixreno.blelibrary.utils;

import java.util.Locale;

public class BytesUtils {

    /** upper-case hex, two digits a byte */
    public static String bytesToHex(byte[] bytes) {
        return bytes == null ? "" : HexUtils.toHexString(bytes).toUpperCase(Locale.ROOT);
    }
}
