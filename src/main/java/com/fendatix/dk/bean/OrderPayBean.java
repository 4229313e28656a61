/*
 * Holds an order's fee breakdown and account amounts as received, plus local selection state, and
 * works out what is still left to pay through a third-party channel. fillDefault turns the default
 * discount into either one red packet or one flat coupon, then pre-enables the coupon and balance
 * deductions. fit subtracts the coupon, red packets, coupon amount and balance in that order and
 * stops at zero. fit also rewrites the enable flags and localThirdPayChannel, so it must run after
 * any selection changes and before those fields are read.
 */
package com.fendatix.dk.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 订单支付参数
 */
public class OrderPayBean {
  /**
   * Values held in localThirdPayChannel; fit sets only the two negative ones, and the others
   * identify a chosen channel.
   */
  public final static int needThirdPayButNotSelect = -1;
  public final static int notNeedThirdPay = -2;
  public final static int unitLeftMoneyPay = 0;
  public final static int aliPayPay = 1;
  public final static int zhaoShangPay = 2;
  public final static int wxpay = 3;
  private double coupon;// （滴卡抵用券金额）
  private long discountId;// （默认优惠券标识）
  private double discountMoney;// （默认优惠券金额）
  private int discountType;// （默认优惠券类型）1：代表充值券，2：代表滴卡抵用券
  private List<PriceItem> feeDetails;
  private double money;// （账户余额）
  private String period;// （订单期数）
  private double totalFee;// （订单费用）
  private int type;
  //自有参数
  public int localThirdPayChannel;//局部三方支付
  /**
   * Decides whether the coupon amount is deducted in fit's third step; fillDefault and fit may set
   * it back to false.
   */
  public boolean localCouponEnabled = false;
  public CouponBean localCoupon;//局部滴卡抵用券
  /**
   * fit subtracts each entry's getCscRemain in its second step, and getCoinIds joins their coin
   * ids; fillDefault may replace or clear this list.
   */
  public List<RedPacketsBean> redPackets;
  public boolean localMoneyEnabled = false;

  public static class PriceItem {
    private String name;
    private double fee;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public double getFee() {
      return fee;
    }

    public void setFee(double fee) {
      this.fee = fee;
    }
  }

  public double getCoupon() {
    return coupon;
  }

  public void setCoupon(double coupon) {
    this.coupon = coupon;
  }

  public long getDiscountId() {
    return discountId;
  }

  public void setDiscountId(long discountId) {
    this.discountId = discountId;
  }

  public double getDiscountMoney() {
    return discountMoney;
  }

  public void setDiscountMoney(double discountMoney) {
    this.discountMoney = discountMoney;
  }

  public int getDiscountType() {
    return discountType;
  }

  public void setDiscountType(int discountType) {
    this.discountType = discountType;
  }

  public List<PriceItem> getFeeDetails() {
    return feeDetails;
  }

  public void setFeeDetails(List<PriceItem> feeDetails) {
    this.feeDetails = feeDetails;
  }

  public double getMoney() {
    return money;
  }

  public void setMoney(double money) {
    this.money = money;
  }

  public String getPeriod() {
    return period;
  }

  public void setPeriod(String period) {
    this.period = period;
  }

  public double getTotalFee() {
    return totalFee;
  }

