/*
 * Starts whichever activity handles the given action on the parsed URI, using the caller's
 * context.
 */
package com.fendatix.dk.carpool.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
    public static void openUri(Context context, String action, String uri) {
        Intent it = new Intent(action, Uri.parse(uri));
        context.startActivity(it);
    }
}
