/*
 * Shows one parking record on its own screen. The record arrives as a JSON string in the "json"
 * extra, which ParkListActivity sets on item click. ARouter injection fills parkJson, init parses
 * it with Gson into a ParkListItemBean, and fillDetails writes its fields into the bound text
 * views. init also sets a transparent status bar and gives the title bar a back button.
 */
package com.fendatix.dk.park;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.ParkListItemBean;
import com.fendatix.dk.carpool.utils.DateHelper;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/park/ParkDetailActivity")
public class ParkDetailActivity extends DkBaseActivity{
    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_park_num)
    TextView tvParkNum;
    @BindView(R.id.tv_csspDistrict)
    TextView tvCsspDistrict;
    @BindView(R.id.tv_csspParkingName)
    TextView tvCsspParkingName;
    @BindView(R.id.tv_csspEnterTime)
    TextView tvCsspEnterTime;
    @BindView(R.id.tv_csspExitTime)
    TextView tvCsspExitTime;
    @BindView(R.id.tv_park_time)
    TextView tvParkTime;
    @BindView(R.id.tv_csspParkingFee)
    TextView tvCsspParkingFee;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_park_detail;
    }

    /**
     * Raw JSON of the selected record. It is null or empty when the extra is absent, and then no
     * details are filled.
     */
    @Autowired
    String parkJson;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection has to come before the isEmpty check, otherwise parkJson is still null and the
        // details stay blank.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        if(!TextUtils.isEmpty(parkJson)){

            ParkListItemBean bean = new Gson().fromJson(parkJson, ParkListItemBean.class);
            fillDetails(bean);
        }
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, view -> finish());
        ctTitleView.setLeftButtonMargins(DimensUtils.dp2px(this, 5), 0, 0, 0);
        ctTitleView.setTitle("停车详情");
        ctTitleView.setTitleColor(getResources().getColor(R.color.Text_text));
        ctTitleView.setRightButtonMargins(0, 0, DimensUtils.dp2px(this, 5), 0);
        ctTitleView.setRightButtonTextColor(getResources().getColor(R.color.Text_text));
    }

    private void fillDetails(ParkListItemBean bean) {
        // Duration in whole seconds from the millisecond timestamps. For example, enter 0 and exit
        // 5,400,000 give l = 5400, l_m = 5400/60 % 60 = 30 and l_h = 5400/3600 = 1, shown as
        // 1时30分. Hours are not capped at 24.
        long l =(bean.getCsspExitTime()-bean.getCsspEnterTime())/1000;
         long l_m =l/60%60;
         long l_h =l/3600;

        tvCarNum.setText(bean.getCsspCarNo());
        tvParkNum.setText(bean.getCsspParkingOrderNo());
        tvCsspDistrict.setText(bean.getCsspDistrict());
        tvCsspEnterTime.setText(DateHelper.formatMillis(bean.getCsspEnterTime()));
        tvCsspExitTime.setText(DateHelper.formatMillis(bean.getCsspExitTime()));
        tvParkTime.setText(l_h+"时"+l_m+"分");
        tvCsspParkingFee.setText(bean.getCsspParkingFee()+"元");
        tvCsspParkingName.setText(bean.getCsspParkingName());
        // Pay status 0 shows the unpaid label in red_dark; any other value shows the paid label in
        // black.
        tvStatus.setText(bean.getCsspPayStatus()==0?"未支付":"已支付");
        tvStatus.setTextColor(bean.getCsspPayStatus()==0?getResources().getColor(R.color.red_dark):getResources().getColor(R.color.black));
    }
}
