/*
 * Page transformer that only squeezes page height, leaving width and translation untouched.
 */
package com.fendatix.dk.carpool.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleYPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // Height shrinks as 1 - |position| but never below 0.9, so at 0.05 it is 0.95 and from
            // 0.1 outward it stays 0.9.
            page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
        } else {
            page.setScaleY(MIN_SCALE);
        }
    }
}
