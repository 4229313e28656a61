/*
 * Factory interface whose createHolder supplies banner view holders of type VH.
 */
package com.fendatix.dk.carpool.banner.holder;

/**
 * 轮播视图提供者接口
 */
public interface ViewHolderProvider<VH extends BannerViewHolder> {
    VH createHolder();
}
