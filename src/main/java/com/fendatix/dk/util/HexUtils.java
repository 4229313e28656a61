/*
 * Converts hex text to bytes, and joins two bytes into a big-endian short.
 */
package com.fendatix.dk.util;

/**
 * <p>Hex转化</p>
 */

public class HexUtils {

    /**
     * 将十六进制字符串转换为字节数组，空格会被忽略
     *
     * @param hexString 十六进制字符串
     * @return 字节数组，输入为空时返回空数组
     */
    public static byte[] hexStringToBytes(String hexString) {

        if (hexString == null) {
            return new byte[0];
        }


        char[] hexChar = hexString.toCharArray();
        // This holds the non-space characters, plus one slot for the padding nibble.
        char[] buff = new char[hexChar.length + 1];
        int t1 = 0;
        for (int index = 0; index < hexChar.length; index++) {
            // Only the space character is skipped. Any other character is kept, and one that is
            // not a hex digit decodes to 0.
            if (hexChar[index] != 0x20) {//如果不是空格，将字符放到数组里
                buff[t1] = hexChar[index];
                t1++;
            }
        }
        // With an odd count, the extra slot still holds the default char 0, which is not a hex
        // digit, so the final nibble is 0. For example, "ABC" gives 0xAB, 0xC0.
        if (t1 % 2 != 0) {
            t1++;//如果字符数为奇数，则加1，末位补0
        }
        // Null, empty or all-space input gives an empty array.
        if (t1 == 0) {
            return new byte[0];
        }
        int[] temp = new int[t1];
        temp[t1 - 1] = (byte) 0;//最后一个单元补0.
        for (int i = 0; i < t1; i++) {
            if ((buff[i] >= '0') && (buff[i] <= '9')) {
                temp[i] = buff[i] - '0';
            } else if ((buff[i] >= 'a') && (buff[i] <= 'f')) {
                temp[i] = buff[i] - 'a' + 10;
            } else if ((buff[i] >= 'A') && (buff[i] <= 'F')) {
                temp[i] = buff[i] - 'A' + 10;
            }
        }
        int dtemp = t1 / 2;
        byte[] tempbt = new byte[dtemp];
        for (int j = 0; j < dtemp; j++) {
            tempbt[j] = (byte) ((temp[2 * j] * 16) + temp[2 * j + 1]);
        }
        return tempbt;
    }

    /**
     * 将两个byte转化为short
     */
    public static short bytesToShort(byte byte1, byte byte2) {
        // Masking with 0xFF stops sign extension: 0x12, 0x34 give 0x1234, and 0xFF, 0xFE give
        // 0xFFFE, which as a short is -2.
        return (short) ((byte1 & 0xFF) << 8 | byte2 & 0xFF);
    }

}
