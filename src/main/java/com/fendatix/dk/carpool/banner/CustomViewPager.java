/*
 * Extends ViewPager so that, in getChildDrawingOrder, children are ranked by the horizontal
 * distance between their on-screen center and the pager's center. The child nearest the center is
 * drawn last, on top of its neighbours. Distances are cached per draw pass in two structures that
 * must stay in step.
 */
package com.fendatix.dk.carpool.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {
    /**
     * Holds each child's distance, sorted ascending after a rebuild, while indexByOffset maps a
     * distance back to the child's index.
     */
    private ArrayList<Integer> childOrders = new ArrayList<>();
    //记录当前距离与index之间的关系.
    private SparseArray<Integer> indexByOffset = new SparseArray<>();



    public CustomViewPager(Context context) {
        super(context);
        initView();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * 界面初始化.
     */
    private void initView() {
        // Lets neighbouring pages stay visible inside the padding instead of being clipped.
        setClipToPadding(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    /**
     * 设置左右两边间距
     */
    public void setMargin(int res) {
        // Assumes the parent is a RelativeLayout; any other parent type makes this cast throw.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.setMargins(res, 0, res, 0);
        setLayoutParams(params);
    }


    /**
     * 控制item显示的顺序.
     *
     * @param childCount 有多少个item
     * @param i          当前准备显示的index
     * @return 返回设置之后需要显示的indexs
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Rebuilds the cache at the start of each pass (i == 0), or whenever the cached count no
        // longer matches the number of children.
        if (i == 0 || indexByOffset.size() != childCount) {
            childOrders.clear();
            indexByOffset.clear();

            int pagerCenterX = getCenterX(this);
            for (int j = 0; j < childCount; j++) {
                View child = getChildAt(j);
                int childCenterX = getCenterX(child);
                int offset = Math.abs(pagerCenterX - childCenterX);
                // Two children equally far from the center would collide on one key, so the second
                // is bumped by one pixel: 100 and 100 become 100 and 101.
                if (indexByOffset.get(offset) != null) {
                    offset++;
                }
                childOrders.add(offset);
                indexByOffset.append(offset, j);
            }

            //排序
            Collections.sort(childOrders);
        }
        // Reverses the order so that i = 0 gets the farthest child and the final index gets the
        // nearest one.
        return indexByOffset.get(childOrders.get(childCount - 1 - i));
    }

    /**
     * 获取某个view的中心点位置.
     */
    private int getCenterX(View child) {
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        // The center is the on-screen left edge plus half the width.
        return location[0] + child.getWidth() / 2;
    }


}
