/*
 * String constants of the form /group/page that identify pages by route path.
 */
package com.fendatix.dk.carpool.router;

/**
 * LOCATIONPICKER and LOCATION_PICK hold the same path, so both open the same page. The first
 * segment groups the pages: carpool, park, splash and bussiness.
 */
public class Pages {

    /**
     * 闪屏公告页
     */
    public static final String ADVERCESHOW="/splash/AdverseActivity";



    /**
     * 合乘主页
     */
    public static final String CAR_POOL="/carpool/main";

    /**
     * Like the park and splash entries, this path ends with an Activity class name.
     */
    public static final String CARPOOL_SHAREWEB="/carpool/CarpoolShareWebActivity";
    /**
     * 车主发布行程选地址
     */
    public static final String ADDRESS_SEARCH = "/carpool/address_search";

    /**
     * 发布行程 合乘
     */
    public static final String SCHEDULE_PUBLISH = "/carpool/schedule_publish";

    /**
     * 乘客行程
     */
    public static final String PASSENGERSJOURNETS = "/carpool/passenger_journeys";


    /**
     * 乘客运行中行程---拼车成功
     */
    public static final String PASSENGERWAITFORORDER = "/carpool/passenger_waitorder";


    /**
     * 乘客运行中拼车
     */
    public static final String PASSENGERSRUNNING = "/carpool/passengers_running";

    /**
     * 合乘 识别乘客信息
     */
    public static final String IDENTIFYUSERCARD  = "/carpool/identify_user_card";

    /**
     * 合乘  车主的车主与乘客距离
     */
    public static final String CAROWNERDISTANCERUN = "/carpool/car_owner_distance";
    /**
     * 搜索建议列表
     */
    public static final String LOCATIONPICKER = "/carpool/location_picker";


    /**
     * 取消行程
     */
    public static final String CANCELTRAVEL = "/carpool/cancel_travel";
    /**
     * 车主修改车座
     */
    public static final String BUSSINESS_CARCHANGERECORDACTIVITY = "/bussiness/CarChangeRecordActivity";

    /**
     * 合乘车主的车
     */
    public static final String CAR_OWNER_INFO = "/carpool/carowner_info";

    /**
     * 寻找乘客
     */
    public static final String FINDPASSENGER = "/carpool/find_passengers";

    /**
     * 发布合乘成功
     */
    public static final String CONFIRMPREPAY = "/carpool/confirm_prepay";

    /**
     * 发布行程 停车 列表
     */
    public static final String PARK_LIST = "/park/ParkListActivity";


    /**
     * 发布行程 停车 详情
     */
    public static final String PARK_DETAIL = "/park/ParkDetailActivity";

    /**
     * 停车费用说明
     */
    public static final String PARK_RULE = "/park/ParkWebActivity";

    /**
     * 发布行程 停车 地点选择
     */
    public static final String LOCATION_PICK = "/carpool/location_picker";


    /**
     * 取消合乘行程的规则
     */
  public static final  String ACCOUNTRULES = "/carpool/accountRules";

}