  public void setTotalFee(double totalFee) {
    this.totalFee = totalFee;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Truncates toward zero at two decimals. The value is scaled by 1000 into an exact BigDecimal,
   * divided back by 1000 (this division always terminates), then cut with ROUND_DOWN; for example
   * 2.375 gives 2.37.
   */
  public static double toTwoDouble(double f) {
    BigDecimal b = new BigDecimal(f * 1000);
    return b.divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
  }

  /**
   * Rounds half-up to two decimals by formatting and parsing back; Locale.US keeps '.' as the
   * decimal separator, which parseDouble requires. For example 2.375 gives 2.38.
   */
  public static double toTwoDoubleMathRound(double f) {
    return Double.parseDouble(String.format(Locale.US, "%.2f", f));
  }

  /**
   * 实付金额
   */
  public double fit() {
    double fee = totalFee;

    //第一步
    if (localCoupon != null) {
      // Price type 1 subtracts the coupon price directly from the fee.
      if (localCoupon.getPriceType() == 1) {
        fee = toTwoDoubleMathRound(fee - localCoupon.getPrice());
      } else if (localCoupon.getPriceType() == 2) {
        // Price type 2 takes (100 - price*10) percent of the fee, truncated to cents, capped by
        // maxDiscount unless that is 0. For example, price 8 and fee 50 give v1 = 20 and a
        // discount of 10.00; with maxDiscount 5 the discount becomes 5 and the fee 45.00.
        double v1 = (100 - localCoupon.getPrice() * 10);
        double discount = toTwoDouble(v1 * fee * 0.01);
        if (localCoupon.getMaxDiscount() != 0
          && discount > localCoupon.getMaxDiscount()) {
          discount = localCoupon.getMaxDiscount();
          fee = toTwoDoubleMathRound(fee - discount);
        }else {
          fee = toTwoDoubleMathRound(fee - discount);
        }
      }
    }
    // Once nothing is left to pay, the later deductions are switched off and no third-party
    // channel is needed; each later check clears only the flags of the steps after it.
    if (fee <= 0) {
      redPackets = null;
      localCouponEnabled = false;
      localMoneyEnabled = false;
      localThirdPayChannel = notNeedThirdPay;
      return 0;
    }
    //第二步
    if (redPackets != null) {
      for (RedPacketsBean redPacketsBean : redPackets) {
        fee = toTwoDoubleMathRound(fee - redPacketsBean.getCscRemain());
      }
    }
    if (fee <= 0) {
      localCouponEnabled = false;
      localMoneyEnabled = false;
      localThirdPayChannel = notNeedThirdPay;
      return 0;
    }
    //第三步
    if (localCouponEnabled) {
      fee = toTwoDoubleMathRound(fee - coupon);
    }
    if (fee <= 0) {
      localMoneyEnabled = false;
      localThirdPayChannel = notNeedThirdPay;
      return 0;
    }
    //第四步
    if (localMoneyEnabled) {
      fee = toTwoDoubleMathRound(fee - money);
    }
    if (fee <= 0) {
      localThirdPayChannel = notNeedThirdPay;
      return 0;
    }
    // A positive remainder means a third-party channel is needed, but fit does not pick one.
    localThirdPayChannel = needThirdPayButNotSelect;
    return fee;
  }

  /**
   * Joins the coin ids with commas and drops the trailing comma, so ids 3 and 7 give "3,7".
   * redPackets must be non-null and non-empty, because the final substring needs at least one
   * character.
   */
  public String getCoinIds() {
    String coinIds = "";
    for (int i = 0; i < redPackets.size(); i++) {
      coinIds += redPackets.get(i).getCoinId() + ",";
    }
    return coinIds.substring(0, coinIds.length() - 1);
  }

  /**
   * discountType 1 becomes a single red packet worth discountMoney and clears the coupon. Type 2
   * becomes a flat coupon (price type 1) and clears the red packets. Any other value leaves both
   * as they were.
   */
  public void fillDefault() {
    //如果默认优惠券不为空，则赋值
    switch (discountType) {
      case 1:
        RedPacketsBean redPacketsBean = new RedPacketsBean();
        redPacketsBean.setCscRemain(discountMoney);
        redPacketsBean.setCoinId((int) discountId);
        localCoupon = null;
        redPackets = new ArrayList<>(Collections.singletonList(redPacketsBean));
        break;
      case 2:
        CouponBean couponBean = new CouponBean();
        couponBean.setPrice(discountMoney);
        couponBean.setCouponId(discountId);
        couponBean.setPriceType(1);
        localCoupon = couponBean;
        redPackets = null;
        break;
    }
    // For type 1, only the default discount is set up; the enable flags keep their current values.
    if (getType() == 1) {
      return;
    }
    // Replays fit's first three deductions only to decide which flags to pre-enable.
    // localThirdPayChannel is not touched here, so fit still has to run afterwards.
    double fee = totalFee;
    //第一步
    if (localCoupon != null) {
      if (localCoupon.getPriceType() == 1) {
        fee = toTwoDoubleMathRound(fee - localCoupon.getPrice());
      } else if (localCoupon.getPriceType() == 2) {
        fee = toTwoDoubleMathRound(fee - toTwoDouble((100 - localCoupon.getPrice() * 10) * fee * 0.01));
      }
    }
    if (fee <= 0) {
      localCouponEnabled = false;
      localMoneyEnabled = false;
      return;
    }
    //第二步
    if (redPackets != null) {
      for (RedPacketsBean redPacketsBean : redPackets) {
        fee = toTwoDoubleMathRound(fee - redPacketsBean.getCscRemain());
      }
    }
    if (fee <= 0) {
      localCouponEnabled = false;
      localMoneyEnabled = false;
      return;
    }
    //第三步
    if (coupon > 0) {
      localCouponEnabled = true;
      fee = toTwoDoubleMathRound(fee - coupon);
    } else {
      localCouponEnabled = false;
    }
    if (fee <= 0) {
      localMoneyEnabled = false;
      return;
    }
    //第四步
    if (money > 0) {
      localMoneyEnabled = true;
    } else {
      localMoneyEnabled = false;
    }
  }

  /**
   * Delegates to fit, including its changes to the enable flags and localThirdPayChannel.
   */
  public double getAcutal() {
    return fit();
  }
}
