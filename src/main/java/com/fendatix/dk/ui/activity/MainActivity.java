/*
 * Runs the app's main tabbed screen: a radio-button tab bar swaps fragments in one container, and
 * launch or new-intent extras choose the tab, the order sub-tab, the order type and whether to ask
 * for a trip evaluation. At start and after login the presenter loads agreements, app version, ops
 * configs and three config switches, and answers through the SettingsView callbacks here. The
 * operate tab goes through the presenter: the open fragment transaction is sent with the
 * unit-order request and committed in showOrderList. The update path runs from the version check
 * to a prompt, a storage permission request, a download reporting to messageHandler, and then
 * install.
 */
package com.fendatix.dk.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.permissions.rx.PermissionRequester;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.dialog.DialogBuilder;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.AgreementInfoBean;
import com.fendatix.dk.bean.AppVersonBean;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.LimitTimeBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.fendatix.dk.carpool.bean.OpsConfigsBean;
import com.fendatix.dk.download.DownloadConfig;
import com.fendatix.dk.download.DownloadExecutor;
import com.fendatix.dk.download.DownloadListener;
import com.fendatix.dk.fragment.HomeFragment;
import com.fendatix.dk.fragment.IndexFragment;
import com.fendatix.dk.fragment.OperateFragment;
import com.fendatix.dk.fragment.OperateOrderListFragment;
import com.fendatix.dk.fragment.OrderBussinessIndexFragment;
import com.fendatix.dk.fragment.OrderListFragment;
import com.fendatix.dk.presenter3.MainPresenter;
import com.fendatix.dk.receiver.MessageReceiver;
import com.fendatix.dk.rxapp.DkBaseFragmentActivity;
import com.fendatix.dk.ui.dialog.ApkDownloader;
import com.fendatix.dk.ui.dialog.UpdateProgressDialog;
import com.fendatix.dk.ui.widget.AgreementLinkSpan;
import com.fendatix.dk.util.ImageFileCache;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.view.SettingsView;

import java.io.File;
import java.util.List;

public class MainActivity extends DkBaseFragmentActivity implements SettingsView {
    /**
     * Static so it is shared across instances and read when the order tab builds its fragment; set
     * from the "evaluate" extra, and the value "YES" in onNewIntent opens the evaluation dialog
     * and is then cleared.
     */
    public static String evaluate = "";
    /**
     * Every operate-tab fragment is added under this one tag, whichever class it is, so
     * showOrderList can find and remove the previous one before adding a new one.
     */
    public final static String OPERATOR_FRAGMENT_TAG = "fragment_tag_operator";
    @BindView(R.id.tab_radiogroup)
    RadioGroup m_radioGroup;
    protected static String TAG = "MainActivityTAG";
    /**
     * Keys: 0 index, 1 operate order list, 2 order list, 3 home, 4 operate, 6 business.
     * switchFragment hides each of these keys, so all must be filled before the first tab switch.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Child position in the radio group, not a view id; 0 when the extra is absent.
     */
    private int tabIndex = 0;//默认选项卡
    /**
     * orderIndex and orderType are passed to each new OrderListFragment; the defaults are 0 and 1.
     */
    private int orderIndex = 0;//默认订单序号
    private int orderType = 1; //订单tab标签 保留状态

    /**
     * Last unit-order result from the presenter, kept by showOrderList and returned by
     * getOperateOrders.
     */
    private UnitOrdersListResultBean operateOrders;

    /**
     * Order being evaluated; 0 when the intent carries no "orderId".
     */
    private Long orderId = 0L;
    /**
     * Snapshot taken before each edit of the evaluation box, written back when an edit passes 200
     * characters.
     */
    String evaluateText = "";
    private Dialog evaluateDialog;
    private MessageReceiver messageReceiver;
    /**
     * Created in downloadApk and read by the handler's install step, so a finish message only
     * installs the file once downloadApk has set it.
     */
    private File apkFile;
    private UpdateProgressDialog progressDialog;
    private Dialog agreementDialog;

