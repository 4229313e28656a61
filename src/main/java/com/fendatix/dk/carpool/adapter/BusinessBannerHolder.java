/*
 * Banner page holder: createView inflates the banner layout without a parent and keeps its image
 * view, then bindData loads the item's banner URL into that view with rounded corners.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.banner.holder.BannerViewHolder;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.utils.ImageLoader;

public class BusinessBannerHolder implements BannerViewHolder<BannerBean> {
    private ImageView bannerImage;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bussiness_main_banner, null);
        bannerImage = view.findViewById(R.id.ivBanner);
        return view;
    }

    @Override
    public void bindData(Context context, int position, BannerBean data) {
        // Depends on createView having run first on this instance, because bannerImage is only
        // assigned there; 6 is the corner value handed to ImageLoader.
        ImageLoader.loadRoundedImage(data.getBanner(), bannerImage, 6);
    }
}
