/*
 * Registers the given value with JPush as the device's single tag, with the alias argument null in
 * both branches. It retries after a delay whenever the result callback reports code 6002.
 */
package com.fendatix.dk.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.log.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * 设置推送 tag
 */
public class PushAliasSetter {

    /**
     * Delay before each retry: 60 * 1000 = 60000 ms.
     */
    private static final long RETRY_DELAY_MS = 60 * 1000;

    public static void setAlias(final String alias) {
        // Stays empty when the value is null or empty, so that branch sends an empty tag set.
        final Set<String> tags = new HashSet<>();

        if (TextUtils.isEmpty(alias)) {
            // Alias argument is null here and in the other branch; only the tag set differs.
            JPushInterface.setAliasAndTags(GlobalContext.getInstance(), null, tags, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String resultAlias, Set<String> resultTags) {
                    switch (code) {
                        case 0:
                            Logger.i("Set tag and alias success");
                            break;
                        // On timeout code 6002 this calls setAlias again 60 s later with the same
                        // alias. Each further timeout repeats that.
                        case 6002:
                            Logger.i("Failed to set alias and tags due to timeout. Try again after 60s.");
                            // The Handler is bound to the main looper, so the retry runs on the
                            // main thread regardless of which thread delivered the callback.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> setAlias(alias), RETRY_DELAY_MS);
                            break;
                        default:
                            // Codes other than 0 and 6002 are logged and not retried.
                            Logger.i("Failed with errorCode = " + code);
                    }
                }
            });
        }else {
            // The value becomes the only tag rather than the alias.
            tags.add(alias);

            JPushInterface.setAliasAndTags(GlobalContext.getInstance(), null, tags, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String resultAlias, Set<String> resultTags) {
                    switch (code) {
                        case 0:
                            Logger.i("Set tag and alias success");
                            break;
                        // Same handling as the empty-alias branch: success logs, 6002 calls
                        // setAlias again after 60 s, and other codes are only logged.
                        case 6002:
                            Logger.i("Failed to set alias and tags due to timeout. Try again after 60s.");
                            new Handler(Looper.getMainLooper()).postDelayed(() -> setAlias(alias), RETRY_DELAY_MS);
                            break;
                        default:
                            Logger.i("Failed with errorCode = " + code);
                    }
                }
            });
        }
    }

}