    /**
     * The download view, bar, label and dialog are built lazily on the first showDownloadProgress
     * call and reused afterwards.
     */
    private View downloadView;
    private ProgressBar downloadProgressBar;
    private AppCompatTextView downloadPercentTip;
    private Dialog downloadDialog;

    /**
     * 创建Presenter
     */
    @Override
    protected BasePresenter createPresenter() {
        // Goes through createMainPresenter, and every (MainPresenter) cast in this class depends
        // on that returning a MainPresenter.
        return createMainPresenter();
    }


    /**
     * Built on the application context from GlobalContext; every factory below starts from this
     * intent, and init and onNewIntent read its extra keys.
     */
    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), MainActivity.class);
    }

    /**
     * "fromLogin" is read only in onNewIntent, where it repeats the startup loads.
     */
    public static Intent createLoginIntent(String access_token, boolean fromLogin) {
        Intent intent = createIntent();
        intent.putExtra("fromLogin", fromLogin);
        intent.putExtra("access_token", access_token);
        return intent;
    }

    public static Intent createTabIntent(int tabIndex) {
        Intent intent = createIntent();
        intent.putExtra("tabIndex", tabIndex);
        return intent;
    }

    /**
     * The text given as anger is stored under "evaluate"; onNewIntent opens the evaluation dialog
     * only when it equals "YES".
     */
    public static Intent createTabEvaluateIntent(int tabIndex, String anger, Long orderId) {
        Intent intent = createIntent();
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("evaluate", anger);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    public static Intent createTabOrderIntent(int tabIndex, int orderIndex) {
        Intent intent = createIntent();
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("orderIndex", orderIndex);
        return intent;
    }

    public static Intent createTabOrderTypeIntent(int tabIndex, int orderIndex, int type) {
        Intent intent = createIntent();
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("orderIndex", orderIndex);
        intent.putExtra("type", type);
        return intent;
    }

    public static Intent createFullIntent(int tabIndex, int orderIndex, int type, String anger, Long orderId) {
        Intent intent = createIntent();
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("orderIndex", orderIndex);
        intent.putExtra("type", type);
        intent.putExtra("evaluate", anger);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    /**
     * 初始化参数
     */
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The returned receiver is kept so onDestroy can unregister it.
        messageReceiver = ((MainPresenter) presenter).registerReceiver(this);
        // "install" stays true until the user accepts the agreement dialog, which stores false; it
        // picks that dialog's title and is passed to the presenter.
        Boolean install = (Boolean) SharedPrefs.get(this, "install", true);
        ((MainPresenter) presenter).loadAgreements(install);
        // The tab listener must be set before selectTab below, or the first tab would be checked
        // without any fragment being shown.
        setEnableDoubleClickExitApplication(true);
        m_radioGroup.setOnCheckedChangeListener(tabCheckedListener);
        //tab 界面切换
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        //订单Tab 切换
        orderIndex = getIntent().getIntExtra("orderIndex", 0);
        //订单列表Tab切换
        orderType = getIntent().getIntExtra("type", 1);
        //评价成功Tab切换
        evaluate = getIntent().getStringExtra("evaluate");
        // getLongExtra returns a primitive long, which is boxed into the Long field; 0 when
        // absent.
        orderId = getIntent().getLongExtra("orderId", 0);
        //添加页面
        fragments.append(0, getIndexFragment());
        fragments.append(1, getOperateOrderListFragment());
        fragments.append(2, getOrderListFragment());
        // SparseArray.append with a key smaller than the last one falls back to a sorted insert,
        // so key 6 before 3 still resolves by key.
        fragments.append(6, getOrderBusinessFragment());
        fragments.append(3, getHomeFragment());
        fragments.append(4, getOperateFragment());

        //定位tab
        selectTab(tabIndex);
        GlobalContext.getInstance().setLimitTime(new LimitTimeBean(10, 30, 120,20));
        ((MainPresenter) presenter).loadAppConfig();
        ((MainPresenter) presenter).loadOpsConfigs();
        ((MainPresenter) presenter).loadConfigSwitch(1);
        ((MainPresenter) presenter).loadConfigSwitch(2);
        ((MainPresenter) presenter).loadConfigSwitch(3);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showAppVersion(AppVersonBean data) {
        GlobalContext.getInstance().setAppVersion(data);
        // The server version is parsed as a double and compared with the local version code; for
        // example "106" against 105 shows a prompt, while an empty version shows nothing.
        if (!TextUtils.isEmpty(data.getVersion()) && Double.parseDouble(data.getVersion()) > GlobalContext.getInstance().getVersionCode()) {

            // Flag 1 gives a dialog that cannot be cancelled and has no decline button; any other
            // value adds "not now" and can be dismissed.
            if (data.getUpgradeFlag() == 1) {
                //强制更新
                new MaterialDialog.Builder(this).title("更新提示").cancelable(false).content(data.getContent()).positiveText("立即更新").onPositive((dialog, which) -> {
                    // With an empty file URL the dialog just closes and nothing downloads.
                    if (!TextUtils.isEmpty(data.getFileUrl())) {
                        downloadApk(data.getFileUrl());
                    }

                }).build().show();


            } else {
                //非强制更新
                new MaterialDialog.Builder(this).title("更新提示").content(data.getContent()).positiveText("立即更新").negativeText("暂不更新").onPositive((dialog, which) -> {
                    if (!TextUtils.isEmpty(data.getFileUrl())) {
                        downloadApk(data.getFileUrl());
                    }
                }).build().show();

            }

        }
    }

    /**
     * 下载APK
     */
    private void downloadApk(String url) {
        // The download starts only if storage permission is granted; a refusal shows a toast
        // asking the user to enable it.
        new PermissionRequester(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                String path = getExternalFilesDir(null) + "/changtu" + "/apk";
                // The file name is the current time in milliseconds plus ".apk", so each attempt
                // writes a new file in a folder under the app's external files directory.
                apkFile = ImageFileCache.createFile(System.currentTimeMillis() + ".apk", path);
                //设置下载地址
                ApkDownloader apkDownloader = new ApkDownloader();
                // The downloader reports to messageHandler: what 1 is progress in arg1, 2 is
                // finished and 3 is failure.
                apkDownloader.setup(apkFile, url, messageHandler);
                apkDownloader.downloadApk(MainActivity.this);
                progressDialog = new UpdateProgressDialog(MainActivity.this);
                progressDialog.show();
            } else {
                toastL("请打开存储权限");
            }
        });

    }

    /**
     * Maps the flag onto the stored ops configs as 1 for true and 2 for false, and also stores the
     * boolean. It needs the configs that showOpsConfigs stores before it asks for the white list.
     */
    @Override
    public void setProgressVisible(boolean isRequest) {
        if (isRequest) {
            GlobalContext.getInstance().getOpsConfigs().setIsRequestWhiteUser(1);
        } else {
            GlobalContext.getInstance().getOpsConfigs().setIsRequestWhiteUser(2);
        }
        GlobalContext.getInstance().getOpsConfigs().setWhiteUser(isRequest);
    }


    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://下载进度
                    Log.i("progress", "progress = ");
                    progressDialog.updateProgress(msg.arg1);
                    break;

                case 2://下载完成，安装
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Installs the file in apkFile, the same file the download in downloadApk
                    // wrote.
                    ApkDownloader apkDownloader = new ApkDownloader();
                    apkDownloader.installApk(MainActivity.this, apkFile);
                    break;

                case 3://下载失败
                    toastL("更新失败，请重试");
                    break;
            }
        }
    };

    @Override
    public void showAgreements(BaseResult<List<AgreementInfoBean>> data) {
        // The agreement dialog appears only when the server returns at least one agreement.
        if (data.getData().size() != 0) {
            showAgreementDialog(data.getData());
        }
    }

    @Override
    public void showOpsConfigs(OpsConfigsBean bean) {
        // The configs are stored before the white list is requested, because setProgressVisible
        // writes into them.
        GlobalContext.getInstance().setOpsConfigs(bean);
        ((MainPresenter) presenter).loadWhiteList();
    }

    private void startDownload(String downloadUrl) {

        // Always the same file name in the app's external files directory, so each download
        // overwrites the previous one.
        File apkFile = new File(getExternalFilesDir(null) + File.separator + "qiyuan.apk");
        DownloadConfig config = new DownloadConfig.Builder(this).setFile(apkFile).setNotification(null).setShowNotification(true).setListener(new DownloadListener() {
            @Override
            public void onProgress(int status, String url, long total, long processed) {
                super.onProgress(status, url, total, processed);

                Log.e(TAG, "downloaded size:" + processed + "," + total);
                // An unknown or zero total is skipped, which keeps the division below from using
                // zero.
                if (total <= 0) {
                    return;
                }
                // Percentage of bytes received; for example 512 of 2048 gives 25.
                showDownloadProgress((int) ((processed * 1f / total) * 100));

            }

            @Override
            public void onFinish(int status, String url) {
                super.onFinish(status, url);
                Log.e(TAG, "onDownloadSuccess:" + url);
                dismissDownloadDialog();
            }

            @Override
            public void onStart(int state, String url) {
                super.onStart(state, url);

                dismissDownloadDialog();

                Log.e(TAG, "onDownloadFailure:" + url);
                Toast.makeText(MainActivity.this, "下载失败:" + url, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e(TAG, "onDownloadError:" + e);
                Toast.makeText(MainActivity.this, "下载失败:" + e, Toast.LENGTH_LONG).show();
                dismissDownloadDialog();
            }
        }).build();
        new DownloadExecutor(config).execute(downloadUrl);
    }

    private void showDownloadProgress(int process) {
        // Values are clamped for display: anything up to 2 shows 2, and anything from 93 up shows
        // 100, so 95 reads "100%".
        if (process <= 2) {
            process = 2;
        }
        if (process >= 93) {
            process = 100;
        }
        if (downloadView == null) {
            downloadView = LayoutInflater.from(this).inflate(R.layout.dialog_download_layout, null);
            downloadProgressBar = downloadView.findViewById(R.id.id_progress_bar);
            downloadPercentTip = downloadView.findViewById(R.id.id_percent_tip_left);
        }
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.DialogStyleBottom);
            downloadDialog.setCancelable(false);
            downloadDialog.setContentView(downloadView);
        }

        // The first call only shows the dialog; the bar and label change only on later calls while
        // it is showing.
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        } else {
            downloadProgressBar.setProgress(process);
            downloadPercentTip.setText(process + "%");
        }

    }

    private void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Handles an intent delivered to the existing instance. Absent extras fall back to their
     * defaults (tab 0, type 1, id 0), so each new intent reselects a tab from scratch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //tab 界面切换
        tabIndex = intent.getIntExtra("tabIndex", 0);
        //订单Tab 切换
        orderIndex = intent.getIntExtra("orderIndex", 0);
        //订单列表Tab切换
        orderType = intent.getIntExtra("type", 1);
        evaluate = intent.getStringExtra("evaluate");
        orderId = intent.getLongExtra("orderId", 0);
        // After the extras above, which a new order tab is built with.
        selectTab(tabIndex);
        // The flag is cleared before the dialog opens, so later order-tab switches, which read the
        // static field, build their fragment without it.
        if (!TextUtils.isEmpty(evaluate) && evaluate.equals("YES")) {
            evaluate = "";
            showEvaluateDialog(orderId);
        }
        // After login the same loads as in init run again, because agreements and configs can
        // depend on the signed-in user.
        if (intent.getBooleanExtra("fromLogin", false)) {
            //登录成功之后
            Boolean install = (Boolean) SharedPrefs.get(this, "install", true);
            ((MainPresenter) presenter).loadAgreements(install);
            ((MainPresenter) presenter).loadAppConfig();
            ((MainPresenter) presenter).loadOpsConfigs();
            ((MainPresenter) presenter).loadConfigSwitch(1);
            ((MainPresenter) presenter).loadConfigSwitch(2);
            ((MainPresenter) presenter).loadConfigSwitch(3);
        }
    }

    /**
     * 弹窗评价弹窗
     */
    private void showEvaluateDialog(Long orderId) {
        // Built on every call; the field keeps only the newest dialog, which is the one
        // showCommonResult closes.
        evaluateDialog = new Dialog(getRxContext(), R.style.DialogStyleBottom);
        View view = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.dialog_evaluate_aftercarback, null);
        TextView tvClose = view.findViewById(R.id.tvClose);
        Button btn_submit_evaluate = view.findViewById(R.id.btn_submit_evaluate);
        EditText et_content = view.findViewById(R.id.et_content);
        RatingBar rbStar = view.findViewById(R.id.rbStar);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text from before the edit so an edit that goes over the limit can be
            // undone.
            evaluateText = et_content.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = s.toString();
                // Whitespace-only text is not checked. Past 200 characters the snapshot is put
                // back; for example a 5-character paste onto 200 gives 205 and returns to 200.
                // That setText fires the watcher again, but with the shorter text.
                if (!TextUtils.isEmpty(editable.trim())) {
                    if (editable.length() > 200) {
                        et_content.setText(evaluateText);
                        getViewContext().toastS("您输入的字数超过限制！");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sends the token, two fixed codes, the text or "", the order id and the rating cut to an
        // integer (3.5 becomes "3"). The dialog closes at once, whatever the result.
        btn_submit_evaluate.setOnClickListener(v -> {
            ((MainPresenter) presenter).submitInfo(GlobalContext.getInstance().getToken(), "1", "4", TextUtils.isEmpty(et_content.getText().toString()) ? "" : et_content.getText().toString(), orderId + "", (int) rbStar.getRating() + "", "");
            evaluateDialog.dismiss();
        });
        tvClose.setOnClickListener(v -> {
            evaluateDialog.dismiss();
        });
        evaluateDialog.setContentView(view);
        evaluateDialog.show();

        // Shows the dialog a second time only if the show call above left it hidden.
        if (!evaluateDialog.isShowing()) {
            evaluateDialog.show();
        }
    }

    @Override
    public void showCommonResult(CommonResultBean commonResultBean) {
        // On success closes the current evaluation dialog and thanks the user; a failure leaves
        // the screen as it is.
        if (commonResultBean.getSuccess()) {
            evaluateDialog.dismiss();
            getRxContext().toastS("感谢您的评价");
        }
    }

    /**
     * 创建IndexFragment
     */
    public IndexFragment getIndexFragment() {
        // Looks up the same class-name tag the tab listener adds fragments under, so a fragment
        // restored after recreation is reused and not duplicated.
        IndexFragment indexFragment = (IndexFragment) getSupportFragmentManager().findFragmentByTag(IndexFragment.class.getName());
        return null == indexFragment ? IndexFragment.newInstance() : indexFragment;
    }

    /**
     * 套餐Fragment
     */
    public OrderBussinessIndexFragment getOrderBusinessFragment() {
        OrderBussinessIndexFragment orderBussinessIndexFragment = (OrderBussinessIndexFragment) getSupportFragmentManager().findFragmentByTag(OrderBussinessIndexFragment.class.getName());
        return null == orderBussinessIndexFragment ? OrderBussinessIndexFragment.newInstance() : orderBussinessIndexFragment;
    }

    /**
     * 运营订单列表Fragment
     */
    public OperateOrderListFragment getOperateOrderListFragment() {
        OperateOrderListFragment OperateFragment = (OperateOrderListFragment) getSupportFragmentManager().findFragmentByTag(OperateOrderListFragment.class.getName());
        return null == OperateFragment ? OperateOrderListFragment.newInstance() : OperateFragment;
    }

    /**
     * 创建OrderListFragment
     */
    public OrderListFragment getOrderListFragment() {
        OrderListFragment orderListFragment = (OrderListFragment) getSupportFragmentManager().findFragmentByTag(OrderListFragment.class.getName());
        // A new fragment uses the current orderIndex, orderType, evaluate and orderId fields, so
        // these must be set first.
        return null == orderListFragment ? OrderListFragment.newInstance(orderIndex, orderType, evaluate, orderId) : orderListFragment;
    }

    /**
     * 我的页面fragment
     */
    public HomeFragment getHomeFragment() {
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        return null == homeFragment ? HomeFragment.newInstance() : homeFragment;
    }

    /**
     * 运营页面
     */
    public OperateFragment getOperateFragment() {
        OperateFragment operateFragment = (OperateFragment) getSupportFragmentManager().findFragmentByTag(OperateFragment.class.getName());
        return null == operateFragment ? OperateFragment.newInstance() : operateFragment;
    }

    /**
     * index is the child position in the radio group, and that child must be a RadioButton. A
     * RadioButton's toggle only checks an unchecked button, so picking the current tab again fires
     * no change.
     */
    public void selectTab(int index) {
        ((RadioButton) m_radioGroup.getChildAt(index)).toggle();
    }

    /**
     * tab切换监听
     */
    public RadioGroup.OnCheckedChangeListener tabCheckedListener = (group, checkId) -> {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (checkId) {
            case R.id.tab_main_index://资讯
                IndexFragment mIndexFragment = (IndexFragment) fragments.get(0);
                if (!mIndexFragment.isAdded()) {
                    fragmentTransaction.add(R.id.tab_content, mIndexFragment, IndexFragment.class.getName());
                }
                switchFragment(fragmentTransaction, mIndexFragment);
                break;
            case R.id.tab_main_order://订单
                // The order tab always gets a new fragment built from the current fields. Any old
                // one is removed by tag, and key 2 is replaced so switchFragment hides the new one
                // next time.
                OrderListFragment mOrderListFragment = OrderListFragment.newInstance(orderIndex, orderType, MainActivity.evaluate, orderId);
                //移除之前添加的订单fragment，换成新的实例
                Fragment orderListFragment = getSupportFragmentManager().findFragmentByTag(OrderListFragment.class.getName());
                if (null != orderListFragment) {
                    fragmentTransaction.remove(orderListFragment);
                }
                if (!mOrderListFragment.isAdded()) {
                    fragmentTransaction.add(R.id.tab_content, mOrderListFragment, OrderListFragment.class.getName());
                }
                fragments.append(2, mOrderListFragment);
                switchFragment(fragmentTransaction, mOrderListFragment);
                break;
            case R.id.tab_main_operate://运营
                ((MainPresenter) presenter).loadUnitOrders(fragmentTransaction, GlobalContext.getInstance().getToken());
                break;
            case R.id.tab_main_home://我的
                // Index and home fragments are added once under their class-name tag and only
                // shown or hidden afterwards.
                HomeFragment mHomeFragment = (HomeFragment) fragments.get(3);
                if (!mHomeFragment.isAdded()) {
                    fragmentTransaction.add(R.id.tab_content, mHomeFragment, HomeFragment.class.getName());
                }
                fragments.append(3, mHomeFragment);
                switchFragment(fragmentTransaction, mHomeFragment);
                break;
        }
    };

    /**
     * tab切换
     */
    private void switchFragment(FragmentTransaction fragmentTransaction, Fragment toFragment) {
        // Hides every keyed fragment and then shows the target. commitAllowingStateLoss lets the
        // switch commit even after the state is saved, at the cost of the change being lost if the
        // activity is restored.
        fragmentTransaction.hide(fragments.get(0));
        fragmentTransaction.hide(fragments.get(1));
        fragmentTransaction.hide(fragments.get(2));
        fragmentTransaction.hide(fragments.get(3));
        fragmentTransaction.hide(fragments.get(4));
        fragmentTransaction.hide(fragments.get(6));
        fragmentTransaction.show(toFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public UnitOrdersListResultBean getOperateOrders() {
        return operateOrders;
    }

    /**
     * Builds the presenter that createPresenter returns.
     */
    protected MainPresenter createMainPresenter() {
        return new MainPresenter();
    }

    @Override
    public void showOrderList(FragmentTransaction fragmentTransaction, UnitOrdersListResultBean ordersListResultBean) {
        operateOrders = ordersListResultBean;

        Fragment operatorFragment = getSupportFragmentManager().findFragmentByTag(OPERATOR_FRAGMENT_TAG);
        if (null != operatorFragment) {
            fragmentTransaction.remove(operatorFragment);
        }
        if (operateOrders != null && operateOrders.getData() != null && operateOrders.getData().getList().size() == 1) {//只有一个订单
            OperateFragment mOperateFragment = OperateFragment.newInstanceWithOrder(operateOrders.getData().getList().get(0));
            if (!mOperateFragment.isAdded()) {
                fragmentTransaction.add(R.id.tab_content, mOperateFragment, OPERATOR_FRAGMENT_TAG);
            }
            fragments.append(4, mOperateFragment);
            switchFragment(fragmentTransaction, mOperateFragment);
        } else {

            OperateOrderListFragment mOperateFragment = OperateOrderListFragment.newInstance();
            if (!mOperateFragment.isAdded()) {
                fragmentTransaction.add(R.id.tab_content, mOperateFragment, OPERATOR_FRAGMENT_TAG);
            }
            fragments.append(4, mOperateFragment);
            switchFragment(fragmentTransaction, mOperateFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {

        // The receiver and agreement dialog are released before the base class's onDestroy runs.
        if (messageReceiver != null) {
            ((MainPresenter) presenter).unregisterReceiver(this, messageReceiver);
        }
        if (agreementDialog != null) {
            agreementDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Lists the agreements one after another, each title red and linked to its URL, separated by
     * "、". The ids are joined with commas, so ids 3 and 7 give "3,7", and this list is sent on
     * acceptance.
     */
    public void showAgreementDialog(List<AgreementInfoBean> mList) {
        SpannableStringBuilder message;
        Boolean install = (Boolean) SharedPrefs.get(this, "install", true);
        message = new SpannableStringBuilder("亲爱的用户，" + "为了您可以正常使用畅途服务，您的身份信息、联系方式、交易信息需被依法收集并使用。畅途将严格保护您的个人信息，确保信息安全。" + "\n\n" +
                "在点击同意以下协议前，请您务必审慎阅读");
        StringBuilder protocolIds = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            protocolIds.append(i == 0 ? "" : ",").append(mList.get(i).getId());
            message.append(mList.get(i).getTitle());
            // Both spans cover exactly the title just appended, from the length minus the title
            // length to the end.
            message.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Text_red_light)), message.length() - mList.get(i).getTitle().length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setSpan(new AgreementLinkSpan(this, mList.get(i).getUrl(), mList.get(i).getTitle()), message.length() - mList.get(i).getTitle().length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i != mList.size() - 1) {
                message.append("、");
            }
        }
        message.append("，并充分理解协议条款内容");


        // install picks the title: first-time notice when true, changed-agreement notice
        // otherwise. Declining finishes the app.
        agreementDialog = DialogBuilder.create(this).title(install ? "温馨提示" : "协议修改").message(message).positiveTextColor(getResources().getColor(R.color.Text_red_light)).negativeText("不同意", new DialogBuilder.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                finishApplication();
            }
        }).positiveText("同意并继续", new DialogBuilder.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                // Stores false so later loads treat the user as having accepted; confirmAgreement
                // still gets the install value read before the dialog.
                SharedPrefs.put(getViewContext(), "install", false);
                ((MainPresenter) presenter).confirmAgreement(install, protocolIds.toString());
                dialog.dismiss();
            }
        }).build();
        agreementDialog.show();
    }

}
