/*
 * Page transformer that shrinks pages away from the center and slides them inward so neighbours
 * overlap the current page. On the first transform calls it reads the pager's padding and the page
 * width, then keeps them once they are nonzero, so later changes to either are not picked up.
 */
package com.fendatix.dk.carpool.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class OverlapPageTransformer implements ViewPager.PageTransformer {

    private float overlapOffset = 0;
    private float pageWidth = 0;
    private float paddingRatio = 0;
    private float maxScale = 1f;
    private float minScale = 0.9f;
    private ViewPager viewPager;
    private int pageMargin;

    public OverlapPageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        if (paddingRatio == 0) {
            float left = viewPager.getPaddingLeft();
            float right = viewPager.getPaddingRight();
            // Shifts positions so a page centered inside the left and right padding gets 0; e.g.
            // padding of 40 on each side of a 480 px pager gives 40 / 400 = 0.1.
            paddingRatio = left / (viewPager.getMeasuredWidth() - left -
                    right);
        }
        position = position - paddingRatio;

        if (pageWidth == 0) {
            pageWidth = page.getWidth();
            // With the default scales 1 and 0.9, overlapOffset is 5% of the page width, e.g. 20 px
            // for a 400 px page, which is how far each edge moves in when the page is scaled down
            // about its center.
            overlapOffset = pageWidth * (2f - maxScale - minScale) / 2;
        }

        // A page one or more pages to the left stays at minScale and is pushed right by
        // overlapOffset plus pageMargin, tucking it behind the current page.
        if (position <= -1) {
            page.setTranslationX(overlapOffset + pageMargin);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1) {
            // Scale falls linearly from maxScale at 0 to minScale at ±1; at position 0.5 it is 0.9
            // + 0.1 * 0.5 = 0.95.
            float scaleFactor = (maxScale - minScale) * Math.abs(1 - Math.abs(position));
            // Equals +overlapOffset at -1 and -overlapOffset at +1, which matches the fixed
            // offsets outside the range, so movement has no jump at the borders.
            float translation = -overlapOffset * position;
            if (position <= -0.5) {
                translation = translation + pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            } else if (position <= 0) {
            } else if (position >= 0.5) {
                translation = translation - pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            }else {
            }
            page.setTranslationX(translation);
            page.setScaleX(minScale + scaleFactor);
            page.setScaleY(minScale + scaleFactor);
        } else {
            // Mirror of the left case: the page is pulled left by the same offset.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-overlapOffset - pageMargin);
        }
    }


}
