// Stand-in for the JPush client SDK's JPushInterface (not served on Maven Central; its push
// channel is an outside server). The device's registration id, alias and tags live in memory;
// PushDelivery turns a push into the broadcasts the SDK sends the app.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String TAG = "JPush";

    private static String registrationId = "";
    private static String alias = "";
    private static final Set<String> tags = new LinkedHashSet<>();

    /**
     * Registers this device with the push channel; until then getRegistrationID is empty.
     */
    public static synchronized void init(Context context) {
        // The id is made at once on the device, unlike the SDK, where it comes from registering
        // with JPush's servers and can still be empty right after init.
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    /**
     * A null alias or null tags leave that part unchanged; an empty one clears it. The answer
     * comes on the main thread, as the SDK's does.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (alias != null) {
                JPushInterface.alias = alias;
            }
            if (tags != null) {
                JPushInterface.tags.clear();
                JPushInterface.tags.addAll(tags);
            }
        }
        if (callback != null) {
            // The answer here is always code 0, whereas the SDK can answer with an error code.
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        // The sequence is ignored and no result is delivered anywhere.
        tags.clear();
    }

    /**
     * The SDK hands the tags to a JPushMessageReceiver, which this app has none of; they go to the log.
     */
    public static synchronized void getAllTags(Context context, int sequence) {
        Log.i(TAG, "tags (sequence " + sequence + "): " + tags);
    }

    /**
     * Page statistics for the push console, which is not here.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    static synchronized Set<String> currentTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    static synchronized String currentAlias() {
        return alias;
    }
}
