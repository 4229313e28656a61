/*
 * Holds one order record as a flat set of fields with getters and setters, and lets it pass
 * between Android components as a Parcelable. writeToParcel flattens the fields into a Parcel in
 * one fixed sequence. The protected Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. The two lists must stay aligned field for field and type for type, or
 * every value after the first mismatch is read from the wrong offset. Field initializers only hold
 * on beans made with the public no-argument constructor, because the Parcel constructor overwrites
 * each parceled field.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitOrderBean implements Parcelable {

    /**
     * Kept only in memory: neither writeToParcel nor the Parcel constructor touches this field, so
     * a bean rebuilt from a Parcel always has it false, whatever the sender held.
     */
    private boolean isExistReplace;

    public boolean isExistReplace() {
        return isExistReplace;
    }

    public void setExistReplace(boolean existReplace) {
        isExistReplace = existReplace;
    }

    /**
     * orderStatus :10交易取消   40交易结束   20交易进行中
     * carmodelImage
     *          车辆型号封面，
     *
     * orderId
     *          订单Id
     *
     * endurance
     *          续航里程
     *
     */

    private int csoFlag = -1;//有代办（0有代办1无代办）
    /**
     * canRenew and judge are plain int codes left at Java's default 0 until set; nothing in this
     * class gives their values a meaning, it only stores and parcels them.
     */
    private int canRenew;
    private int judge;
    private long id;
    private long host;
    private long payMember;
    private long unitChild;
    private long car;
    private long carmodel;
    /**
     * carno and carnumber are two independent String fields, each written to the Parcel on its
     * own, so setting one never changes the other.
     */
    private String carno;

    public float getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(float orderFee) {
        this.orderFee = orderFee;
    }

    public float getMealpFee() {
        return mealpFee;
    }

    public void setMealpFee(float mealpFee) {
        this.mealpFee = mealpFee;
    }

    public float getTimeoutFee() {
        return timeoutFee;
    }

    public void setTimeoutFee(float timeoutFee) {
        this.timeoutFee = timeoutFee;
    }

    /**
     * The three fees are floats, unlike the double prices and amounts below, and they travel
     * through writeFloat/readFloat, so a value such as 12.35 keeps only float precision, about
     * seven significant digits, on both sides of a Parcel.
     */
    private float orderFee = 0.0f;/*基础费*/
    private float mealpFee = 0.0f;/*套餐费*/
    private float timeoutFee = 0.0f;/*超时费*/

    private String carnumber;
    private String carmodelname;
    private int type;
    private long person;
    private String userName;
    private String alias;
    private String mobile;
    private String profile;
    private String idcard;
    /**
     * For a bean built with the no-argument constructor these amounts start at 0. In the Parcel,
     * dayPrice, hourPrice and kmPrice come right after idcard, while day through payReal come
     * after retTime, so their declaration order here is not the parcel order.
     */
    private double dayPrice = 0;
    private double hourPrice = 0;
    private double kmPrice = 0;
    private double day = 0;
    private double hour = 0;
    private double freeHour = 0;
    private double mileage = 0;
    private double payNeed = 0;
    private double payReal = 0;
    private double settlement = 0;
    /**
     * Although declared among the other amounts, this value is parceled near the end, right after
     * endurance.
     */
    private double total_fee = 0;//订单金额，单程为租金，网点间流水为租金加里程费
    private long special;
    /**
     * startTime, finishTime and retTime are written back to back, directly after
     * finishOutletsAddr.
     */
    private long startTime; //开始时间（交易开始时间），现为取车时间
    private long finishTime; //结束时间， ，终点网点所有流程结束的时间，即真正结束时间,如果一直在当前网点取还车时间需要相同，比如上午十点返回，下午取上车，订单结束时间应为下午取上车的时间
    private long retTime; //终点网点还车时间
    private String remark;
    private long addTime;
    private long updateTime;
    private long statement;
    private long checkTime;
    private String checker;
    /**
     * Its accessors sit near the end of the class; in the Parcel it lies between checker and
     * state.
     */
    private long cancelCount;
    /**
     * state and orderStatus are separate ints that are parceled one after the other; setting one
     * leaves the other unchanged.
     */
    private int state;
    /**
     * Parceled early, right after special, while finishOutletsName, finishOutletsLat and
     * finishOutletsLng are parceled much later, after csoLongitude.
     */
    private String finishOutletsAddr;//订单结束取车地址
    private String finishOutletsName;
    /**
     * The finish point's coordinates are Strings, unlike the double cso coordinates, so any
     * numeric use needs them parsed first.
     */
    private String finishOutletsLat;
    private String finishOutletsLng;
    private int orderStatus;//10交易取消   40交易结束   20交易进行中
    private String carmodelImage;
    private String carImg;
    /**
     * A boxed Long so it can hold null. It is the only field parceled with writeValue/readValue,
     * which carry a null as well as a number, whereas the primitive id above always holds a
     * number.
     */
    private Long orderId;//订单Id
    private String endurance;//续航里程
    /**
     * Parceled right after total_fee, not next to carmodelname.
     */
    private String specialcarmodel; //显示车型特价
    /**
     * The Parcel holds csoAddress before csoName, the reverse of this declaration order, followed
     * by csoLatitude and csoLongitude.
     */
    private String csoName;//司服技师姓名
    private String csoAddress;//司服地址
    /**
     * Both coordinates default to 0.0, so an unset position reads as the point 0,0 rather than as
     * absent.
     */
    private double csoLatitude; //司服维度
    private double csoLongitude;//司服经度

    public String getCsoAddress() {
        return csoAddress;
    }

    public void setCsoAddress(String orderAddress) {
        this.csoAddress = orderAddress;
    }

    public double getCsoLatitude() {
        return csoLatitude;
    }

    public void setCsoLatitude(double csoLatitude) {
        this.csoLatitude = csoLatitude;
    }


    public double getCsoLongitude() {
        return csoLongitude;
    }

    public void setCsoLongitude(double csoLongitude) {
        this.csoLongitude = csoLongitude;
    }



    public String getCsoName() {
        return csoName;
    }

    public void setCsoName(String csoName) {
        this.csoName = csoName;
    }



    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getFinishOutletsLat() {
        return finishOutletsLat;
    }

    public void setFinishOutletsLat(String finishOutletsLat) {
        this.finishOutletsLat = finishOutletsLat;
    }

    public String getFinishOutletsLng() {
        return finishOutletsLng;
    }

    public void setFinishOutletsLng(String finishOutletsLng) {
        this.finishOutletsLng = finishOutletsLng;
    }


    public String getFinishOutletsName() {
        return finishOutletsName;
    }

    public void setFinishOutletsName(String finishOutletsName) {
        this.finishOutletsName = finishOutletsName;
    }



    /**
     * Returns -1 until a value is set or read from a Parcel, a value outside the two that the
     * field comment lists.
     */
    public int getCsoFlag() {
        return csoFlag;
    }

    public void setCsoFlag(int csoFlag) {
        this.csoFlag = csoFlag;
    }

    public String getFinishOutletsAddr() {
        return finishOutletsAddr;
    }

    public void setFinishOutletsAddr(String finishOutletsAddr) {
        this.finishOutletsAddr = finishOutletsAddr;
    }



    public int getCanRenew() {
        return canRenew;
    }

    public void setCanRenew(int canRenew) {
        this.canRenew = canRenew;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getHost() {
        return host;
    }

    public void setHost(long host) {
        this.host = host;
    }

    public long getPayMember() {
        return payMember;
    }

    public void setPayMember(long payMember) {
        this.payMember = payMember;
    }

    public long getUnitChild() {
        return unitChild;
    }

    public void setUnitChild(long unitChild) {
        this.unitChild = unitChild;
    }

    public long getCar() {
        return car;
    }

    public void setCar(long car) {
        this.car = car;
    }

    public long getCarmodel() {
        return carmodel;
    }

    public void setCarmodel(long carmodel) {
        this.carmodel = carmodel;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getCarmodelname() {
        return carmodelname;
    }

    public void setCarmodelname(String carmodelname) {
        this.carmodelname = carmodelname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPerson() {
        return person;
    }

    public void setPerson(long person) {
        this.person = person;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public double getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(double dayPrice) {
        this.dayPrice = dayPrice;
    }

    public double getHourPrice() {
        return hourPrice;
    }

    public void setHourPrice(double hourPrice) {
        this.hourPrice = hourPrice;
    }

    public double getKmPrice() {
        return kmPrice;
    }

    public void setKmPrice(double kmPrice) {
        this.kmPrice = kmPrice;
    }


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getRetTime() {
        return retTime;
    }

    public void setRetTime(long retTime) {
        this.retTime = retTime;
    }

    public double getDay() {
        return day;
    }

    public void setDay(double day) {
        this.day = day;
    }

    public double getHour() {
        return hour;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public double getFreeHour() {
        return freeHour;
    }

    public void setFreeHour(double freeHour) {
        this.freeHour = freeHour;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getPayNeed() {
        return payNeed;
    }

    public void setPayNeed(double payNeed) {
        this.payNeed = payNeed;
    }

    public double getPayReal() {
        return payReal;
    }

    public void setPayReal(double payReal) {
        this.payReal = payReal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public double getSettlement() {
        return settlement;
    }

    public void setSettlement(double settlement) {
        this.settlement = settlement;
    }

    public long getStatement() {
        return statement;
    }

    public void setStatement(long statement) {
        this.statement = statement;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCarmodelImage() {
        return carmodelImage;
    }

    public void setCarmodelImage(String carmodelImage) {
        this.carmodelImage = carmodelImage;
    }

    /**
     * May return null, so unboxing the result into a long without a null check throws
     * NullPointerException.
     */
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public long getSpecial() {
        return special;
    }

    public void setSpecial(long special) {
        this.special = special;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }


    public String getEndurance() {
        return endurance;
    }

    public void setEndurance(String endurance) {
        this.endurance = endurance;
    }

    public String getSpecialcarmodel() {
        return specialcarmodel;
    }

    public void setSpecialcarmodel(String specialcarmodel) {
        this.specialcarmodel = specialcarmodel;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * Leaves every field at its initializer or Java default, for example csoFlag -1, starLevel
     * "0", isComment false and orderId null.
     */
    public UnitOrderBean() {
    }


    /**
     * Each read must match the position and type of the matching write in writeToParcel. The fees,
     * for example, are read with readFloat because they were written with writeFloat. Reading a
     * long where an int was written would shift every later field.
     */
    protected UnitOrderBean(Parcel in) {
        canRenew = in.readInt();
        judge = in.readInt();
        id = in.readLong();
        host = in.readLong();
        payMember = in.readLong();
        unitChild = in.readLong();
        car = in.readLong();
        carmodel = in.readLong();
        carno = in.readString();
        carnumber = in.readString();
        carmodelname = in.readString();
        type = in.readInt();
        // csoFlag is read here, right after type and not beside the other cso fields, because that
        // is where writeToParcel puts it.
        csoFlag = in.readInt();
        orderFee = in.readFloat();
        mealpFee = in.readFloat();
        timeoutFee = in.readFloat();
        person = in.readLong();
        userName = in.readString();
        alias = in.readString();
        mobile = in.readString();
        profile = in.readString();
        idcard = in.readString();
        dayPrice = in.readDouble();
        hourPrice = in.readDouble();
        kmPrice = in.readDouble();
        special = in.readLong();
        finishOutletsAddr = in.readString();
        startTime = in.readLong();
        finishTime = in.readLong();
        retTime = in.readLong();
        day = in.readDouble();
        hour = in.readDouble();
        freeHour = in.readDouble();
        mileage = in.readDouble();
        payNeed = in.readDouble();
        payReal = in.readDouble();
        remark = in.readString();
        addTime = in.readLong();
        updateTime = in.readLong();
        settlement = in.readDouble();
        statement = in.readLong();
        checkTime = in.readLong();
        checker = in.readString();
        cancelCount = in.readLong();
        state = in.readInt();
        orderStatus = in.readInt();
        carmodelImage = in.readString();
        carImg = in.readString();
        // readValue returns null when writeValue stored a null, so an absent orderId stays null
        // instead of becoming 0.
        orderId = (Long) in.readValue(Long.class.getClassLoader());
        endurance = in.readString();
        total_fee = in.readDouble();
        specialcarmodel = in.readString();
        csoAddress = in.readString();
        csoName = in.readString();
        csoLatitude = in.readDouble();
        csoLongitude = in.readDouble();
        finishOutletsName = in.readString();
        finishOutletsLat= in.readString();
        finishOutletsLng = in.readString();
        // isComment travels as a single byte; any nonzero byte gives true, matching the 1 or 0
        // that writeToParcel writes.
        isComment = in.readByte() != 0;
        // These reads replace the field initializers, so starLevel, content and the Bluetooth
        // strings come back as whatever was sent, including null, rather than their declared
        // defaults.
        starLevel = in.readString();
        starLevel1 = in.readString();
        content = in.readString();
        authCode = in.readString();
        bltName = in.readString();
        bltMacAddr = in.readString();
        bltKey = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds one bean through the Parcel constructor,
     * and newArray returns an array of the requested length filled with nulls.
     */
    public static final Creator<UnitOrderBean> CREATOR = new Creator<UnitOrderBean>() {
        @Override
        public UnitOrderBean createFromParcel(Parcel in) {
            return new UnitOrderBean(in);
        }

        @Override
        public UnitOrderBean[] newArray(int size) {
            return new UnitOrderBean[size];
        }
    };

    /**
     * These four fields are parceled after finishOutletsLng in the order isComment, starLevel,
     * starLevel1, content.
     */
    private boolean isComment;
    private String starLevel = "0";
    private String starLevel1 = "0";
    private String content ="";


    public boolean getIsComment() {
        return isComment;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getStarLevel1() {
        return starLevel1;
    }

    public void setStarLevel1(String starLevel1) {
        this.starLevel1 = starLevel1;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The Parcel order is authCode, bltName, bltMacAddr, bltKey, which differs from this
     * declaration order; when changing them, keep the constructor and writeToParcel in step with
     * each other, not with this list.
     */
    private String authCode ="";//安全校验码
    private String bltMacAddr ="";//蓝牙mac地址
    private String bltKey ="";//蓝牙秘钥
    private String bltName ="";//蓝牙名

    public String getBltMacAddr() {
        return bltMacAddr;
    }

    public void setBltMacAddr(String bltMacAddr) {
        this.bltMacAddr = bltMacAddr;
    }

    public String getBltKey() {
        return bltKey;
    }

    public void setBltKey(String bltKey) {
        this.bltKey = bltKey;
    }

    public String getBltName() {
        return bltName;
    }

    public void setBltName(String bltName) {
        this.bltName = bltName;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }



    public long getCancelCount() {
        return cancelCount;
    }

    public void setCancelCount(long cancelCount) {
        this.cancelCount = cancelCount;
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(canRenew);
        dest.writeInt(judge);
        dest.writeLong(id);
        dest.writeLong(host);
        dest.writeLong(payMember);
        dest.writeLong(unitChild);
        dest.writeLong(car);
        dest.writeLong(carmodel);
        dest.writeString(carno);
        dest.writeString(carnumber);
        dest.writeString(carmodelname);
        dest.writeInt(type);
        dest.writeInt(csoFlag);
        dest.writeFloat(orderFee);
        dest.writeFloat(mealpFee);
        dest.writeFloat(timeoutFee);
        dest.writeLong(person);
        dest.writeString(userName);
        dest.writeString(alias);
        dest.writeString(mobile);
        dest.writeString(profile);
        dest.writeString(idcard);
        dest.writeDouble(dayPrice);
        dest.writeDouble(hourPrice);
        dest.writeDouble(kmPrice);
        dest.writeLong(special);
        dest.writeString(finishOutletsAddr);
        dest.writeLong(startTime);
        dest.writeLong(finishTime);
        dest.writeLong(retTime);
        dest.writeDouble(day);
        dest.writeDouble(hour);
        dest.writeDouble(freeHour);
        dest.writeDouble(mileage);
        dest.writeDouble(payNeed);
        dest.writeDouble(payReal);
        dest.writeString(remark);
        dest.writeLong(addTime);
        dest.writeLong(updateTime);
        dest.writeDouble(settlement);
        dest.writeLong(statement);
        dest.writeLong(checkTime);
        dest.writeString(checker);
        dest.writeLong(cancelCount);
        dest.writeInt(state);
        dest.writeInt(orderStatus);
        dest.writeString(carmodelImage);
        dest.writeString(carImg);
        // writeValue tags the value with its type, which lets a null orderId be written and read
        // back as null.
        dest.writeValue(orderId);
        dest.writeString(endurance);
        dest.writeDouble(total_fee);
        dest.writeString(specialcarmodel);
        dest.writeString(csoAddress);
        dest.writeString(csoName);
        dest.writeDouble(csoLatitude);
        dest.writeDouble(csoLongitude);
        dest.writeString(finishOutletsName);
        dest.writeString(finishOutletsLat);
        dest.writeString(finishOutletsLng);
        dest.writeByte((byte) (isComment ? 1 : 0));
        dest.writeString(starLevel);
        dest.writeString(starLevel1);
        dest.writeString(content);
        dest.writeString(authCode);
        dest.writeString(bltName);
        dest.writeString(bltMacAddr);
        dest.writeString(bltKey);
    }
}
