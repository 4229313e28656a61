/*
 * Read-only holder of six strings: a name, a banner, an h5url, and a title, copywriting and image
 * for sharing. No method here assigns them, so each reads null until it is filled from outside.
 */
package com.fendatix.dk.carpool.bean;

/**
 * 拼车广告
 */
public class BannerBean {
    private String name;
    private String banner;
    private String h5url;
    private String shareTitle;
    private String shareCopywriting;
    private String shareImage;

    public String getName() {
        return name;
    }

    public String getBanner() {
        return banner;
    }

    public String getH5url() {
        return h5url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareCopywriting() {
        return shareCopywriting;
    }

    public String getShareImage() {
        return shareImage;
    }
}
