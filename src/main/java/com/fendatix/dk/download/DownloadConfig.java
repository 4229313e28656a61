/*
 * Carries the settings for one download: where the file goes, which DownloadListener to call, and
 * the text, icons, id and tag for an optional notification. The outer class has only getters and a
 * private constructor, so its values come from the nested Builder. The Builder's constructor sets
 * a default tag, id and texts. Its setters chain, and build() copies every field into a new
 * config.
 */
package com.fendatix.dk.download;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import java.io.File;

public class DownloadConfig {

    private Context context;
    private DownloadListener listener;
    private File file;
    private String fileName;
    private Notification notification = null;
    private String tag = null;
    /**
     * Stays 0 unless setProgressMax is called, because the Builder gives it no default.
     */
    private int progressMax;
    private int notificationId;
    private RemoteViews remoteViews = null;
    private String completeText;
    private String downloadingText;
    private String errorText;
    private int smallIcon;
    private int largeIcon;

    /**
     * Defaults to true, so a notification is wanted unless the caller turns it off.
     */
    private boolean showNotification = true;


    public Context getContext() {
        return context;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public Notification getNotification() {
        return notification;
    }

    public String getTag() {
        return tag;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getDownloadingText() {
        return downloadingText;
    }

    public String getCompleteText() {
        return completeText;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    /**
     * Private so that instances come only from Builder.build().
     */
    private DownloadConfig() {
    }

    /**
     * Holds a copy of every config field until build(). One builder can therefore produce several
     * configs with the same settings.
     */
    public static class Builder {
        private Context context;
        private DownloadListener listener;
        private File file;
        private String fileName;
        private Notification notification = null;
        private String tag = null;
        private int progressMax;
        private int notificationId;
        private RemoteViews remoteViews = null;
        private String completeText;
        private String errorText;
        private String downloadingText;
        private int smallIcon;
        private int largeIcon;

        private boolean showNotification = true;


        /**
         * Fallback texts for the complete, downloading and error states. Each is kept when its
         * setter gets null or an empty string.
         */
        private static final String DEFAULT_COMPLETE_TEXT = "下载完成";
        private static final String DEFAULT_DOWNLOADING_TEXT = "正在下载...";
        private static final String DEFAULT_ERROR_TEXT = "下载出错,请检查网络连接";
        /**
         * The default tag is the simple class name of DownloadExecutor, so every config built
         * without setTag shares this tag.
         */
        private static final String DEFAULT_TAG = DownloadExecutor.class.getSimpleName();
        /**
         * Used when setNotificationId is never called or is called with 0.
         */
        private static final int DEFAULT_NOTIFICATION_ID = 100000;


        /**
         * Defaults are set here rather than on the field declarations. Context is the only
         * required argument, and it is not checked for null.
         */
        public Builder(Context context) {
            tag = DEFAULT_TAG;
            notificationId = DEFAULT_NOTIFICATION_ID;
            completeText = DEFAULT_COMPLETE_TEXT;
            downloadingText = DEFAULT_DOWNLOADING_TEXT;
            errorText = DEFAULT_ERROR_TEXT;
            this.context = context;
        }


        public Builder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setNotification(Notification notification) {
            this.notification = notification;
            return this;
        }

        /**
         * Null or "" keeps the current value rather than restoring the default. For example,
         * setTag("") after setTag("a") leaves the tag as "a".
         */
        public Builder setTag(String tag) {
            if (tag != null&&!tag.equals(""))
                this.tag = tag;
            return this;
        }

        /**
         * Because 0 is ignored, a config can never carry id 0. Negative ids are accepted as given.
         */
        public Builder setNotificationId(int notificationId) {
            if (notificationId != 0)
                this.notificationId = notificationId;
            return this;
        }

        public Builder setRemoteViews(RemoteViews remoteViews) {
            this.remoteViews = remoteViews;
            return this;
        }

        public Builder setCompleteText(String completeText) {
            if (completeText != null&&!completeText.equals(""))
                this.completeText = completeText;
            return this;
        }

        public Builder setDownloadingText(String downloadingText) {
            if (downloadingText != null&&!downloadingText.equals(""))
                this.downloadingText = downloadingText;
            return this;
        }

        public Builder setErrorText(String errorText) {
            if (errorText != null&&!errorText.equals(""))
                this.errorText = errorText;
            return this;
        }

        /**
         * There is no default icon, so an icon that is never set stays 0.
         */
        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder setLargeIcon(int largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        /**
         * Stored as given, including 0 or negative values. Nothing here checks it against the file
         * size.
         */
        public Builder setProgressMax(int progressMax) {
            this.progressMax = progressMax;
            return this;
        }

        public Builder setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        /**
         * Assigns all fifteen fields, so a new field needs a line here as well. Object fields such
         * as file, notification and remoteViews are shared by reference, not copied.
         */
        private void copyTo(DownloadConfig config) {
            config.context = this.context;
            config.listener = listener;
            config.file = file;
            config.fileName = fileName;
            config.notification = notification;
            config.tag = tag;
            config.notificationId = this.notificationId;
            config.remoteViews = remoteViews;
            config.completeText = completeText;
            config.errorText = errorText;
            config.downloadingText = downloadingText;
            config.smallIcon = smallIcon;
            config.largeIcon = largeIcon;
            config.progressMax = progressMax;
            config.showNotification = showNotification;

        }

        /**
         * Each call returns a new config. Setter calls made on the builder afterwards do not
         * change configs that were already built.
         */
        public DownloadConfig build() {
            DownloadConfig config = new DownloadConfig();
            copyTo(config);
            return config;
        }

    }
}
