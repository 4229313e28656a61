package com.fendatix.dk.bean;

/**
 * <p>优惠券信息列表</p>
 */
@SuppressWarnings("unused")
public class CouponListBean extends ListBean<CouponConfigBean> {
  
}
