/*
 * Static wrappers around PrefHelper that always use the GlobalContext instance as the Context.
 * They store one id string and three "first time" flags. Each flag reads true until its first
 * check, then writes false, so later checks return false.
 */
package com.fendatix.dk.util;

import android.content.Context;

import com.fendatix.dk.app.GlobalContext;

public class PrefsUtil {


    private PrefsUtil() {
    }

    public static void saveId(String id) {
        PrefHelper.putString(getContext(), "id", id);
    }

    public static String getId() {
        // Returns "" when no id has been saved.
        return PrefHelper.getString(getContext(), "id", "");
    }

    private static Context getContext() {
        return GlobalContext.getInstance();
    }

    private static final String KEY_FIRST_START = "firststart";

    public static boolean isFirstStart() {
        boolean firstStart = PrefHelper.getBoolean(getContext(), KEY_FIRST_START, true);
        // 让它下次再进往就不是true
        if (firstStart) {
            PrefHelper.putBoolean(getContext(), KEY_FIRST_START, false);
        }
        return firstStart;
    }

    private static final String KEY_IS_FOLLOWING_LIST_FIRST_SHOW = "is_following_or_fan_list_first_show";

    public static boolean isFollowingListFirstShow() {
        boolean firstStart = PrefHelper.getBoolean(getContext(), KEY_IS_FOLLOWING_LIST_FIRST_SHOW, true);
        // 让它下次再进往就不是true
        PrefHelper.putBoolean(getContext(), KEY_IS_FOLLOWING_LIST_FIRST_SHOW, false);
        return firstStart;
    }

    private static final String KEY_CLICK_TO_TOP_TIP = "click_to_top_tip";

    public static boolean isClickToTopTipFirstShow() {
        boolean firstStart = PrefHelper.getBoolean(getContext(), KEY_CLICK_TO_TOP_TIP, true);
        // 让它下次再进往就不是true
        PrefHelper.putBoolean(getContext(), KEY_CLICK_TO_TOP_TIP, false);
        return firstStart;
    }

}
