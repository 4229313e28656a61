/*
 * Reads the byte array of a BLE GATT characteristic sent back after a car command (authenticate,
 * open or close doors, whistle, take or return the car). Each parser picks the status byte or
 * bytes at a fixed offset and reports the result to the user as a short toast. It first checks the
 * array length expected for its command; a null or wrong-length value returns false with no toast.
 * On success it shows a message and returns true. On failure it maps the code to a message, stores
 * it in a static field kept for that command and shared by all callers, shows it, and returns
 * false.
 */
package com.fendatix.dk.util;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

/**
 * 解析信息
 *
 */

public class BleResponseUtil {

    /**
     * Log tag used by the open, close, whistle, take-car and return-car parsers.
     */
    private static final String TAG = "VerifyUtil";

    /**
     * 认证结果-0未知错误-1认证成功-2拒绝认证-3请求超时
     */
    private static String authMessage;
    /**
     * Each field holds the last failure text for its command. It is overwritten on each failed
     * parse and read by the showToast call that follows.
     */
    private static String openMessage;
    private static String closeMessage;
    private static String whistleMessage;
    private static String takeCarMessage;
    private static String returnCarMessage;


    /**
     * BLE蓝牙认证服务特征值应答
     */
    public static boolean parseAuthResponse(@NonNull final Activity activity, @NonNull BluetoothGattCharacteristic characteristic) {
        final byte[] bs = characteristic.getValue();
        // Auth replies are exactly 4 bytes, and the result code sits in the last byte. 1 is
        // success, while 0, 2 and 3 are distinct failures.
        if (bs == null || bs.length != 4)
            return false;
        if (bs[3] == 1) {
            showToast(activity, "认证成功");
            return true;
        } else if (bs[3] == 0) {
            authMessage = "认证失败，未知错误";
        } else if (bs[3] == 2) {
            authMessage = "认证失败，远端设备拒绝了您的认证请求";
        } else if (bs[3] == 3) {
            authMessage = "认证失败，请求超时";
        }
        showToast(activity, authMessage);
        return false;
    }

    /**
     * 开关门服务特征值-开门服务
     */
    public static boolean parseOpenResponse(@NonNull final Activity activity, @NonNull BluetoothGattCharacteristic characteristic) {
        final byte[] bs = characteristic.getValue();
        // Door replies are 9 bytes, and only bs[6] is read. 0 means the door opened, codes 1, 2,
        // 10, 11 and 12 have their own messages, and any other code reads as unknown.
        if (bs == null || bs.length != 9)
            return false;

        byte low_data = bs[6];
        Log.d(TAG, "open res--->" + low_data);
        if (low_data == 0) {
            showToast(activity, "开门成功");
            return true;
        } else if (low_data == 1) {
            openMessage = "开门失败，未知原因";
        } else if (low_data == 2) {
            openMessage = "开门失败，汽车正在行驶中";
        } else if (low_data == 10) {
            openMessage = "开门失败，订单号错误";
        } else if (low_data == 11) {
            openMessage = "开门失败，验证码错误";
        } else if (low_data == 12) {
            openMessage = "开门失败，无操作权限";
        } else {
            openMessage = "开门失败，未知原因";
        }
        showToast(activity, openMessage);
        return false;
    }

    /**
     * 开关门服务特征值-关门服务
     */
    public static boolean parseCloseResponse(@NonNull final Activity activity, @NonNull BluetoothGattCharacteristic characteristic) {
        byte[] bs = characteristic.getValue();
        if (bs == null || bs.length != 9)
            return false;

        // Uses the same 9-byte layout as the open reply. Codes 2 to 5 in bs[6] each name a door
        // left open, and 10 to 12 match the open failures.
        byte low_data = bs[6];
        Log.d(TAG, "close res--->" + low_data);
        if (low_data == 0) {
            showToast(activity, "关门成功");
            return true;
        } else if (low_data == 1) {
            closeMessage = "关门失败，未知原因";
        } else if (low_data == 2) {
            closeMessage = "关门失败，主驾驶的门未关";
        } else if (low_data == 3) {
            closeMessage = "关门失败，右1门未关";
        } else if (low_data == 5) {
            closeMessage = "关门失败，右2门未关";
        } else if (low_data == 4) {
            closeMessage = "关门失败，左2门未关";
        } else if (low_data == 10) {
            closeMessage = "关门失败，订单号错误";
        } else if (low_data == 11) {
            closeMessage = "关门失败，验证码错误";
        } else if (low_data == 12) {
            closeMessage = "关门失败，无操作权限";
        } else {
            closeMessage = "关门失败，未知原因";
        }
        showToast(activity, closeMessage);
        return false;
    }

