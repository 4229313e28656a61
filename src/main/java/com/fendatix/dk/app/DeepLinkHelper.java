/*
 * Turns a campaign JSON string into a map of strings, and offers a login hook that does nothing.
 */
package com.fendatix.dk.app;

import com.fendatix.common.utils.java.GsonHolder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Campaign ("huodong") params of the hezisdk deep links (bjcx://): the server keeps them with the
 * member as a JSON object, and hezisdk events carry them as reserve params.
 */
public class DeepLinkHelper {

    /**
     * {"k":"v",...} to a map of the same pairs.
     */
    public static HashMap<String, String> toReserveParams(String huodong) {
        // Gson parses the object into a HashMap. A null argument yields null, while malformed JSON
        // or a nested object value throws JsonSyntaxException.
        return GsonHolder.get().fromJson(huodong, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * Called once login has reported the campaign. The app itself holds no deep link waiting for
     * a login (it takes campaigns only from the server), so there is nothing to drop here.
     */
    public static void clearPending() {
    }
}
