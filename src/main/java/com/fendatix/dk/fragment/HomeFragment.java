/*
 * Drives a profile home screen: a header with avatar, name, work unit, verification label, sign-in
 * icon and message badge, plus several UITableView menus whose rows open other screens.
 * refreshData is the one refresh path, reached on first visibility through init, on later
 * visibility changes, on resume and after any child screen returns RESULT_OK. It paints from the
 * member cached in GlobalContext, rebuilds the fixed menus and asks MemberPresenter for member,
 * approval and message data. The MemberMessageView methods repaint the header, the approval row
 * and the badge from the beans they receive. Header taps go to onClick, and menu-row taps go to
 * TableClickListener, which switches on the numeric code each row carries.
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.PublicIntentUtils;
import com.fendatix.common.utils.java.IntegerUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.DeepLinkHelper;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.MessageListResultBean;
import com.fendatix.dk.bean.PageBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.fendatix.dk.net.SpanUtils;
import com.fendatix.dk.presenter.order2.MemberPresenter;
import com.fendatix.dk.rxapp.RxBaseFragment2;
import com.fendatix.dk.ui.home.ApprovalListActivity;
import com.fendatix.dk.ui.home.MessageListActivity;
import com.fendatix.dk.ui.home.ModifyPwdActivity;
import com.fendatix.dk.ui.home.MyDriverTripActivity;
import com.fendatix.dk.ui.home.MyViolationListActivity;
import com.fendatix.dk.ui.home.OrderListActivity;
import com.fendatix.dk.ui.login.LogoutActivity;
import com.fendatix.dk.ui.setting.HelpAndFeedbackActivity;
import com.fendatix.dk.ui.setting.SettingAboutActivity;
import com.fendatix.dk.ui.setting.SettingActivity;
import com.fendatix.dk.ui.user.UserInfoActivity;
import com.fendatix.dk.ui.user.UserMoneyActivity;
import com.fendatix.dk.ui.widget.CircleTransform;
import com.fendatix.dk.ui.widget.SettingItem;
import com.fendatix.dk.ui.widget.UITableView;
import com.fendatix.dk.view.violation.MemberMessageView;
import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKAppLinksBuilder;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.views.HzSDKTriggerView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class HomeFragment extends RxBaseFragment2 implements View.OnClickListener, MemberMessageView {
    @BindView(R.id.homeTop)
    UITableView homeTop;
    @BindView(R.id.homeMoney)
    UITableView homeMoney;

    @BindView(R.id.homeOrder)
    UITableView homeOrder;


    @BindView(R.id.homeTrip)
    UITableView homeTrip;

    @BindView(R.id.homeSetting)
    UITableView homeSetting;

    @BindView(R.id.homeModifyPwd)
    UITableView homeModifyPwd;

    /**
     * One shared instance handles row clicks for every table. The code string passed as the last
     * SettingItem argument matches one of its switch cases, e.g. "110" for the violation list.
     */
    private final TableClickListener tableClickListener = new TableClickListener();

    @BindView(R.id.view_avatar)
    ImageView viewAvatar;
    @BindView(R.id.home_name)
    TextView homeName;
    @BindView(R.id.ivSignIn)
    ImageView ivSignIn;

    @BindView(R.id.dot_msg)
    TextView dot_msg;

    @BindView(R.id.tvWorkUnit)
    TextView tvWorkUnit;
    @BindView(R.id.tvHasIdentify)
    TextView tvHasIdentify;


    @BindView(R.id.ivGuideInfo)
    ImageView ivGuideInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_index_layout;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * The presenter comes from createHomePresenter, and its MemberPresenter return type is what
     * lets refreshData cast getPresenter() without a check.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * The arguments bundle is empty; it only makes getArguments non-null for this fragment.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until the base class reports the views prepared and the fragment visible. The
     * first call that gets through runs init, which refreshes; every later one refreshes directly,
     * so either branch ends in refreshData.
     */
    @Override
    protected void onVisible() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            init();
        } else {
            //然后在变化后进行刷新使用
            refreshData();
        }
    }

    @Override
    protected void init() {
        super.init();
        //在这里初始化数据工作
        refreshData();
    }

    protected MemberPresenter createHomePresenter() {
        return new MemberPresenter();
    }

    @Override
    public void showMemberDetail(MemberInfoBean infoBean) {
        // Even a null bean is handed to GlobalContext, whose member is read back by refreshData
        // and triggerSignInShare.
        GlobalContext.getInstance().setMember(infoBean);
        if (infoBean != null) {
            // Name and work-unit text depend on Vreal and Vwork, where 1 means done. Any case with
            // Vwork 1 shows the unit name. The guide image is shown only when neither flag is 1:
            // e.g. Vreal 0, Vwork 0 and a null name give the greeting text, the prompt to finish
            // verification and the visible guide.
            if (infoBean.getVreal() == 1) {
                //已实名
                homeName.setText(infoBean.getName());
                //判断工作是否认证
                if (infoBean.getVwork() == 1) {
                    //已认证
                    tvWorkUnit.setText(infoBean.getUnitName());
                    ivGuideInfo.setVisibility(View.GONE);
                } else {
                    //未认证
                    tvWorkUnit.setText("您的工作单位");
                    ivGuideInfo.setVisibility(View.GONE);
                }
            } else {
                //未实名
                if (infoBean.getVwork() == 1) {
                    //已认证
                    if (infoBean.getName() == null) {
                        homeName.setText("您的姓名");
                    } else {
                        homeName.setText(infoBean.getName());
                    }
                    tvWorkUnit.setText(infoBean.getUnitName());
                    ivGuideInfo.setVisibility(View.GONE);
                } else {
                    //未认证
                    if (infoBean.getName() == null) {
                        homeName.setText("Hi,等你很久了");
                    } else {
                        homeName.setText(infoBean.getName());
                    }
                    tvWorkUnit.setText("进入个人信息去完成认证");
                    ivGuideInfo.setVisibility(View.VISIBLE);

                }
            }

            // Vstatus picks the verification label: 0 hides it, 1 shows plain text, and 2 and 3
            // show text coloured through SpanUtils. Any other value leaves the label as a previous
            // call set it.
            switch (infoBean.getVstatus()) {
                case 0:
                    //未认证
                    tvHasIdentify.setVisibility(View.GONE);
                    tvHasIdentify.setText(SpanUtils.foregroundColor("未认证", Color.parseColor("#ED7472")));
                    break;
                case 1:
                    //已认证
                    tvHasIdentify.setVisibility(View.VISIBLE);
                    tvHasIdentify.setText("已认证");
                    break;
                case 2:
                    //认证中
                    tvHasIdentify.setVisibility(View.VISIBLE);
                    tvHasIdentify.setText(SpanUtils.foregroundColor("等待认证", Color.parseColor("#ED7472")));
                    break;
                case 3:
                    //认证失败
                    tvHasIdentify.setVisibility(View.VISIBLE);
                    tvHasIdentify.setText(SpanUtils.foregroundColor("认证失败", Color.parseColor("#ED7472")));
                    break;
            }
        }


        // A header image URL is loaded through Picasso, fitted, centre-cropped and made round by
        // CircleTransform, with the logo shown while loading and on error. A null bean or empty
        // URL shows the logo directly.
        if (null != infoBean && !TextUtils.isEmpty(infoBean.getHeaderImg())) {
            Picasso.with(GlobalContext.getInstance()).load(infoBean.getHeaderImg()).fit().centerCrop().transform(new CircleTransform()).placeholder(R.mipmap.login_logo).error(R.mipmap.login_logo).tag(GlobalContext.getInstance()).into(viewAvatar);
        } else {
            viewAvatar.setImageResource(R.mipmap.login_logo);
        }
    }

    @Override
    public void showUnitOrdersList(UnitOrdersListResultBean unitOrdersListResultBean) {
        // A null result leaves pageBean null, so the count falls back to 0.
        PageBean pageBean = null;
        if (unitOrdersListResultBean != null) {
            pageBean = unitOrdersListResultBean.getData().getPage();
        }
        // homeTop is rebuilt here rather than in refreshTables; clearing first keeps repeated
        // results from stacking rows.
        homeTop.clear();
        homeTop.setClickListener(tableClickListener);
        int ordersCount = pageBean == null ? 0 : pageBean.getCount();
        // With a positive count the row shows it as a badge with the icon_temp image, e.g. 3
        // pending orders give "3". With 0 the badge text is empty and -1 is passed for the image.
        // The row is shown in both cases, and its code "100" opens the approval list.
        if (ordersCount > 0) {
            homeTop.addItem(new SettingItem(R.mipmap.home_icon_approval, "我来审批", null, ordersCount + "", R.mipmap.icon_temp, true, "100"));
            homeTop.setVisibility(View.VISIBLE);
        } else {
            homeTop.addItem(new SettingItem(R.mipmap.home_icon_approval, "我来审批", null, "", -1, true, "100"));
            homeTop.setVisibility(View.VISIBLE);
        }
        homeTop.commit();
    }

    @Override
    public void showMessageList(MessageListResultBean messageListResultBean) {
        int count = messageListResultBean.getData().getPage().getCount();
        // A positive unread count appears as text on the badge, e.g. 5 becomes "5"; zero or less
        // hides the badge.
        if (count > 0) {
            dot_msg.setVisibility(View.VISIBLE);
            dot_msg.setText("" + count);
        } else {
            dot_msg.setVisibility(View.GONE);
        }
    }

    private void refreshData() {
        // The cached member is painted at once, so the header has content without waiting for the
        // presenter.
        MemberInfoBean bean = GlobalContext.getInstance().getMember();
        if (null != bean && !TextUtils.isEmpty(bean.getHeaderImg())) {
            Picasso.with(GlobalContext.getInstance()).load(bean.getHeaderImg()).fit().centerCrop().transform(new CircleTransform()).placeholder(R.mipmap.login_logo).error(R.mipmap.login_logo).into(viewAvatar);
        } else {
            viewAvatar.setImageResource(R.mipmap.login_logo);
        }

        // The sign-in icon is hidden only when signInBtn is 1; with no cached member it stays
        // visible.
        if (null != bean && bean.getSignInBtn() == 1) {
            ivSignIn.setVisibility(View.GONE);
        } else {
            ivSignIn.setVisibility(View.VISIBLE);
        }

        refreshTables();

        // The three requests share the pid from GlobalContext and are sent again on every refresh.
        String pid = GlobalContext.getInstance().getPid();
        ((MemberPresenter) getPresenter()).loadMemberInfo(pid);
        //我来审批
        ((MemberPresenter) getPresenter()).loadUnitOrders(pid, "1", "0");
        //消息
        ((MemberPresenter) getPresenter()).loadMessages(pid, "0", "0", "0");

    }

    /**
     * Every menu is cleared before setupTableItems adds rows and committed after. refreshData runs
     * on each resume and visibility change, so adding without clearing would repeat the rows.
     */
    private void refreshTables() {
        homeOrder.clear();
        homeTrip.clear();
        homeSetting.clear();
        homeModifyPwd.clear();
        homeMoney.clear();
        setupTableItems();
        homeOrder.commit();
        homeTrip.commit();
        homeSetting.commit();
        homeModifyPwd.commit();
        homeMoney.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh while getRxContext is null. This runs in addition to the visibility
        // path, so one return to the screen can refresh more than once.
        if (getRxContext() != null) {
            refreshData();
        }
    }


    private void setupTableItems() {

        // Rows go only into homeTrip, homeSetting and homeModifyPwd, and homeOrder gets the
        // listener with no rows. Callers must clear the tables first, as refreshTables does.
        homeTrip.setClickListener(tableClickListener);
        homeTrip.addItem(new SettingItem(R.mipmap.home_icon_money, "我的钱包", null, "账户余额/银行卡", true, "101"));

        homeTrip.addItem(new SettingItem(R.mipmap.icon_home_violet, "我的违章", null, null, true, "110"));
        homeTrip.addItem(new SettingItem(R.mipmap.icon_park, "我的停车", null, null, true, "111"));
        homeTrip.addItem(new SettingItem(R.mipmap.icon_home_trip, "我的行程", null, null, true, "109"));

        homeOrder.setClickListener(tableClickListener);

        homeSetting.setClickListener(tableClickListener);
        homeSetting.addItem(new SettingItem(R.mipmap.ic_feedback, "意见反馈", null, null, true, "114"));
        homeSetting.addItem(new SettingItem(R.mipmap.home_icon_service, "联系客服", null, null, true, "104"));
        homeSetting.addItem(new SettingItem(R.mipmap.home_icon_about_us, "关于我们", null, null, true, "107"));
        homeSetting.addItem(new SettingItem(R.mipmap.home_icon_setting, "设置", null, null, true, "105"));


        homeModifyPwd.setClickListener(tableClickListener);
        homeModifyPwd.addItem(new SettingItem(R.mipmap.home_icon_pwd, "修改密码", null, null, true, "106"));

    }

    /**
     * The annotation ties onClick to these six views. msgTag is reset on every tap and set to
     * "tag" only for the two message views. The avatar id has no case and falls to default, so
     * avatar taps do nothing here. Request codes come back through onActivityResult, which
     * refreshes on RESULT_OK whatever the code.
     */
    @OnClick({R.id.IvEditInfo, R.id.btn_loginOut, R.id.btn_msg, R.id.dot_msg, R.id.ivSignIn, R.id.view_avatar})
    @Override
    public void onClick(View view) {
        msgTag = "";
        switch (view.getId()) {
            case R.id.IvEditInfo:
                startActivityForResult(UserInfoActivity.newIntent(), 100);
                break;
            case R.id.btn_loginOut:
                // 退出账号操作
                startActivity(LogoutActivity.createIntent());
                break;
            case R.id.btn_msg:
                msgTag = "tag";
                startActivityForResult(MessageListActivity.newIntent(), 101);
                break;
            case R.id.dot_msg:
                msgTag = "tag";
                startActivityForResult(MessageListActivity.newIntent(), 102);
                break;
            case R.id.ivSignIn:
                triggerSignInShare();
                break;
            default:
                break;
        }
    }

    private String msgTag = "";

    /**
     * Routes menu-row taps by the clicked view's tag, read as an integer.
     */
    private class TableClickListener implements UITableView.OnItemClickListener2 {
        @Override
        public void onItemClick(View view) {

            // A tag that IntegerUtils cannot turn into an integer yields -1, which reaches default
            // and does nothing, as does any code without a case.
            int position = IntegerUtils.getInteger(view.getTag(), -1);
            msgTag = "";
            switch (position) {
                case 100:
                    //我来审批
                    startActivityForResult(ApprovalListActivity.newIntent(), 103);
                    break;

                case 101:
                    //我的钱包
                    startActivityForResult(UserMoneyActivity.newIntent(), 103);
                    break;

                case 102:
                    //我的订单
                    startActivity(OrderListActivity.newIntent());
                    break;

                case 103:
                    // Code 103 opens nothing and only shows a toast.
                    getRxContext().toastS(R.string.app_surprise);

                    break;
                case 104:
                    //联系客服
                    PublicIntentUtils.startActionIntent(getRxContext(), Intent.ACTION_DIAL, getResources().getString(R.string.app_mobile));
                    break;

                case 105:
                    //设置
                    startActivity(SettingActivity.newIntent());
                    break;

                case 106:
                    //修改密码
                    startActivity(ModifyPwdActivity.newIntent());
                    break;

                case 107:
                    //关于我们
                    startActivity(SettingAboutActivity.newIntent());
                    break;

                case 109:
                    //我的行程
                    startActivity(MyDriverTripActivity.newIntent());
                    break;
                case 110:
                    //我的违章
                    startActivity(MyViolationListActivity.newIntent());
                    break;
                case 111:
                    //我的停车
                    ARouter.getInstance().build("/park/ParkListActivity").navigation();
                    break;
                case 114:
                    //意见反馈
                    startActivity(HelpAndFeedbackActivity.newIntent());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Starts HzSDK's "attend" event for the sign-in icon. The global mobile is used as both user
     * name and mobile. Reserve params come from the member's huodong through DeepLinkHelper, only
     * when the member and huodong are both non-null. The listener acts only on share clicks; its
     * other callbacks are empty or return fixed values.
     */
    private void triggerSignInShare() {
        HzSDKBean hzSDKBean = new HzSDKBean();
        hzSDKBean.setEvent("attend");
        hzSDKBean.setUserName(GlobalContext.getInstance().getMobile());
        hzSDKBean.setMobile(GlobalContext.getInstance().getMobile());
        hzSDKBean.setHzRightIcon(R.mipmap.icon_action_share);
        if (GlobalContext.getInstance().getMember() != null && GlobalContext.getInstance().getMember().getHuodong() != null) {
            hzSDKBean.setReserveParams(DeepLinkHelper.toReserveParams(GlobalContext.getInstance().getMember().getHuodong()));
        }
        hzSDKBean.setHzSDKListener(new HzSDKListener() {
            @Override
            public void requestSuccess() {
            }

            @Override
            public void requestError(String error) {
            }

            @Override
            public void onWebViewFinish() {
            }

            @Override
            public boolean onWebViewOpen(Context context, String s) {
                return true;
            }

            @Override
            public boolean dismissWithTrigger(boolean canceled, HzSDKTriggerView hzSDKTriggerView) {
                return false;
            }

            @Override
            public void onWebViewShareClick(final Context context, String url, final String title, String description, final String imgUrl, final String shareId) {
                final String link = new HzSDKAppLinksBuilder().build(context).configScheme("bjcx://").buildUrl(url);
                UMWeb web = new UMWeb(link, title, description, new UMImage(context, imgUrl));
                new ShareAction((Activity) context).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        HzSDK.getInstance().requestShareCallBack(context, shareId, link);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();
            }
        });
        HzSDK.getInstance().trigger(getActivity(), hzSDKBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }
}
