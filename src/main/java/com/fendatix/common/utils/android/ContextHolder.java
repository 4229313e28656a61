/*
 * The static init and get forward to the inherited attachContext2 and getContext, so init has to
 * run before get is used.
 */
package com.fendatix.common.utils.android;

import android.content.Context;

import app.util.ContextHolder2;

/**
 * The application context, kept by {@link ContextHolder2}.
 */
public class ContextHolder extends ContextHolder2 {

    public static void init(Context context) {
        attachContext2(context);
    }

    public static Context get() {
        return getContext();
    }
}
