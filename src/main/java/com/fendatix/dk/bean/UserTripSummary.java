/*
 * Plain holder for a user's trip totals, with a getter and setter per field and no logic of its
 * own. Counts are ints; amounts, mileages and hours are doubles; all of these start at 0.
 * join_time starts at a fixed non-zero long instead. A summary whose fields were never set
 * therefore reports zero totals but still carries that join time.
 */
package com.fendatix.dk.bean;

public class UserTripSummary {


    /**
     * order_total : 订单总数
     * ord_time_long : 订单小时总数
     * ord_total : 单程订单数
     * ord_amount : 累计支出
     * unitord_amount : 累计节省
     * ord_mileage : 单程里程
     * unitord_mileage : 网点公里数
     * unitord_total : 网点订单数
     * mileage_total : 累计里程
     * amount_total : 积分
     * time_total : 订单总时长
     * join_time : 加入时间
     * unitord_time : 网点间小时数
     */
    private int order_total=0;
    /**
     * ord_time_long and time_total are doubles, so fractional hours and durations are kept instead
     * of being cut to whole numbers.
     */
    private double ord_time_long=0;
    private int ord_total=0;
    private double ord_amount=0;
    private double unitord_amount=0;
    private double ord_mileage=0;
    private double unitord_mileage=0;
    /**
     * The three order counts are ints, while the mileage and amount totals beside them are
     * doubles.
     */
    private int unitord_total=0;
    private double mileage_total=0;
    private double amount_total=0;
    private double time_total=0;
    /**
     * The lowercase l suffix makes the literal a long; without it the number is too large for an
     * int and the line would not compile.
     */
    private long join_time=1446790364000l;
    private double unitord_time=0;

    /**
     * Accessor names keep the field's underscores, so order_total pairs with getOrder_total and
     * setOrder_total; renaming a field without its accessors breaks that pairing.
     */
    public int getOrder_total() {
        return order_total;
    }

    public void setOrder_total(int order_total) {
        this.order_total = order_total;
    }

    public double getOrd_time_long() {
        return ord_time_long;
    }

    public void setOrd_time_long(double ord_time_long) {
        this.ord_time_long = ord_time_long;
    }

    public int getOrd_total() {
        return ord_total;
    }

    public void setOrd_total(int ord_total) {
        this.ord_total = ord_total;
    }

    public double getOrd_amount() {
        return ord_amount;
    }

    public void setOrd_amount(double ord_amount) {
        this.ord_amount = ord_amount;
    }

    public double getUnitord_amount() {
        return unitord_amount;
    }

    public void setUnitord_amount(double unitord_amount) {
        this.unitord_amount = unitord_amount;
    }

    public double getOrd_mileage() {
        return ord_mileage;
    }

    public void setOrd_mileage(double ord_mileage) {
        this.ord_mileage = ord_mileage;
    }

    public double getUnitord_mileage() {
        return unitord_mileage;
    }

    public void setUnitord_mileage(double unitord_mileage) {
        this.unitord_mileage = unitord_mileage;
    }

    public int getUnitord_total() {
        return unitord_total;
    }

    public void setUnitord_total(int unitord_total) {
        this.unitord_total = unitord_total;
    }

    public double getMileage_total() {
        return mileage_total;
    }

    public void setMileage_total(double mileage_total) {
        this.mileage_total = mileage_total;
    }

    public double getAmount_total() {
        return amount_total;
    }

    public void setAmount_total(double amount_total) {
        this.amount_total = amount_total;
    }

    public double getTime_total() {
        return time_total;
    }

    public void setTime_total(double time_total) {
        this.time_total = time_total;
    }

    /**
     * Returns the fixed default until setJoin_time is called, so it never reads as 0 unless 0 is
     * set explicitly.
     */
    public long getJoin_time() {
        return join_time;
    }

    public void setJoin_time(long join_time) {
        this.join_time = join_time;
    }

    public double getUnitord_time() {
        return unitord_time;
    }

    public void setUnitord_time(double unitord_time) {
        this.unitord_time = unitord_time;
    }
}
