/*
 * Shows five star images in a LinearLayout and turns a tap on the n-th star into a rating of n.
 * Each star carries its zero-based index as its tag. onClick reads that tag, stores index+1 and
 * repaints the stars, while setCheckedIndex repaints without touching the stored rating.
 */
package com.fendatix.dk.carpool.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendatix.dk.R;

/**
 * 评分view
 */
public class RatingBarView extends LinearLayout implements View.OnClickListener{

    //评分
    private int rating;

    //星星大小
    private int starSize;

    //星星之间的间距
    private int starMargin;

    //为false时忽略星星点击
    private boolean clickDisabled = true;

    /**
     * starSize and starMargin are not read here, so they stay 0 when initStars builds the layout
     * params.
     */
    public RatingBarView(Context context) {
        super(context);
        initStars(context);
    }

    public RatingBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Reads styleable indices 1 and 0 as size and margin in pixels, defaulting to 20 and 4.
        // Both must be set before initStars, which copies them into each star's layout params.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        starSize = (int) typedArray.getDimension(1,20);
        starMargin = (int) typedArray.getDimension(0,4);

        initStars(context);
    }

    /**
     * 初始化几个图片
     */
    private void initStars(Context context){
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // onClick turns this zero-based position into the rating.
            imageView.setTag(i);

            LayoutParams params = new LayoutParams(starSize,starSize);
            params.setMargins(starMargin,starMargin,starMargin,starMargin);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.mipmap.ic_star_normal);
            imageView.setOnClickListener(this);

            this.addView(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        if(!clickDisabled)
            return;

        int position = (int) v.getTag();
        // Tapping the third star gives tag 2, rating 3, and stars 0 to 2 checked.
        rating = position+1;
        refreshStars(position);
    }

    /**
     * 刷新所有星星状态
     */
    private void refreshStars(int postion){
        // Every child is cast to ImageView, so this relies on the layout holding only the stars
        // from initStars.
        int size = getChildCount();

        for (int i = 0; i < size; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            // Stars up to and including postion are checked. A value of -1 leaves all unchecked,
            // and 4 or more checks all five.
            if(i<=postion){
                imageView.setImageResource(R.mipmap.ic_star_checked);
            }else {
                imageView.setImageResource(R.mipmap.ic_star_normal);
            }
        }

    }

    /**
     * 指定选择第几个星星
     * @param index 从1开始，表示选中第多少个星星
     */
    public void setCheckedIndex(int index){
        // Only the images change; rating keeps its last tapped value. An index of 3 checks the
        // first three stars, and 0 clears them all.
        refreshStars(index-1);
    }

    /**
     * 设置星星点击状态（传入true时星星不响应点击，默认可以点击）
     */
    public void setStarClickable(boolean clickable){
        this.clickDisabled = !clickable;
    }

    /**
     * 获取当前评分
     */
    public int getCurrentRating(){
        // 0 until a star is tapped, then 1 to 5.
        return rating;
    }
}
