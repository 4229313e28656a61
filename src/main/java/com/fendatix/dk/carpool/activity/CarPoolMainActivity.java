/*
 * Runs the carpool home screen, where two radio tabs switch content inside flTabContent between a
 * passenger fragment and one of two car-owner fragments. init injects the "tag" extra into
 * tabIndex, requests a location fix and asks the presenter for operating areas. onOpsArea stores
 * the areas and triggers the user-type load. That load's callback, onUserAutoType, stores
 * userInfo, copies the auth flags into the global member and selects a tab. Fragments are only
 * built once userInfo exists, and they are handed location, poiName, fullAddress and whether the
 * location lies inside an operating polygon. Whatever of that data has arrived at first tab
 * selection is what the fragment keeps.
 */
package com.fendatix.dk.carpool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.bean.AuthInfoBean;
import com.fendatix.dk.carpool.bean.GetOpsAreaResponse;
import com.fendatix.dk.carpool.bean.LatLngList;
import com.fendatix.dk.carpool.bean.UserAutoTypeBean;
import com.fendatix.dk.carpool.presenter.UserTypePresenter;
import com.fendatix.dk.carpool.fragment.CarOwnerFragment;
import com.fendatix.dk.carpool.fragment.CarOwnerUnRentCarFragment;
import com.fendatix.dk.carpool.fragment.PassengersFragment;
import com.fendatix.dk.carpool.mgr.HostCityInfoBean;
import com.fendatix.dk.carpool.mgr.ICityAware;
import com.fendatix.dk.carpool.mgr.LocationMgr;
import com.fendatix.dk.carpool.utils.LocationUtils;
import com.fendatix.dk.carpool.utils.CarpoolPermissionUtils;
import com.fendatix.dk.carpool.view.OpsAreaView;
import com.fendatix.dk.util.GpsSettingsIntents;
import com.fendatix.dk.rxapp.DkBaseFragmentActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

/**
 * 共享合乘首页
 */
@Route(path = "/carpool/main")
public class CarPoolMainActivity extends DkBaseFragmentActivity implements ICityAware,OpsAreaView {

    @BindView(R.id.rgMainTab)
    RadioGroup rgMainTab;

    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;
    /**
     * The fragment now shown; switchFragment hides it in the same transaction that shows the next
     * one, and it stays null until the first switch.
     */
    private Fragment currentFragment;
    /**
     * Operating-area polygons from onOpsArea; while this is null, every fragment is created with
     * the in-area flag false.
     */
    private List<LatLngList> opsAreas;
    private MaterialDialog gpsDialog;
    private MaterialDialog notifyDialog;
    private String fullAddress;
    /**
     * Set from the first successful location fix; while null, isInOpsArea returns false and
     * fragments receive a null location.
     */
    private LatLonPoint location = null;
    private String poiName = null;
    /**
     * Set by onUserAutoType; while null, the secondary tab does nothing and getPassengersFragment
     * returns null.
     */
    private UserAutoTypeBean userInfo;

