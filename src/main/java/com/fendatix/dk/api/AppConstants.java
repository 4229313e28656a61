/*
 * Holds app-wide constants: the minute step offered when picking pick-up and return times, and the
 * external storage root path ending in a separator.
 */
package com.fendatix.dk.api;

import android.os.Environment;

import java.io.File;

/**
 * 应用常量
 */
public class AppConstants {

    /**
     * 取还车时间选择的分钟间隔(须能整除60)
     */
    public static final int APP_TIMER_SEPARATOR = 20;

    public static class FileConstants {

        /**
         * 外部存储根目录, 以 / 结尾
         */
        public static final String EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
