/*
 * String helpers for joining selected values, splitting colon-separated text and removing the city
 * character from place names.
 */
package com.fendatix.dk.carpool.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;

public class StringListUtils {
    /**
     * Joins values in ascending key order, since SparseArray keeps its keys sorted: {2:"b", 0:"a"}
     * gives "a,b"; an empty array gives null.
     */
    public static String joinValues(SparseArray<String> selectedData) {
        if (selectedData.size() == 0)
            return null;

        String str = "";
        int len = selectedData.size();

        if (len == 1) {
            str = selectedData.get(selectedData.keyAt(0));
        } else {
            for (int i = 0; i < len; ++i) {
                int key = selectedData.keyAt(i);

                if (i == 0) {
                    str += selectedData.get(key);
                } else {
                    str += "," + selectedData.get(key);
                }
            }
        }

        return str;
    }

    public static ArrayList<String> splitColonList(String origin) {
        ArrayList<String> list = new ArrayList<>();

        // split drops trailing empty strings, so "08:30:" still gives ["08", "30"].
        String oArray[] = origin.split(":");

        for (int i = 0; i < oArray.length; i++) {
            String item = oArray[i];
            list.add(item);
        }
        return list;
    }

    public static String removeCitySuffix(String from) {
        if (TextUtils.isEmpty(from))
            return null;

        // Removes every 市 character anywhere in the text, not only at the end; null or empty input
        // yields null.
        if (from.contains("市"))
            return from.replaceAll("市", "");
        return from;
    }
}
