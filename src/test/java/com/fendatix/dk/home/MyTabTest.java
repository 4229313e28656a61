/*
 * Tests the 我的 tab and the screens it leads to: the member card and menu rows, campaign overlays,
 * feedback, about and settings. Campaigns appear as an SDK trigger view and are shared through
 * Umeng's ShareAction. Menu rows are tapped with tapRow, and each resulting screen is checked with
 * started or taken over with follow. Store rows are read back to check what the app sent. The one
 * test that changes shared store data puts it back in a finally block.
 */
package com.fendatix.dk.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendatix.common.utils.java.PreferenceUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.park.ParkListActivity;
import com.fendatix.dk.ui.home.ApprovalListActivity;
import com.fendatix.dk.ui.home.ModifyPwdActivity;
import com.fendatix.dk.ui.home.MyDriverTripActivity;
import com.fendatix.dk.ui.home.MyViolationListActivity;
import com.fendatix.dk.ui.login.LogoutActivity;
import com.fendatix.dk.ui.setting.HelpAndFeedbackActivity;
import com.fendatix.dk.ui.setting.SettingAboutActivity;
import com.fendatix.dk.ui.setting.SettingActivity;
import com.fendatix.dk.ui.setting.SettingCacheActivity;
import com.fendatix.dk.ui.setting.SettingPicActivity;
import com.fendatix.dk.ui.user.UserInfoActivity;
import com.fendatix.dk.ui.user.UserMoneyActivity;
import com.fendatix.dk.util.ImageFileCache;
import com.pelnovik.hezisdk.manager.SdkManager;
import com.pelnovik.hezisdk.views.HzSDKTriggerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J25 the "我的" tab and the campaigns of its sign-in and the home banner; J72 feedback, J73 about, J74 settings. */
public class MyTabTest extends HomeTestBase {

    @Test
    public void myTabShowsTheMemberAndLeadsToItsScreens() {
        // With checkflag set, the test expects an approval row in homeTop that opens the approval
        // list.
        member("13966000101", true).put("checkflag", 1);
        MainActivity main = mine("13966000101");
        waitUntil("the member", () -> "王五".equals(text(main, R.id.home_name)));
        assertEquals("市交通服务中心", text(main, R.id.tvWorkUnit));
        assertEquals("已认证", text(main, R.id.tvHasIdentify));
        // The badge must show one unread message for this new member.
        waitUntil("the unread badge", () -> "1".equals(text(main, R.id.dot_msg)));
        tapRow(main, R.id.homeTop, "我来审批");
        started(ApprovalListActivity.class);
        // Each entry is the table id, the row title and the screen the row must start; they are
        // tapped in this order, and each started screen is checked before the next tap.
        Object[][] rows = {{R.id.homeTrip, "我的钱包", UserMoneyActivity.class}, {R.id.homeTrip, "我的违章", MyViolationListActivity.class},
                {R.id.homeTrip, "我的停车", ParkListActivity.class}, {R.id.homeTrip, "我的行程", MyDriverTripActivity.class},
                {R.id.homeModifyPwd, "修改密码", ModifyPwdActivity.class}};
        for (Object[] row : rows) {
            tapRow(main, (Integer) row[0], (String) row[1]);
            started((Class<?>) row[2]);
        }
        click(main, R.id.IvEditInfo);
        started(UserInfoActivity.class);
        click(main, R.id.btn_loginOut);
        // Logging out opens a screen of its own rather than ending the session on the tab.
        started(LogoutActivity.class);
    }

    @Test
    public void j25_theCampaignBannerAndTheSignInShowTheirCampaignAndShareIt() {
        member("13966000107", true);
        MainActivity main = home("13966000107");
        waitUntil("the banners", () -> HomeTabTest.banners(main).size() == 3);
        // Index 2 of the banners shows the sign-in campaign, whose share reports carry id 101.
        HomeTabTest.banners(main).get(2).performClick();
        shareTheCampaign(main, "签到有礼", "101");

        ((RadioButton) main.findViewById(R.id.tab_main_home)).setChecked(true);
        waitUntil("the 我的 tab", () -> main.findViewById(R.id.ivSignIn) != null);
        click(main, R.id.ivSignIn);
        shareTheCampaign(main, "每日签到", "102");
    }

    /** The campaign shown over the screen: shared to WeChat through the app's link, reported, closed. */
    private static void shareTheCampaign(MainActivity main, String title, String shareId) {
        // Collects every trigger view under the window's decor view; exactly one may be showing,
        // so a campaign must be closed before the next opens.
        List<HzSDKTriggerView> shown = new ArrayList<>();
        find(main.getWindow().getDecorView(), shown);
        assertEquals(1, shown.size());
        HzSDKTriggerView campaign = shown.get(0);
        // findViewsWithText matches text containing the string, ignoring case, so this checks the
        // title appears in just one view.
        assertEquals(1, withText(campaign, title).size());
        withText(campaign, "分享").get(0).performClick();
        // The last ShareAction recorded is the one this tap made.
        ShareAction shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        String link = shared.getMedia().toUrl();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The shared link carries the app's scheme in its hzsdk_scheme query parameter.
        assertEquals("bjcx://", Uri.parse(link).getQueryParameter("hzsdk_scheme"));
        List<String[]> reports = SdkManager.getInstance().shareReports;
        // The SDK's last share report must pair this campaign's share id with exactly the link
        // shared.
        assertArrayEquals(new String[]{shareId, link}, reports.get(reports.size() - 1));
        withText(campaign, "关闭").get(0).performClick();
        // Closing detaches the trigger view from its parent.
        assertNull(campaign.getParent());
    }

