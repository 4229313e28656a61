/*
 * Starts an activity from the given context for an action and a URI string, which is parsed with
 * Uri.parse.
 */
package com.fendatix.common.utils.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PublicIntentUtils {

    public static void startActionIntent(Context context, String action, String uri) {
        context.startActivity(new Intent(action, Uri.parse(uri)));
    }
}
