package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

public  class ContextHolder2 {

    /**
     * The lint warning is suppressed for the static Context field.
     */
    @SuppressLint("StaticFieldLeak")
    public   static Context context;

    /**
     * Call it from Application.attachBaseContext(Context).
     * The application context is stored when available.
     *
     * @param context the context to attach
     */
    public static void attachContext2(Context context) {
        // Stores the application context when available so the static field does not keep a
        // shorter-lived context. The passed context must be non-null.
        ContextHolder2.context = (context.getApplicationContext() != null) ? context.getApplicationContext() : context;
    }

    /**
     * Get attached context
     *
     * @return the context
     * @throws NullPointerException happens if {@link ContextHolder2#attachContext2(Context)} not called
     */
    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("You must call attachContext(Context) on application's attachBaseContext(Context)");
        }

        return context;
    }
}