    /**
     * 鸣笛服务特征值
     */
    public static boolean parseWhistleResponse(@NonNull final Activity activity, @NonNull BluetoothGattCharacteristic characteristic) {
        byte[] bs = characteristic.getValue();
        if (bs == null || bs.length != 9)
            return false;
        byte low_data = bs[6];
        // Success is judged on bs[5] and bs[6] combined by HexUtils.bytesToShort, while failure
        // codes 10 to 12 are read from bs[6] alone. So a reply must match the full two-byte value
        // to count as success.
        short res = HexUtils.bytesToShort(bs[5], low_data);

        Log.d(TAG, "whistle low--->" + low_data);
        Log.d(TAG, "whistle res--->" + res);
        if (res == -256) {
            showToast(activity, "鸣笛成功");
            return true;
        } else if (low_data == 10) {
            whistleMessage = "鸣笛失败,订单号错误";
        } else if (low_data == 11) {
            whistleMessage = "鸣笛失败，验证码错误";
        } else if (low_data == 12) {
            whistleMessage = "鸣笛失败，无操作权限";
        } else {
            whistleMessage = "鸣笛失败，未知原因";
        }
        showToast(activity, whistleMessage);
        return false;
    }

    /**
     * 身份识别服务特征值-取车
     */
    public static boolean parseTakeCarResponse(@NonNull final Activity activity, @NonNull BluetoothGattCharacteristic characteristic) {
        byte[] bs = characteristic.getValue();
        // Take-car replies are 11 bytes, with a 16-bit error field in bs[7] (high) and bs[8]
        // (low). A combined value of 0 means success.
        if (bs == null || bs.length != 11)
            return false;
        byte low_bit = bs[8];
        byte high_bit = bs[7];
        short res_error_value = HexUtils.bytesToShort(high_bit, low_bit);
        if (res_error_value == 0) {
            showToast(activity, "取车成功");
            return true;
        } else {
            // Integer.toBinaryString sign-extends the byte to an int, so a negative byte yields 32
            // digits. The extra bits all lie above bit 7 and do not move the lowest set bit.
            char[] error_low = Integer.toBinaryString(low_bit).toCharArray();
            char[] error_high = Integer.toBinaryString(high_bit).toCharArray();

            int res_code = 100;
            // Scans from the rightmost digit to find the lowest set bit; res_code is its position
            // from the least significant end. Example: low_bit 0x04 gives "100", whose '1' is at i
            // = 0 of length 3, so res_code = 3 - 1 - 0 = 2. If several bits are set, the lowest
            // wins. If bs[8] is 0, no '1' is found and res_code stays 100.
            for (int i = error_low.length - 1; i >= 0; i--) {
                if (error_low[i] == '1') {
                    res_code = error_low.length - 1 - i;
                    break;
                }
            }

            Log.d(TAG, "take code--->" + res_code);
            // Bit positions 0 to 5 of the low byte map to take-car failures. Positions 6 and 7 and
            // the 100 default all get the unknown message.
            switch (res_code) {
                case 0:
                    takeCarMessage = "取车失败，订单时间未到";
                    break;
                case 1:
                    takeCarMessage = "取车失败，订单号不对";
                    break;
                case 2:
                    takeCarMessage = "取车失败，不能重复取车";
                    break;
                case 3:
                    takeCarMessage = "取车失败，订单号不能为空";
                    break;
                case 4:
                    takeCarMessage = "取车失败，该订单已结束";
                    break;
                case 5:
                    takeCarMessage = "取车失败,验证码错误";
                    break;
                default:
                    takeCarMessage = "取车失败，未知原因";
                    break;
            }
            showToast(activity, takeCarMessage);
        }
        return false;
    }

    /**
     * 身份识别服务-还车
     */
    public static boolean parseReturnCarResponse(@NonNull final Activity activity, @NonNull BluetoothGattCharacteristic characteristic) {
        byte[] bs = characteristic.getValue();
        // Uses the same 11-byte layout and lowest-set-bit decoding as parseTakeCarResponse. Here
        // the bit positions mean return-specific failures, such as a door open, the engine running
        // or the key still inserted.
        if (bs == null || bs.length != 11)
            return false;
        byte low_bit = bs[8];
        byte high_bit = bs[7];
        short res_error_value = HexUtils.bytesToShort(high_bit, low_bit);
        if (res_error_value == 0) {
            showToast(activity, "还车成功");
            return true;
        } else {
            char[] error_low = Integer.toBinaryString(low_bit).toCharArray();
            char[] error_high = Integer.toBinaryString(high_bit).toCharArray();

            int res_code = 100;
            for (int i = error_low.length - 1; i >= 0; i--) {
                if (error_low[i] == '1') {
                    res_code = error_low.length - 1 - i;
                    break;
                }
            }

            Log.d(TAG, "return code--->" + res_code);

            switch (res_code) {
                case 0:
                    returnCarMessage = "还车失败，车门未关好";
                    break;
                case 1:
                    returnCarMessage = "还车失败，请先熄火";
                    break;
                case 2:
                    returnCarMessage = "还车失败，请将车钥匙拔出";
                    break;
                case 3:
                    returnCarMessage = "还车失败，订单号不对";
                    break;
                case 4:
                    returnCarMessage = "还车失败，订单号不能为空";
                    break;
                case 5:
                    returnCarMessage = "还车失败，验证码错误";
                    break;
                default:
                    returnCarMessage = "还车失败，未知原因";
                    break;
            }
            showToast(activity, returnCarMessage);
        }
        return false;
    }

    /**
     * Toasts must be shown on the UI thread. runOnUiThread runs the Runnable directly when already
     * on that thread and posts it otherwise, so the parsers can be called from a BLE callback
     * thread.
     */
    private static void showToast(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
