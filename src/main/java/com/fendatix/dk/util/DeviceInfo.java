/*
 * Gathers device identifiers. getDeviceInfoJson builds a JSON string holding the Wi-Fi MAC address
 * and a device id picked through a chain of fallbacks. getSerialNumber reads the hardware serial
 * in a way that depends on the API level. Neither method throws: getDeviceInfoJson returns null
 * when something inside it fails, and getSerialNumber returns whatever it held at the point of
 * failure, starting from an empty string.
 */
package com.fendatix.dk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * <p>设备信息工具类</p>
 */

public class DeviceInfo {
    /**
     * 返回带信息的json串
     *
     * @param context 上下文
     * @return json格式的设备信息
     */
    public static String getDeviceInfoJson(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            TelephonyManager telephonyManager = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE));
            String device_id = null;
            // The inner try lets a failed device-id read fall through to the MAC and ANDROID_ID
            // fallbacks instead of giving up on the whole JSON.
            try {
                device_id = telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }

            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            jsonObject.put("mac", mac);


            // device_id is taken from the telephony id, then the MAC, then
            // Settings.Secure.ANDROID_ID. Each step runs only when the value before it is null or
            // empty.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            jsonObject.put("device_id", device_id);


            return jsonObject.toString();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    public static String getSerialNumber() {
        String serial = "";
        try {
            // Above API 24 (N), the public Build.SERIAL field is read. On N and older,
            // android.os.SystemProperties.get is called through reflection with the key
            // "ro.serialno".
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                serial = android.os.Build.SERIAL;
            } else {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                serial = (String) get.invoke(c, "ro.serialno");
            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.e("e", "读取设备序列号异常：" + e.toString());
        }
        return serial;
    }


}
