package com.fendatix.dk.view.address;

/**
 * 常用地址列表, 即 AddressFavView (FavoriteAddressPresenter 按 AddressFavView 使用)
 */
public interface FavAddressView extends AddressFavView {

}
