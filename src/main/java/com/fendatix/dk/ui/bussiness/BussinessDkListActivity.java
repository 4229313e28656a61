/*
 * Hosts a two-tab screen where a RadioGroup swaps a normal fragment and a pack fragment inside one
 * container. init copies the launch extras into fields and calls initTabs, which builds both
 * fragments and selects one. selectTab toggles a radio button, and tabCheckListener then adds the
 * chosen fragment if needed, hides both and shows it in one transaction. The presenter loads
 * content for two keys. showBusinessDkContent keeps the latest result in content, which the
 * first-run popup and the rule dialog read, and opens a web page only for the price-rule key.
 */
package com.fendatix.dk.ui.bussiness;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BussinessDkContentBean;
import com.fendatix.dk.fragment.BussinessNormalFragment;
import com.fendatix.dk.fragment.BussinessPackFragment;
import com.fendatix.dk.presenter.order.BussinessDkContentPresenter;
import com.fendatix.dk.rxapp.DkBaseFragmentActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.util.DialogUtils;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.view.order2.BusinessDkView;

public class BussinessDkListActivity extends DkBaseFragmentActivity implements BusinessDkView {
    /**
     * Each tab index is both a SparseArray key and a child position in the RadioGroup, so
     * selectTab(TAB_PACK) toggles the second radio button.
     */
    public final static int TAB_NORMAL = 0;
    public final static int TAB_PACK = 1;

    /**
     * SharedPrefs key whose stored false marks the first-run popup as already shown; a missing
     * entry reads as true.
     */
    public final static String FIRST_COMING_KEY = "isFirstCommingUsingcar";
    /**
     * Both keys are passed as the module argument to loadDkContent, and showBusinessDkContent
     * compares its module argument against PRICE_RULE_KEY.
     */
    private static final String PRICE_RULE_KEY = "PRICE_RULE";//计费规则
    private static final String PRICE_ADJUST_TIP_KEY = "PRICE_ADJUST_TIP";//调价提示