    private static void find(View v, List<HzSDKTriggerView> found) {
        if (v instanceof HzSDKTriggerView) found.add((HzSDKTriggerView) v);
        // Recurses into children only for a ViewGroup, so trigger views nested inside another are
        // collected too.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), found);
    }

    private static ArrayList<View> withText(View v, String text) {
        ArrayList<View> views = new ArrayList<>();
        v.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    @Test
    public void feedbackIsStoredByTheServer() {
        member("13966000102", true);
        tapRow(mine("13966000102"), R.id.homeSetting, "意见反馈");
        HelpAndFeedbackActivity feedback = follow(HelpAndFeedbackActivity.class);
        // Submitting with no text gives the prompt toast and keeps the screen open.
        click(feedback, R.id.btn_submit_feedBack);
        waitForToast("请输入文字反馈！");
        // A feedback kind is chosen before the text is written.
        feedback.findViewById(R.id.rbDrive).performClick();
        ((EditText) feedback.findViewById(R.id.etFeedBack)).setText("车内有异味");
        click(feedback, R.id.btn_submit_feedBack);
        waitForToast("感谢您的反馈，我们将竭尽全力让您满意");
        assertTrue(feedback.isFinishing());
        // Reads the newest complain row; type and category are stored as strings, hence the quoted
        // comparisons.
        Map<String, Object> c = server.store.rows("complain").get(server.store.rows("complain").size() - 1);
        assertEquals("2", c.get("type"));
        assertEquals("5", c.get("category"));
        assertEquals("车内有异味", c.get("content"));
    }

    @Test
    public void feedbackOverTwoHundredCharactersIsRolledBack() {
        member("13966000103", true);
        signIn("13966000103");
        HelpAndFeedbackActivity feedback = open(HelpAndFeedbackActivity.class);
        EditText text = feedback.findViewById(R.id.etFeedBack);
        // Two hundred copies of one character, made from a char array of 200 NULs with each
        // replaced.
        text.setText(new String(new char[200]).replace('\0', '好'));
        text.append("多");
        // Appending one more leaves the length at 200 and shows the limit toast.
        assertEquals(200, text.getText().length());
        waitForToast("您输入的字数超过限制！");
    }

    @Test
    public void aboutShowsHelpAgreementPrivacyAndContact() {
        member("13966000104", true);
        tapRow(mine("13966000104"), R.id.homeSetting, "关于我们");
        SettingAboutActivity about = follow(SettingAboutActivity.class);
        tapRow(about, R.id.settingAbout, "使用帮助");
        Intent help = started(BaseWebActivity.class);
        assertEquals("使用帮助", help.getStringExtra("title"));
        // Help opens the web screen with its title and inline content.
        assertTrue(help.getStringExtra("content").contains("预约车辆"));
        tapRow(about, R.id.settingAbout, "用户协议");
        assertEquals("用户服务协议", started(BaseWebActivity.class).getStringExtra("title"));
        tapRow(about, R.id.settingAbout, "隐私政策");
        assertEquals("隐私协议", started(BaseWebActivity.class).getStringExtra("title"));
        tapRow(about, R.id.settingAbout, "联系我们");
        // Contact starts an ACTION_DIAL intent, checked by action and data instead of by class.
        Intent dial = waitForStart();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        tapRow(about, R.id.settingAbout, "版本更新");
        // With the store's version unchanged, the update row only toasts.
        waitForToast("已是最新版本");
    }

    @Test
    public void aboutOffersTheServersNewerVersion() {
        member("13966000105", true);
        Map<String, Object> latest = server.store.rows("appVersion").get(0);
        Object version = latest.get("version");
        // Raising the stored version before home lets the startup check find a newer one, which
        // the wait sees as a non-null app version in GlobalContext.
        latest.put("version", 999);
        try {
            home("13966000105");
            waitUntil("the newer version", () -> GlobalContext.getInstance().getAppVersion() != null);
        } finally {
            // Put back right after the check; the about screen then relies on the version
            // GlobalContext already holds, not on the store.
            latest.put("version", version);
        }
        tapRow(open(SettingAboutActivity.class), R.id.settingAbout, "版本更新");
        // The update prompt is a MaterialDialog, read through Robolectric's latest dialog.
        assertEquals("更新提示", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    @Test
    public void settingsSwitchImagesOnMobileDataAndClearTheCache() throws Exception {
        member("13966000106", true);
        tapRow(mine("13966000106"), R.id.homeSetting, "设置");
        SettingActivity settings = follow(SettingActivity.class);
        tapRow(settings, R.id.settingPic, "图片设置");
        SettingPicActivity pic = follow(SettingPicActivity.class);
        click(pic, R.id.toggleButton);
        // The preference is read with default true, so false proves the toggle wrote it.
        assertFalse(PreferenceUtils.getBoolean(pic, "penglong_pic_network", true));

        tapRow(settings, R.id.settingCache, "清除缓存");
        SettingCacheActivity cache = follow(SettingCacheActivity.class);
        // External storage is marked mounted before the cache directory is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(ImageFileCache.getCacheDirectory(), "car.png");
        // Parent directories are made first so createNewFile can succeed.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(cache, R.id.btn_clear);
        waitForToast("清除成功!");
        assertTrue(cache.isFinishing());
        // Clearing removes the file as well as closing the screen.
        assertFalse(cached.exists());
    }
}
