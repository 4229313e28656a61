/*
 * Banner page holder for picture items: createView inflates the banner layout and keeps its image
 * view, and bindData loads the item's picture URL there with ImageLoader's default options instead
 * of rounded corners.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fendatix.dk.R;
import com.fendatix.dk.bean.BannerImageBean;
import com.fendatix.dk.carpool.banner.holder.BannerViewHolder;
import com.fendatix.dk.carpool.utils.ImageLoader;

public class BusinessBannerImageHolder implements BannerViewHolder<BannerImageBean> {
    private ImageView bannerImage;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bussiness_main_banner, null);
        bannerImage = view.findViewById(R.id.ivBanner);
        return view;
    }

    @Override
    public void bindData(Context context, int position, BannerImageBean data) {
        // bannerImage is only assigned in createView, so bindData must follow it on the same
        // holder.
        ImageLoader.loadImageDefault(data.getPicUrl(), bannerImage);
    }
}
