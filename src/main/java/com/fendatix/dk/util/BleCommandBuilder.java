/*
 * Builds raw byte frames for vehicle Bluetooth commands. The encrypted frame joins the timestamp,
 * the random value and a zero suffix as hex text, decodes it, AES-encrypts it with the vehicle key
 * and writes the result after a three-byte fixed header. The order frames parse the order number
 * and auth code as decimal ints, split them big-endian with toBytes, and place all four order
 * bytes and the low three auth bytes into fixed templates. The start, stop and lock frames are 20
 * bytes, and the two query frames are 16.
 */
package com.fendatix.dk.util;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

/**
 * 生成车辆的蓝牙指令
 */
public class BleCommandBuilder {

    private static final String TAG = "TransferCommandUtil";

    /**
     * @param timeStamp 指令时间戳
     * @param random    随机数
     * @param bleKey    车辆通信密钥
     */
    @CheckResult
    public static byte[] buildEncryptedCommand(@NonNull String timeStamp, @NonNull String random, @NonNull String bleKey) {
        // 由时间戳 + 随机数 + 12个0
        String command = timeStamp + random + "000000000000";
        // The joined string is decoded as hex characters, so timeStamp and random are expected to
        // be hex text whose combined length keeps the total even.
        byte[] srcBytes = com.github.ixreno.blelibrary.utils.HexUtils.decodeHex(command.toCharArray());
        byte[] bytes = com.github.ixreno.blelibrary.utils.AesUtils.encrypt(srcBytes, bleKey);
        // The frame holds the 3 header bytes plus 16 bytes from index 3. An encrypted result
        // longer than 16 bytes would throw ArrayIndexOutOfBoundsException in the copy loop.
        byte[] codeCommand = new byte[19];
        codeCommand[0] = 81;
        codeCommand[1] = 19;
        codeCommand[2] = 17;
        for (int i = 0; i < bytes.length; i++) {
            codeCommand[3 + i] = bytes[i];
        }
        return codeCommand;
    }

    @CheckResult
    public static byte[] buildSimpleCommand() {
        // A fixed 5-byte frame that needs no order or key data.
        return new byte[]{81, 5, 0, 0, 0};
    }


    @CheckResult
    public static byte[] buildStartOrderCommand(@NonNull String orderNum, @NonNull String authCode) {
        Log.d(TAG, "orderNum:" + orderNum);
        // Only this builder checks for empty input and returns null, so its callers must handle
        // null. The others throw NumberFormatException on empty or non-numeric strings.
        if (TextUtils.isEmpty(orderNum) || TextUtils.isEmpty(authCode)) {
            return null;
        }
        // Parsed as decimal, e.g. "258" becomes 258, which toBytes turns into {0, 0, 1, 2}.
        int order = Integer.valueOf(orderNum);
        int auth = Integer.valueOf(authCode);
        byte[] orderBytes = toBytes(order);
        byte[] orderAuthBytes = toBytes(auth);
        // Auth bytes 1 to 3 drop the top byte, e.g. 65537 becomes 0x01, 0x00, 0x01. This frame
        // differs from the stop frame only at index 16 (0xFF instead of 0x00).
        return new byte[]{0x51, 0x14, -128, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00, orderBytes[0], orderBytes[1], orderBytes[2], orderBytes[3],
                orderAuthBytes[1], orderAuthBytes[2], orderAuthBytes[3], (byte) 0xFF, 0x00, 0x00, 0x00};
    }

    @CheckResult
    public static byte[] buildStopOrderCommand(@NonNull String orderNum, @NonNull String authCode) {
        int order = Integer.valueOf(orderNum);
        int auth = Integer.valueOf(authCode);
        byte[] orderBytes = toBytes(order);
        byte[] orderAuthBytes = toBytes(auth);
        return new byte[]{0x51, 0x14, -128, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00, orderBytes[0], orderBytes[1], orderBytes[2], orderBytes[3],
                orderAuthBytes[1], orderAuthBytes[2], orderAuthBytes[3], 0x00, 0x00, 0x00, 0x00};
    }

    @CheckResult
    public static byte[] buildLockCommand(@NonNull String orderNum, @NonNull String authCode) {
        int order = Integer.valueOf(orderNum);
        int auth = Integer.valueOf(authCode);
        byte[] orderBytes = toBytes(order);
        byte[] orderAuthBytes = toBytes(auth);
        // Same layout as the start frame except index 4, which holds 0x12 instead of 0x00.
        return new byte[]{0x51, 0x14, -128, 0x10, 0x12, 0x00, 0x00, 0x00, 0x00, orderBytes[0], orderBytes[1], orderBytes[2], orderBytes[3],
                orderAuthBytes[1], orderAuthBytes[2], orderAuthBytes[3], (byte) 0xFF, 0x00, 0x00, 0x00};
    }

    @CheckResult
    public static byte[] buildQueryCommand(@NonNull String orderNum, @NonNull String authCode) {
        int order = Integer.valueOf(orderNum);
        int auth = Integer.valueOf(authCode);
        byte[] orderBytes = toBytes(order);
        byte[] orderAuthBytes = toBytes(auth);
        // The order bytes sit at indices 7 to 10 and the auth bytes at 11 to 13. The two query
        // variants differ only at index 2.
        return new byte[]{0x51, 0x50, 0x47, 0x00, 0x00, 0x00, 0x00, orderBytes[0], orderBytes[1], orderBytes[2], orderBytes[3],
                orderAuthBytes[1], orderAuthBytes[2], orderAuthBytes[3], 0x00, 0x00};
    }

    @CheckResult
    public static byte[] buildQueryCommandAlt(@NonNull String orderNum, @NonNull String authCode) {
        int order = Integer.valueOf(orderNum);
        int auth = Integer.valueOf(authCode);
        byte[] orderBytes = toBytes(order);
        byte[] orderAuthBytes = toBytes(auth);
        return new byte[]{0x51, 0x50, 0x48, 0x00, 0x00, 0x00, 0x00, orderBytes[0], orderBytes[1], orderBytes[2], orderBytes[3],
                orderAuthBytes[1], orderAuthBytes[2], orderAuthBytes[3], 0x00, 0x00};
    }

    private static byte[] toBytes(int orderNumber) {
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            // 大端序：高位字节在前
            result[i] = (byte) (orderNumber >> (24 - i * 8));
        }
        return result;
    }
}
