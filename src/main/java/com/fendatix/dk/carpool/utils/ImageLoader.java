/*
 * Loads images into views through Glide, each request bound to the application-wide GlobalContext
 * rather than to an activity, and shows the login logo both while loading and on failure. The
 * rounded and circle variants add a bitmap transformation before display.
 */
package com.fendatix.dk.carpool.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;

public class ImageLoader {
    public static void loadImage(String uri, ImageView iv) {
        Glide.with(GlobalContext.getInstance())
                .load(uri)
                .placeholder(R.mipmap.login_logo)
                .error(R.mipmap.login_logo)
                .into(iv);
    }

    public static void loadImageResource(int resId, ImageView iv) {
        Glide.with(GlobalContext.getInstance())
                .load(resId)
                .placeholder(R.mipmap.login_logo)
                .error(R.mipmap.login_logo)
                .into(iv);
    }

    public static void loadImageDefault(String uri, ImageView iv) {
        // Radius 4 is scaled by screen density inside the transformation, e.g. 8 pixels at density
        // 2.
        loadRoundedImage(uri, iv, 4);
    }

    /**
     * The radius is in density-independent units; RoundedCornersTransformation multiplies it by
     * the system display density.
     */
    public static void loadRoundedImage(String uri, ImageView iv, int radius) {
        Glide.with(GlobalContext.getInstance())
                .load(uri)
                .placeholder(R.mipmap.login_logo)
                .transform(new RoundedCornersTransformation(GlobalContext.getInstance(), radius))
                .error(R.mipmap.login_logo)
                .into(iv);
    }

    public static void loadCircleImage(String uri, ImageView iv) {
        Glide.with(GlobalContext.getInstance())
                .load(uri)
                .placeholder(R.mipmap.login_logo)
                .transform(new CircleCropTransformation(GlobalContext.getInstance()))
                .error(R.mipmap.login_logo)
                .into(iv);
    }
}