    private int type;
    private int btnValue;
    private boolean isPack;
    private boolean isFreeFloating;
    private String startTime;
    private String finishTime;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.tab_radiogroup)
    RadioGroup m_radioGroup;
    /**
     * Filled only by initTabs and read by the tab listener, showFragment and onNewIntent, so all
     * of those assume initTabs has already run.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Last non-null result from the presenter, for either key; while it is null the popup button
     * only dismisses the popup.
     */
    public BussinessDkContentBean content;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Carries no extras, so init falls back to type 0, btnValue 3, isPack false, isFreeFloating
     * true and null times.
     */
    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), BussinessDkListActivity.class);
    }

    public static Intent createIntent(String startTime, String endTime, int type, int btnValue) {
        Intent intent = new Intent(GlobalContext.getInstance(), BussinessDkListActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("finishTime", endTime);
        intent.putExtra("type", type);
        intent.putExtra("btnValue", btnValue);
        return intent;
    }


    /**
     * Adds isPack, which picks the opening tab when no remind_flag is present, and the value
     * returned by isFreeFloating.
     */
    public static Intent createIntent(String startTime, String endTime, int type, int btnValue, boolean isPack, boolean isFreeFloating) {
        Intent intent = new Intent(GlobalContext.getInstance(), BussinessDkListActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("finishTime", endTime);
        intent.putExtra("type", type);
        intent.putExtra("btnValue", btnValue);
        intent.putExtra("isPack", isPack);
        intent.putExtra("isFreeFloating", isFreeFloating);
        return intent;
    }


    /**
     * Needs isPack already read from the intent, which init does before calling this.
     */
    private void initTabs() {
        Intent intent = getIntent();
        if (intent == null) return;
        String remind_flag = intent.getStringExtra("remind_flag");
        // Without remind_flag, both fragments get outlet id 0 and isPack picks the tab.
        if (TextUtils.isEmpty(remind_flag)) {
            fragments.append(TAB_NORMAL, getDefaultNormalFragment());
            fragments.append(TAB_PACK, getDefaultPackFragment());
            if (isPack) {
                selectTab(TAB_PACK);
            } else {
                selectTab(TAB_NORMAL);
            }
            return;
        }

        // With remind_flag, takeOutletsId (0 when empty) seeds one fragment and mealId decides
        // which one. Example: mealId "0" and takeOutletsId "12" give getNormalFragment(12) and the
        // normal tab, while a nonzero mealId seeds the pack fragment and opens its tab.
        String outletsId = intent.getStringExtra("takeOutletsId");
        String siteId = intent.getStringExtra("mealId");
        long takeId = 0;
        if (!TextUtils.isEmpty(outletsId)) takeId = Long.valueOf(outletsId);

        if (Long.valueOf(siteId) != 0) {
            BussinessPackFragment packFrg = getPackFragment(takeId);
            BussinessNormalFragment normalFrg = getDefaultNormalFragment();
            fragments.append(TAB_NORMAL, normalFrg);
            fragments.append(TAB_PACK, packFrg);
            selectTab(TAB_PACK);
        } else {
            BussinessNormalFragment normalFrg = getNormalFragment(takeId);
            BussinessPackFragment packFrg = getDefaultPackFragment();
            fragments.append(TAB_NORMAL, normalFrg);
            fragments.append(TAB_PACK, packFrg);
            selectTab(TAB_NORMAL);
        }

    }

    /**
     * Handles an intent delivered to the running instance. Only intents tagged REMIND_SETTING
     * pass, and the tabs are not rebuilt: the outlet id goes to the existing pack fragment when
     * mealId is positive, otherwise to the normal fragment. The selected tab does not change.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;

        String outletsId = intent.getStringExtra("takeOutletsId");
        String siteId = intent.getStringExtra("mealId");
        String flag = intent.getStringExtra("remind_flag");
        String TAG = "REMIND_SETTING";
        if (!TAG.equals(flag)) return;    //只处理带提醒标记的 Intent

        long takeId = 0;
        if (!TextUtils.isEmpty(outletsId)) takeId = Long.valueOf(outletsId);
        if (Long.valueOf(siteId) > 0) {
            BussinessPackFragment packFrg = (BussinessPackFragment) fragments.get(TAB_PACK);
            packFrg.onOutletChanged(takeId);
        } else {
            BussinessNormalFragment normalFrg = (BussinessNormalFragment) fragments.get(TAB_NORMAL);
            normalFrg.reloadForOutlet(takeId);
        }


    }


    /**
     * The tab listener is attached before initTabs runs, because selectTab fires it at once and it
     * performs the first fragment add.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                navigateToMain();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(R.string.app_businessTitle);
        mTitle.setRightButton("计费规则", new CustomTitleView.RightClickListener() {
            @Override
            public void onRightClick(View view) {
                ((BussinessDkContentPresenter) presenter).loadDkContent(GlobalContext.getInstance().getToken(), PRICE_RULE_KEY);

            }
        });
        mTitle.setRightButtonTextColor(Color.parseColor("#B6312F"));
        m_radioGroup.setOnCheckedChangeListener(tabCheckListener);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // Defaults apply when an extra is absent: btnValue 3, isFreeFloating true, type 0.
        btnValue = intent.getIntExtra("btnValue", 3);
        startTime = intent.getStringExtra("startTime");
        finishTime = intent.getStringExtra("finishTime");
        isPack = intent.getBooleanExtra("isPack", false);
        isFreeFloating = intent.getBooleanExtra("isFreeFloating", true);

        initTabs();

        //检查是否第一次进入
        Boolean isFirstCommingUsingcar = (Boolean) SharedPrefs.get(getRxContext(), FIRST_COMING_KEY, true);
        ((BussinessDkContentPresenter) presenter).loadDkContent(GlobalContext.getInstance().getToken(), PRICE_ADJUST_TIP_KEY);
        if (isFirstCommingUsingcar) {
            // The popup is deferred through the title view's message queue rather than shown
            // during init. The flag is saved as false immediately, so the popup appears once per
            // install even if closed unread.
            mTitle.post(this::showPriceDescPopup);
            SharedPrefs.put(getRxContext(), FIRST_COMING_KEY, false);
        }
    }

    public BussinessPackFragment getDefaultPackFragment() {
        return getPackFragment(0);
    }

    /**
     * Reuses a fragment the FragmentManager already holds under the class-name tag, ignoring
     * takeId in that case; otherwise creates a new one with takeId.
     */
    public BussinessPackFragment getPackFragment(long takeId) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BussinessPackFragment.class.getName());
        if (fragment == null) {
            fragment = BussinessPackFragment.newInstance(takeId);
        }
        return (BussinessPackFragment) fragment;
    }

    public BussinessNormalFragment getDefaultNormalFragment() {
        return getNormalFragment(0);
    }

    public BussinessNormalFragment getNormalFragment(long takeId) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BussinessNormalFragment.class.getName());
        if (fragment == null) {
            fragment = BussinessNormalFragment.newInstance(takeId);
        }
        return (BussinessNormalFragment) fragment;
    }

    /**
     * RadioButton.toggle does nothing on an already checked button, so reselecting the current tab
     * triggers no swap. The index must match the RadioGroup's child order.
     */
    public void selectTab(int index) {
        ((RadioButton) m_radioGroup.getChildAt(index)).toggle();
    }

    /**
     * Adds the chosen fragment under its class-name tag the first time, the same tag the
     * get*Fragment methods search for. It then hides both fragments and shows the chosen one in a
     * single commit; an id matching neither case commits an empty transaction.
     */
    public RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment;
            switch (checkedId) {
                case R.id.tab_bussiness_normal:
                    fragment = (BussinessNormalFragment) fragments.get(TAB_NORMAL);
                    if (!fragment.isAdded()) {
                        transaction.add(R.id.tab_content, fragment, BussinessNormalFragment.class.getName());
                    }
                    showFragment(transaction, fragment);
                    break;
                case R.id.tab_bussiness_pack:
                    fragment = (BussinessPackFragment) fragments.get(TAB_PACK);
                    if (!fragment.isAdded()) {
                        transaction.add(R.id.tab_content, fragment, BussinessPackFragment.class.getName());
                    }
                    showFragment(transaction, fragment);
                    break;
            }
            transaction.commit();
        }
    }
            ;

    /**
     * Hides both fragments, including the one about to be shown, and the later show wins, leaving
     * exactly one tab visible.
     */
    private void showFragment(FragmentTransaction transaction, Fragment fragment) {
        transaction.hide(fragments.get(TAB_NORMAL));
        transaction.hide(fragments.get(TAB_PACK));
        transaction.show(fragment);
    }


    public int getType() {
        return type;
    }


    public String getStartTime() {
        return startTime;
    }

    public int getBtnValue() {
        return btnValue;
    }


    public String getFinishTime() {
        return finishTime;
    }


    public boolean isFreeFloating() {
        return isFreeFloating;
    }

    /**
     * Called from createPresenter. presenter is cast to BussinessDkContentPresenter throughout
     * this class, so an override must return that type or a subclass.
     */
    protected BussinessDkContentPresenter newPresenter() {
        return new BussinessDkContentPresenter();
    }


    /**
     * 弹出计费规则对话框
     */
    public void showPriceDescPopup() {
        // Builds a full-screen, focusable overlay that is not outside-touchable, with its
        // background alpha set to 200 of 255. It is anchored at 0,0 on the title's root view, and
        // tapping priceDes dismisses it and opens the rule dialog only once content has arrived.
        View view = LayoutInflater.from(getRxContext()).inflate(R.layout.layout_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(getRxContext());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.getBackground().setAlpha(200);
        View rootView = mTitle.getRootView();
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        view.findViewById(R.id.priceDes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (content != null) {
                    showPriceDescDialog();
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bussiness_pack_list;
    }

    /**
     * Every non-null result overwrites content whatever its module. Only the price-rule request
     * also opens a web page showing the title and body.
     */
    @Override
    public void showBusinessDkContent(BussinessDkContentBean bussinessDkContentBean, String module) {
        if (bussinessDkContentBean != null) {
            content = bussinessDkContentBean;
            if (module == PRICE_RULE_KEY) {
                startActivity(BaseWebActivity.createIntent(bussinessDkContentBean.getTitle(), "", bussinessDkContentBean.getContent()));
            }
        }
    }

    //显示计费规则内容框
    public void showPriceDescDialog() {
        DialogUtils.showVehiclePriceDialog(this, content.getTitle(), content.getContent(), "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
            }
        });

    }

    /**
     * Both back and the title's left button start MainActivity rather than finishing this screen.
     */
    private void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onBackPressed() {
        navigateToMain();
    }
}
