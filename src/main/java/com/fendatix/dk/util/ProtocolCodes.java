/*
 * Holds constant codes for protocol fields, with one nested class per field: general two-byte
 * codes and flags, MODE, CMD, and the Status and Level values that go with a CMD. Some classes mix
 * short and byte constants, so comparisons against them go through Java's numeric promotion.
 */
package com.fendatix.dk.util;

/**
 * <p>协议所需代码/key</p>
 */

public class ProtocolCodes {

    /**
     * 解析协议通用的2字节代码
     */
    public static final class ShortCodes {
        public static final short CODE_A = 0x00;
    }

    /**
     * 解析协议通用的2字节标记码
     */
    public static final class ShortFlags {
        public static final short CODE_A = 0x00;
    }

    /**
     * 解析协议中 MODE的代码
     */
    public static final class ModeCodes {
        public static final short CODE_00 = 0;
        /**
         * These are bytes, while CODE_00 and CODE_FF00 are shorts. Each name gives its value in
         * hex; for example, CODE_0C is 12.
         */
        public static final byte CODE_0A = 10;
        public static final byte CODE_0B = 11;
        public static final byte CODE_0C = 12;
        /**
         * 0xFF00 is 65280, which is above the short maximum, so the cast stores it as -256. It
         * matches a short built by HexUtils.bytesToShort from 0xFF and 0x00, but not the int
         * 65280.
         */
        public static final short CODE_FF00 = (short) 0xFF00;
    }

    /**
     * 解析协议中的 CMD的代码
     */
    public static final class CommandCodes {
        public static final byte CODE_0 = 0;
        public static final byte CODE_1 = 1;
        public static final byte CODE_2 = 2;
        public static final byte CODE_3 = 3;
        public static final byte CODE_4 = 4;
        public static final byte CODE_5 = 5;
        public static final byte CODE_0A = 10;
        public static final byte CODE_0B = 11;
        public static final byte CODE_0C = 12;
    }

    /**
     * 解析协议中CMD功能字节对应的Status代码
     */
    public static final class StatusCodes {
        public static final byte CODE_0 = 0;
        public static final byte CODE_1 = 1;
        public static final byte CODE_2 = 2;
        public static final byte CODE_0A = 10;
        public static final byte CODE_0B = 11;
        public static final byte CODE_0C = 12;
    }

    /**
     * 解析协议中CMD功能字节对应的Level代码
     */
    public static final class LevelCodes {
        public static final byte CODE_0 = 0;
        public static final byte CODE_1 = 1;
        public static final byte CODE_2 = 2;
        public static final byte CODE_3 = 3;

    }

}