    /**
     * Each check change opens one transaction. A fragment found under its tag is reused; otherwise
     * one is created, added under that tag, and then shown in place of the previous one. If the
     * factory returns null, nothing is added and the transaction is never committed.
     */
    public RadioGroup.OnCheckedChangeListener checkedListener = (group, checkId) -> {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (checkId) {
            case R.id.rbPrimary:
                // This is the same tag used by the add below, so checking the tab again reuses the
                // added fragment instead of creating another.
                Fragment passengerFragment = getSupportFragmentManager().findFragmentByTag("passengers");

                if (null == passengerFragment) {
                    passengerFragment = getPassengersFragment();
                    if (passengerFragment != null) {
                        fragmentTransaction.add(R.id.flTabContent, passengerFragment, "passengers");
                    }
                }
                if (passengerFragment != null) {
                    switchFragment(fragmentTransaction, passengerFragment);
                }
                break;
            case R.id.rbSecondary:
                // Until the user-type response with auth info has arrived, checking this tab
                // changes the radio button but not the content.
                if (userInfo == null || userInfo.getAuthInfoBean() == null) {
                    return;
                }
                // Fully verified users get a fragment by user type: type 2 gets the idle-owner
                // fragment under "unrent", any other type gets the owner fragment under
                // "carowner".
                if (isAuthPassed(userInfo.getAuthInfoBean())) {
                    if (userInfo.getUserType() == 2) { //车主空闲
                        Fragment ownerFragment = getSupportFragmentManager().findFragmentByTag("unrent");
                        if (null == ownerFragment) {
                            ownerFragment = getUnRentFragment();
                            if (ownerFragment != null) {
                                fragmentTransaction.add(R.id.flTabContent, ownerFragment, "unrent");
                            }
                        }

                        if (ownerFragment != null) {
                            switchFragment(fragmentTransaction, ownerFragment);
                        }
                    } else { //车主接单中
                        Fragment ownerFragment = getSupportFragmentManager().findFragmentByTag("carowner");
                        if (null == ownerFragment) {
                            ownerFragment = getCarOwnerFragment();
                            if (ownerFragment != null) {
                                fragmentTransaction.add(R.id.flTabContent, ownerFragment, "carowner");
                            }
                        }

                        if (ownerFragment != null) {
                            switchFragment(fragmentTransaction, ownerFragment);
                        }
                    }
                } else { //未认证
                    // Unverified users also get the "carowner" fragment, so it shares its tag and
                    // instance with the accepting-orders case.
                    Fragment ownerFragment = getSupportFragmentManager().findFragmentByTag("carowner");
                    if (null == ownerFragment) {
                        ownerFragment = getCarOwnerFragment();
                        if (ownerFragment != null) {
                            fragmentTransaction.add(R.id.flTabContent, ownerFragment, "carowner");
                        }
                    }

                    if (ownerFragment != null) {
                        switchFragment(fragmentTransaction, ownerFragment);
                    }
                }
                break;
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // init and the callbacks cast presenter to UserTypePresenter, so an override of
        // createUserTypePresenter must keep returning one.
        return createUserTypePresenter();
    }

    protected UserTypePresenter createUserTypePresenter() {
        return new UserTypePresenter();
    }

    /**
     * Filled from the "tag" extra by the ARouter injection in init; when it is 1, selectTab checks
     * the first button for any tab value.
     */
    @Autowired
    int tabIndex = 0;


    /**
     * Carries no extras, so an activity started this way keeps tabIndex at 0.
     */
    public static Intent createStartIntent() {
        return new Intent(GlobalContext.getInstance(), CarPoolMainActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carpool_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs first so that tabIndex already holds the intent's "tag" value before anything else
        // in init.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        if (!CarpoolPermissionUtils.isNotificationEnabled(this)) {
            showNotifyDialog();
        }
        // Besides the location fix, this starts the ops-area load, which in turn leads to the
        // user-type load and tab selection.
        requestLocation();
        initTitleBar();
        ((UserTypePresenter) presenter).cacheOpsLimit(6);
        // Attached here, before any response can reach selectTab, so that the toggle there fires
        // this listener and builds the fragment.
        rgMainTab.setOnCheckedChangeListener(checkedListener);
        // Registers for city callbacks; onDestroy removes the registration, and onCityChanged
        // currently has an empty body.
        LocationMgr.get().register(this);
        LocationMgr.get().LoadCity();
    }

    private void requestLocation() {
        // On success, data is an AMapLocation. A failure whose data is the Integer 12 shows the
        // GPS dialog, and every other failure is ignored.
        LocationUtils.requestLocation(new LocationUtils.ResultCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                if (success) {
                    AMapLocation aMapLocation = (AMapLocation) data;
                    // location is stored before reverse geocoding finishes, so a fragment created
                    // in between gets a location while poiName and fullAddress are still null.
                    location = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    //缓存定位城市
                    GlobalContext.getInstance().setLocationCity(aMapLocation.getCity());
                    aMapLocation.getLatitude();
                    LocationUtils.reverseGeocode(aMapLocation, new LocationUtils.ResultCallback() {
                        @Override
                        public void onResult(boolean success, Object data) {
                            if (success) {
                                RegeocodeAddress address = (RegeocodeAddress) data;
                                // The first AOI name is preferred; without any AOI, the formatted
                                // address with province and city stripped is used instead.
                                if (address.getAois().size() != 0) {
                                    poiName = address.getAois().get(0).getAoiName();
                                } else {
                                    poiName = StringUtils.delProviceAndCity(address.getProvince(), address.getCity(), address.getFormatAddress());

                                }
                                // Province, city and district are joined with no separator.
                                fullAddress = address.getProvince() + address.getCity() + address.getDistrict();
                            }
                        }
                    });
                } else if (data instanceof Integer && (Integer) data == 12) {
                    showLocationDialog();
                }
            }
        });
        ((UserTypePresenter) presenter).loadOpsArea(GlobalContext.getInstance().getToken());
    }


    private void initTitleBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().statusBarColor(R.color.transparent).init();

        ctTitleView.setLeftButtonMargins(DimensUtils.dp2px(this, 10), 0, 0, 0);
        // The back arrow opens MainActivity rather than finishing this activity, matching
        // onBackPressed.
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_arrow_white_left, view -> {
            openMainActivity();
        });
        ctTitleView.setTitle("共享合乘");
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * 选择两个导航之一
     *
     * @param tab 1选中第二个导航，2选中第一个导航
     */
    public void selectTab(int tab) {
        // When launched with tag 1, tab values 1 and 2 both check child 0. Otherwise tab 1 checks
        // child 1, tab 2 checks child 0, and any other value changes nothing. RadioButton.toggle
        // does nothing on an already checked button, so the listener, and with it fragment
        // creation, only runs when the checked button actually changes.
        if (tabIndex == 1) {
            if (tab == 1) {
                ((RadioButton) rgMainTab.getChildAt(0)).toggle();
            } else {
                ((RadioButton) rgMainTab.getChildAt(0)).toggle();
            }
        } else {
            if (tab == 1) {
                ((RadioButton) rgMainTab.getChildAt(tab)).toggle();
            } else if (tab == 2) {
                ((RadioButton) rgMainTab.getChildAt(0)).toggle();
            }
        }
    }

    /**
     * Looks for a fragment under the class-name tag and otherwise builds a new one. The in-area
     * flag is true only when opsAreas has loaded and location falls in one of its polygons.
     * Returns null while userInfo is missing.
     */
    public PassengersFragment getPassengersFragment() {
        PassengersFragment fragment = (PassengersFragment) getSupportFragmentManager().findFragmentByTag(PassengersFragment.class.getName());
        if (null == fragment) {
            if (userInfo != null && this.opsAreas != null && isInOpsArea(this.opsAreas)) {
                fragment = PassengersFragment.newInstance(userInfo.getAuthInfoBean(), location, poiName, true, fullAddress);
            } else {
                if (userInfo != null) {
                    fragment = PassengersFragment.newInstance(userInfo.getAuthInfoBean(), location, poiName, false, fullAddress);
                }
            }
        }
        return fragment;
    }

    /**
     * Always returns a fragment, either found under the class-name tag or newly created, and needs
     * no user data.
     */
    public CarOwnerUnRentCarFragment getUnRentFragment() {
        CarOwnerUnRentCarFragment fragment = (CarOwnerUnRentCarFragment) getSupportFragmentManager().findFragmentByTag(CarOwnerUnRentCarFragment.class.getName());
        if (null == fragment) {
            fragment = CarOwnerUnRentCarFragment.newInstance();
        }
        return fragment;
    }

    /**
     * The in-area branch reads userInfo without a null check; both callers in the listener only
     * reach this after confirming userInfo and its auth info are non-null.
     */
    public CarOwnerFragment getCarOwnerFragment() {
        CarOwnerFragment fragment = (CarOwnerFragment) getSupportFragmentManager().findFragmentByTag(CarOwnerFragment.class.getName());
        if (null == fragment) {
            if (this.opsAreas != null && isInOpsArea(this.opsAreas)) {
                fragment = CarOwnerFragment.newInstance(userInfo.getAuthInfoBean(), location, poiName, true, fullAddress);
            } else {
                if (userInfo != null) {
                    fragment = CarOwnerFragment.newInstance(userInfo.getAuthInfoBean(), location, poiName, false, fullAddress);
                }
            }
        }
        return fragment;
    }

    /**
     * commit ends the transaction, so it must be the last use of it. Passing the current fragment
     * again hides it and shows it within the same commit.
     */
    private void switchFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (null != currentFragment) {
            fragmentTransaction.hide(currentFragment);
        }

        currentFragment = fragment;
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        LocationMgr.get().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCityChanged(HostCityInfoBean old, HostCityInfoBean anew) {
    }

    @Override
    public void onUserAutoType(UserAutoTypeBean userAutoTypeBean) {
        this.userInfo = userAutoTypeBean;
        // The four verification flags are copied only when a member is logged in, and the auth
        // info is assumed to be non-null.
        if (GlobalContext.getInstance().getMember() != null) {
            GlobalContext.getInstance().getMember().setVdrive(userAutoTypeBean.getAuthInfoBean().getVdrive());
            GlobalContext.getInstance().getMember().setVwork(userAutoTypeBean.getAuthInfoBean().getVwork());
            GlobalContext.getInstance().getMember().setVoffline(userAutoTypeBean.getAuthInfoBean().getVoffline());
            GlobalContext.getInstance().getMember().setVreal(userAutoTypeBean.getAuthInfoBean().getVreal());
        }
        // The user type doubles as the tab argument; for example, type 2 with tabIndex 0 checks
        // the first button.
        selectTab(userAutoTypeBean.getUserType());
    }

    @Override
    public void onOpsArea(GetOpsAreaResponse pojo) {
        // A null response skips the user-type load, leaving userInfo null, so neither tab can
        // create a fragment.
        if (pojo != null) {
            ((UserTypePresenter) presenter).loadUserAutoType(GlobalContext.getInstance().getToken());
            this.opsAreas = pojo.getOpsList();
        }
    }


    /***
     * 判断是否在运营范围
     *
     * @param opsAreas
     * @return
     */
    public boolean isInOpsArea(List<LatLngList> opsAreas) {
        if (location == null) return false;
        for (LatLngList area : opsAreas) {
            // Each area's points are converted and tested with a point-in-polygon check. The first
            // hit returns true, and an empty list returns false.
            List<LatLng> latLons = LocationUtils.toLatLngList(area.getArea());
            if (LocationUtils.isPointInPolygon(new LatLng(location.getLatitude(), location.getLongitude()), latLons)) {
                return true;
            }
        }
        return false;
    }

    private boolean isAuthPassed(AuthInfoBean bean) {
        // True only when voffline, vreal, vwork and vdrive all equal 1; for example, vwork 0 gives
        // false.
        return !(bean.getVoffline() != 1 || bean.getVreal() != 1 || bean.getVwork() != 1 || bean.getVdrive() != 1);

    }

    private void showLocationDialog() {
        // The dialog is built once and reused, and the isShowing check keeps it from being shown
        // twice.
        if (gpsDialog == null) {
            gpsDialog = new MaterialDialog.Builder(this).title((CharSequence) "提示")
                    .cancelable(false)
                    .content("请前去设置中打开GPS定位和app应用的定位权限，否则无法使用北京出行app")
                    .positiveText("去设置")
                    .onPositive((dialog, which) -> {
                        // The settings screen is started with request code 103; onActivityResult
                        // only calls super, so nothing here reacts to the return.
                        startActivityForResult(GpsSettingsIntents.createIntent(GlobalContext.getAppPackageName()), 103);
                        gpsDialog.dismiss();
                    }).build();
        }
        if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    private void showNotifyDialog() {
        if (notifyDialog == null) {
            // Built once like the GPS dialog, but this one can be cancelled: the negative button
            // just dismisses it.
            notifyDialog = new MaterialDialog.Builder(this).title((CharSequence) "提示")
                    .cancelable(false)
                    .content("请前去设置中打开通知权限，否则无法收到订单推送消息")
                    .positiveText("去设置")
                    .onPositive((dialog, which) -> {
                        CarpoolPermissionUtils.openNotificationSettings(this);
                        notifyDialog.dismiss();
                    }).negativeText("取消").onNegative((dialog, dialogAction) -> dialog.dismiss()).build();
        }
        if (!notifyDialog.isShowing()) {
            notifyDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key opens MainActivity without finishing this activity.
        openMainActivity();
    }

}
