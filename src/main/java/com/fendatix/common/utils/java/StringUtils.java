/*
 * Trims province and city prefixes from Chinese addresses, hashes text to hex MD5 and makes UUIDs
 * without dashes.
 */
package com.fendatix.common.utils.java;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class StringUtils {

    /**
     * Drops everything up to and including the first "市", so "北京市朝阳区望京" shows as "朝阳区望京".
     * Text without it, or with nothing after it, is returned as it is.
     */
    public static String substringCityChar(String address) {
        if (address == null) {
            return null;
        }
        int index = address.indexOf("市");
        // Only the first 市 counts: "北京市朝阳区市场街" gives "朝阳区市场街". "北京市" alone stays "北京市".
        return index < 0 || index == address.length() - 1 ? address : address.substring(index + 1);
    }

    /**
     * The address without its leading province and city, e.g. ("北京市", "北京市",
     * "北京市朝阳区望京") gives "朝阳区望京".
     */
    public static String delProviceAndCity(String province, String city, String address) {
        if (address == null) {
            return null;
        }
        // The province is stripped before the city, so the city is matched against what remains:
        // ("广东省", "深圳市", "广东省深圳市南山区") gives "南山区". Empty or null parts are skipped.
        if (!TextUtils.isEmpty(province) && address.startsWith(province)) {
            address = address.substring(province.length());
        }
        if (!TextUtils.isEmpty(city) && address.startsWith(city)) {
            address = address.substring(city.length());
        }
        return address;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x prints exactly two digits;
                // byte -1 gives ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this case is wrapped as unchecked instead
            // of being declared.
            throw new IllegalStateException(e);
        }
    }

    public static String getUUID() {
        // Removing the four dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
