/*
 * A custom pager and a text indicator are kept in step through the shared pages list. setPages
 * stores the list and installs an adapter over it, and the page-change listener writes the current
 * position into the indicator. The turnPage runnable advances the pager through the view's own
 * postDelayed queue. Call setPages before start, because start checks the size of the stored list
 * and the runnable reads it on every tick.
 */
package com.fendatix.dk.carpool.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.carpool.banner.holder.BannerViewHolder;
import com.fendatix.dk.carpool.banner.holder.ViewHolderProvider;
import com.fendatix.dk.carpool.banner.transformer.OverlapPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: the current page in the middle with its neighbours peeking, scaled down, at the
 * sides. start() turns the pages every duration ms, wrapping to the first; pause() stops that. A
 * "n/N" indicator sits at the bottom unless hidden.
 */
public class MZBannerView extends RelativeLayout {

    private final CustomViewPager viewPager;
    private final TextView indicator;
    /**
     * Starts as an empty list, so turnPage and the indicator listener can read its size before
     * setPages is called.
     */
    private List<?> pages = new ArrayList<>();
    /**
     * Delay in milliseconds between automatic page turns; it is read on every tick, so setDuration
     * takes effect at the next scheduling.
     */
    private int duration = 3000;
    private BannerPageClickListener clickListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With no pages the runnable skips the advance but still re-posts itself; only pause
            // stops the loop.
            if (!pages.isEmpty()) {
                // The modulo wraps the last page back to the first: with 3 pages, item 2 goes to
                // (2+1)%3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, duration);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CustomViewPager(context);
        // Padding of 30 dp on each side narrows the area the current page occupies inside the
        // pager.
        int side = DimensUtils.dp2px(context, 30);
        viewPager.setPadding(side, 0, side, 0);
        viewPager.setPageTransformer(false, new OverlapPageTransformer(viewPager));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(12);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so the first of 4 pages reads 1/4.
                indicator.setText((position + 1) + "/" + pages.size());
            }
        });
    }

    /**
     * One page per item; each page gets its own holder from provider.
     */
    public <T> void setPages(final List<T> data, final ViewHolderProvider<? extends BannerViewHolder<T>> provider) {
        pages = data;
        // Sets the starting text directly, so the indicator reads 1/N before any page change; an
        // empty list clears it.
        indicator.setText(data.isEmpty() ? "" : "1/" + data.size());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new holder is created for every page that is instantiated, so holders are
                // never reused between pages.
                BannerViewHolder<T> holder = provider.createHolder();
                View view = holder.createView(container.getContext());
                holder.bindData(container.getContext(), position, data.get(position));
                view.setOnClickListener(v -> {
                    // The listener is read at click time, so one set after setPages still receives
                    // clicks.
                    if (clickListener != null) {
                        clickListener.onPageClick(v, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start() {
        // Cancels any pending turn first, so repeated start calls never leave two loops running.
        pause();
        // With one page or none, nothing is scheduled.
        if (pages.size() > 1) {
            postDelayed(turnPage, duration);
        }
    }

    public void pause() {
        removeCallbacks(turnPage);
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBannerPageClickListener(BannerPageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
