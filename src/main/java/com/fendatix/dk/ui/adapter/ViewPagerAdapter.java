/*
 * Feeds a ViewPager from a fixed list of prebuilt views. Each page's key object is the view
 * itself, so pages are added to and removed from the pager without being recreated.
 */
package com.fendatix.dk.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * 界面列表
     */
    List<View> list;
    public ViewPagerAdapter(List<View> lists){
        this.list=lists;
    }
    @Override
    public int getCount() {
        // The list must not be null. Its size is the page count.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view as the key, so an identity check is enough to
        // match a view to its page.
        return arg0==arg1;	//判断键值关系
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(list.get(position));	//删除view
    }

    /**
     * Returns the same view it added, which makes it the key that isViewFromObject checks.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(list.get(position), 0);	//添加view
        return list.get(position);
    }

}
