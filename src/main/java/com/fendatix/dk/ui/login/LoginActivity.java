/*
 * Login screen that fills in the saved user name and lets the user sign in with either a password
 * or an SMS code, handing the network work to LoginPresenter and taking the results back through
 * the AppStartView callbacks. When login succeeds, showLoginMessage stores the token and uid in
 * GlobalContext, saves the user name, reports the login to HzSDK, binds the push device and calls
 * navigateToMain. At start-up it also asks for update info, and showAppVersion may offer an APK
 * download whose progress and install steps arrive as messages on the handler. Size changes of the
 * root layout become LayoutResizeEvent objects, which onResizeLayoutEvent uses to reshape the
 * banner and the form. A static subscription drives the countdown on the get-code button.
 */
package com.fendatix.dk.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.permissions.rx.PermissionRequester;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.support.EventBusHelper;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.common.utils.android.ViewUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.DeepLinkHelper;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.AppVersonBean;
import com.fendatix.dk.bean.UserLoginMessageBean;
import com.fendatix.dk.event.LayoutResizeEvent;
import com.fendatix.dk.presenter.LoginPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.dialog.ApkDownloader;
import com.fendatix.dk.ui.dialog.UpdateProgressDialog;
import com.fendatix.dk.ui.widget.CustomEditText;
import com.fendatix.dk.ui.widget.CustomPwdEditText;
import com.fendatix.dk.ui.widget.ResizeLayout;
import com.fendatix.dk.util.Countdown;
import com.fendatix.dk.util.ImageFileCache;
import com.fendatix.dk.util.PushAliasSetter;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.download.DownloadConfig;
import com.fendatix.dk.download.DownloadExecutor;
import com.fendatix.dk.download.DownloadListener;
import com.fendatix.dk.view.login.AppStartView;
import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.enums.HzSDKEventType;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class LoginActivity extends DkBaseActivity implements AppStartView {
  protected static String logTag = "LoginActivityTAG";
  /**
   * Action set by newIntent; init checks for it to decide whether to try skipping straight to the
   * main screen.
   */
  private static final String ACTION_LOGIN = "com.fendatix.dk:loginactivity";
  /**
   * False means password mode, which is the starting mode. setIdentity flips it, and login reads
   * it to send mode 1 (SMS code) or mode 0 (password).
   */
  private boolean isIdentityLogin;
  @BindView(R.id.btn_login)
  Button btnLogin;
  @BindView(R.id.layout_loginContent)
  RelativeLayout loginContent;
  @BindView(R.id.edit_userName)
  CustomEditText editUserName;
  @BindView(R.id.edit_userPwd)
  CustomPwdEditText editUserPwd;
  @BindView(R.id.identity)
  LinearLayout identity;
  @BindView(R.id.txt_identifyLogin)
  TextView txtIdentifyLogin;
  @BindView(R.id.layout_loginBanner)
  RelativeLayout relativeLayout;
  @BindView(R.id.layout_login)
  ResizeLayout resizeLayout;
  @BindView(R.id.etPhoneCode)
  EditText etPhoneCode;
  @BindView(R.id.tvGetCode)
  TextView tvGetCode;
  /**
   * Static, so it is shared by all instances; each startCountdown call replaces the previous
   * subscription.
   */
  private static Subscription countdownSubscription;

  /**
   * 创建一个启动Intent
   */
  public static Intent newIntent() {
    // Built from the application context, so the intent can be created without an Activity at
    // hand.
    Intent intent = new Intent(GlobalContext.getInstance(), LoginActivity.class);
    intent.setAction(ACTION_LOGIN);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the @BindView fields and @OnClick handlers; every view field here is unusable until
    // this has run.
    ButterKnife.bind(this);
  }

  /**
   * 创建LoginPresenter
   *
   * @return 创建LoginPresenter
   */
  protected LoginPresenter createLoginPresenter() {
    // Subclasses can override this to supply a different LoginPresenter. The casts of presenter to
    // LoginPresenter throughout the class depend on createPresenter returning this object.
    return new LoginPresenter();
  }

  @Override protected BasePresenter createPresenter() {
    return createLoginPresenter();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // 关闭整个APP
    finishApplication();
  }

  @Override protected void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    JPushInterface.cleanTags(GlobalContext.getInstance(), 1002);
    // Only intents carrying ACTION_LOGIN try the shortcut. navigateToMain leaves only if a token
    // is already stored, so without one the login form stays on screen.
    if (getIntent() != null && ACTION_LOGIN.equals(getIntent().getAction())) {

      navigateToMain();
    }
    String userName = SharedPrefs.get(this, "userName", "").toString();
    if (!TextUtils.isEmpty(userName)) {
      editUserName.setText(userName);
      // Puts the cursor after the eleventh character, which is the end of an 11-digit number, the
      // length the code-login check below requires.
      editUserName.setSelection(11);
    }
    resizeLayout.setOnResizeListener((w, h, oldW, oldH) -> {
      // A zero old size means no earlier measurement exists, so there is nothing to compare
      // against.
      if (oldH == 0 || oldW == 0) {
        return;
      }
      // 高度增大至少200时为1，否则为2
      int type = h >= oldH && h - oldH >= 200 ? 1 : 2;

      LayoutResizeEvent event = new LayoutResizeEvent(type, h, w);
      // The event is posted 10 ms later through the view's message queue instead of during the
      // size-change callback itself.
      resizeLayout.postDelayed(() -> EventBusHelper.post(event), 10);
    });
    ((LoginPresenter) presenter).fetchUpdateInfo();
    tvGetCode.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The countdown starts before the request is sent and whatever number is in the field;
        // onStatusChanged shows a toast only when the send succeeds.
        startCountdown(tvGetCode);
        ((LoginPresenter) presenter).sendSmsCode(editUserName.getText().toString().trim());
      }
    });
    etPhoneCode.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Enables login only when the trimmed name is exactly 11 characters and the trimmed code
        // has at least 4; for example, "13800000000" with "1234" enables it, and "123" disables
        // it. This runs only when the code field changes, not when the name field changes.
        if (TextUtils.isEmpty(editUserName.getText().toString().trim())
            || editUserName.getText().toString().trim().length() != 11
            || TextUtils.isEmpty(etPhoneCode.getText().toString().trim())
            || etPhoneCode.getText().toString().trim().length() < 4) {
          btnLogin.setEnabled(false);
        } else {
          btnLogin.setEnabled(true);
        }
      }
    });
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Refills the saved name when an existing instance receives a new intent, using the same
    // cursor placement as init.
    String userName = SharedPrefs.get(this, "userName", "").toString();
    if (!TextUtils.isEmpty(userName)) {
      editUserName.setText(userName);
      editUserName.setSelection(11);
    }
  }

  @Override
  public void showAppVersion(AppVersonBean result) {
    // The version is stored globally before any check, including when it carries no version
    // string.
    GlobalContext.getInstance().setAppVersion(result);
    if (TextUtils.isEmpty(result.getVersion())) return;
    // 进行版本号的比较，看是否需要更新
    if (Double.parseDouble(result.getVersion()) > GlobalContext.getInstance().getVersionCode()) {
      // Flag 1 builds a dialog that cannot be cancelled and has no dismiss button; any other flag
      // also offers "暂不更新".
      if (result.getUpgradeFlag() == 1) {
        new MaterialDialog.Builder(this).title("更新提示")
            .cancelable(false)
            .content(result.getContent())
            .positiveText("立即更新")
            .onPositive((dialog, which) -> {
              // With an empty URL, tapping the button closes the dialog and downloads nothing.
              if (!TextUtils.isEmpty(result.getFileUrl())) {
                downloadApk(result.getFileUrl());
              }
            })
            .show();
      } else {
        new MaterialDialog.Builder(this).title("更新提示")
            .content(result.getContent())
            .positiveText("立即更新")
            .negativeText("暂不更新")
            .onPositive((dialog, which) -> {
              if (!TextUtils.isEmpty(result.getFileUrl())) {
                downloadApk(result.getFileUrl());
              }
            })
            .show();
      }
    }
  }

  /**
   * 下载并且安装APK
   */
  private void downloadApk(String fileUrl) {

    new PermissionRequester(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          if (granted) {
            // The APK goes under the app's external files directory. Naming it after the current
            // time makes every attempt create a new file.
            String apkPath = getExternalFilesDir(null) + "/beijing/apk";
            apkFile = ImageFileCache.createFile(System.currentTimeMillis() + ".apk", apkPath);
            ApkDownloader apkDownloader = new ApkDownloader();
            // ApkDownloader reports back through handler, which later installs the file kept in
            // the apkFile field.
            apkDownloader.setup(apkFile, fileUrl, handler);
            apkDownloader.downloadApk(this);
            // The handler forwards download progress to this dialog.
            progressDialog = new UpdateProgressDialog(this);
            progressDialog.show();
          } else {
            toastL("请打开存储权限");
          }
        });
  }

  /**
   * 下载并且安装APK
   */
  private void downloadAndInstall(String url) {
    // Uses a fixed file name, so each run writes to the same path.
    File apkFile = new File(getExternalFilesDir(null)
        + File.separator
        + "changan.apk");
    DownloadConfig downloadConfig = new DownloadConfig.Builder(this).setFile(apkFile)
        .setNotification((Notification) null)
        .setShowNotification(true)
        .setListener(new DownloadListener() {
          /**
           * 进度更新
           * @param totalSize 总大小
           * @param currentSize 已经下载的大小
           */
          @Override public void onProgress(int id,
              String message,
              long totalSize,
              long currentSize) {
            super.onProgress(id, message, totalSize, currentSize);

            Log.e(logTag, "downloaded size:" + currentSize + "," + totalSize);
            // Skips the division when the total size is unknown or zero. For example, 5,000,000 of
            // 20,000,000 bytes gives 0.25 × 100 = 25.
            if (totalSize <= 0) return;
            showDownloadProgress((int) ((currentSize * 1.0f / totalSize) * 100.0f));
          }

          @Override public void onFinish(int id, String file) {
            super.onFinish(id, file);
            Log.e(logTag, "onDownloadSuccess:" + file);
            dismissDownloadProgress();
          }

          @Override public void onStart(int id, String failReason) {
            super.onStart(id, failReason);
            dismissDownloadProgress();
            Log.e(logTag, "onDownloadFailure:" + failReason);
            Toast.makeText(LoginActivity.this, "下载失败:" + failReason, Toast.LENGTH_LONG).show();
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            Log.e(logTag, "onDownloadError:" + e);
            Toast.makeText(LoginActivity.this, "下载失败:" + e, Toast.LENGTH_LONG).show();
            dismissDownloadProgress();
          }
        })
        .build();
    DownloadExecutor downloadExecutor = new DownloadExecutor(downloadConfig);
    new PermissionRequester(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.REQUEST_INSTALL_PACKAGES)
        .subscribe(granted -> {
          if (granted) {
            downloadExecutor.execute(url);
          } else {
            toastL("请打开存储权限");
          }
        });
  }

  private Dialog downloadDialog;
  private View progressView;
  private ProgressBar progressBar;
  private AppCompatTextView percentTextView;

  private void showDownloadProgress(int percent) {
    // Clamps the shown value: 0 becomes 2, 50 stays 50, and anything at or above 93, such as 95,
    // is shown as 100.
    percent = percent <= 2 ? 2 : percent;
    percent = percent >= 93 ? 100 : percent;
    // The view and the dialog are created once, on first use, and then reused.
    if (progressView == null) {
      progressView = LayoutInflater.from(this).inflate(R.layout.dialog_download_layout, null);
      progressBar = progressView.findViewById(R.id.id_progress_bar);
      percentTextView = progressView.findViewById(R.id.id_percent_tip_left);
    }
    if (downloadDialog == null) {
      downloadDialog = new Dialog(this, R.style.DialogStyleBottom);
      downloadDialog.setCancelable(false);
      downloadDialog.setContentView(progressView);
    }

    // The first call only shows the dialog; bar and text are updated from the next call on.
    if (!downloadDialog.isShowing()) {
      downloadDialog.show();
    } else {
      progressBar.setProgress(percent);
      percentTextView.setText(percent + "%");
    }
  }

  private void dismissDownloadProgress() {
    // Does nothing if the dialog was never created or is already hidden.
    if (downloadDialog != null && downloadDialog.isShowing()) {
      downloadDialog.dismiss();
    }
  }


  private UpdateProgressDialog progressDialog;
  private File apkFile;
  private static final int MSG_UPDATE_PROGRESS = 1;
  private static final int MSG_INSTALL_APK = 2;
  /**
   * The no-argument Handler constructor binds to the looper of the thread building the activity,
   * so messages are handled on the main thread.
   */
  @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void handleMessage(Message msg) {
      // Codes handled: 1 carries a progress value in arg1, 2 dismisses the progress dialog and
      // installs apkFile, and the literal 3 shows an update-failed toast.
      switch (msg.what) {
        case MSG_INSTALL_APK:
          if (progressDialog != null) progressDialog.dismiss();
          new ApkDownloader().installApk(LoginActivity.this, apkFile);
          break;
        case MSG_UPDATE_PROGRESS:
          progressDialog.updateProgress(msg.arg1);
          break;
        case 3:
          toastL("更新失败，请重试");
          break;
      }
    }
  };

  @Override
  public void onStatusChanged(boolean result) {
    // A false result shows nothing.
    if (result) {
      Toast.makeText(LoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void showLoginMessage(UserLoginMessageBean result) {
    // The token and uid go into GlobalContext before navigateToMain, which reads the token from
    // there and does nothing if it is empty.
    String token = result.getAccess_token();
    String uid = result.getId();
    PushAliasSetter.setAlias(uid);
    JPushInterface.getAllTags(GlobalContext.getInstance(), 1003);
    GlobalContext.getInstance().setToken(token);
    GlobalContext.getInstance().setUid(uid);

    // 保存用户的登录名到本地
    SharedPrefs.put(this, "userName", editUserName.getText().toString().trim());
    // 向HzSDK上报登录事件
    HzSDKBean hzSDKBean = new HzSDKBean();
    // The uid fills both the mobile field and the user-name field of the event.
    hzSDKBean.setMobile(uid);
    hzSDKBean.setUserName(uid);
    hzSDKBean.setEvent(HzSDKEventType.LOGIN.getType());
    // The event gets reserve params only when the login result carries a huodong value.
    if (result.getHuodong() != null) {
      hzSDKBean.setReserveParams(DeepLinkHelper.toReserveParams(result.getHuodong()));
    }
    HzSDK.getInstance().trigger(this, hzSDKBean);

    // The pending deep link is cleared only after the event has been built and triggered.
    DeepLinkHelper.clearPending();

    //绑定Push
    ((LoginPresenter) presenter).bindPushDevice(JPushInterface.getRegistrationID(this));
    navigateToMain();
  }

  /**
   * 跳转到主页
   */
  private void navigateToMain() {
    // 用户登录信息保存在GlobalContext之中
    String token = GlobalContext.getInstance().getToken();
    // With an empty token the user stays on this screen. finish removes the login screen once the
    // main screen has started.
    if (!TextUtils.isEmpty(token)) {
      startActivity(MainActivity.createLoginIntent(token, true));
      finish();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onResizeLayoutEvent(LayoutResizeEvent event) {
    // Type 1 splits the height 0.4 to the banner and 0.6 to the form, and fades the banner in over
    // 300 ms. Any other type fades the banner out and gives the form weight 1 with a 16 dp top
    // margin.
    if (event.getType() == 1) {
      LinearLayout.LayoutParams bannerLayoutParams =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.4f);
      relativeLayout.setLayoutParams(bannerLayoutParams);
      relativeLayout.animate().alpha(1).setDuration(300).start();
      LinearLayout.LayoutParams loginParams =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.6f);
      loginContent.setLayoutParams(loginParams);
    } else {
      relativeLayout.animate().alpha(0).setDuration(300).start();
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT, 1);

      params.setMargins(0, DimensUtils.dp2px(this, 16), 0, 0);
      loginContent.setLayoutParams(params);
    }
  }

  /**
   * The name and the code are trimmed but the password is sent as typed, so its leading and
   * trailing spaces are kept.
   */
  @OnClick(R.id.btn_login)
  protected void login() {
    // 根据登录方式调用验证码登录或密码登录
    if (isIdentityLogin) {
      ((LoginPresenter) presenter).login(editUserName.getText().toString().trim(),
          etPhoneCode.getText().toString().trim(), 1);
    } else {
      ((LoginPresenter) presenter).login(editUserName.getText().toString().trim(),
          editUserPwd.getText().toString(), 0);
    }
  }

  /**
   * 点击显示帮助
   */
  @OnClick(R.id.txt_loginHelp)
  protected void showActionSheet() {
    // Ignores rapid repeated taps, as judged by ViewUtils.isFastClick.
    if (ViewUtils.isFastClick()) {
      return;
    }
    startActivity(SelectHelpActivity.createIntent());
  }

  @OnClick(R.id.btn_register)
  protected void register() {
    startActivity(RegistFirstStep1Activity.createIntent());
  }

  @OnClick(R.id.txt_identifyLogin)
  protected void setIdentity() {
    // Switches between showing the password field and the code row. The label always names the
    // mode the user can switch to.
    if (isIdentityLogin) {
      editUserPwd.setVisibility(View.VISIBLE);
      identity.setVisibility(View.GONE);
      isIdentityLogin = false;
      txtIdentifyLogin.setText("验证码登录");
    } else if (!isIdentityLogin) {
      editUserPwd.setVisibility(View.GONE);
      identity.setVisibility(View.VISIBLE);
      txtIdentifyLogin.setText("密码登录");
      isIdentityLogin = true;
    }
  }

  /**
   * An empty action attached through doOnSubscribe; it changes nothing when the countdown starts.
   */
  private static class ResetCountdown implements rx.functions.Action0 {
    @Override public void call() {

    }
  }

  /**
   * Static, so it holds only the TextView and not the activity. Each tick shows the remaining
   * seconds in grey and disables the view; completion restores the "获取验证码" label, re-enables the
   * view and turns the text red. onError does nothing, so the view keeps its last countdown state.
   */
  private static class LoginCountdownSubscriber extends rx.Subscriber {
    TextView textView;

    public LoginCountdownSubscriber(TextView textView) {
      this.textView = textView;
    }

    @Override public void onCompleted() {
      textView.setText("获取验证码");
      textView.setEnabled(true);
      textView.setTextColor(Color.RED);
    }

    @Override public void onError(Throwable e) {
    }

    @Override public void onNext(Object o) {
      // The subscriber is raw, so each emitted value must be cast to Integer.
      updateCountdownText((Integer) o);
    }

    private void updateCountdownText(Integer i) {
      // For example, a value of 59 shows "59s后重新获取".
      textView.setText(TextUtils.concat(i + "s后重新获取"));
      textView.setEnabled(false);
      textView.setTextColor(Color.parseColor("#9DA7AB"));
    }
  }

  private static void startCountdown(TextView textView) {
    // The 59-second countdown comes from the Countdown helper; its subscription replaces the one
    // stored from any earlier run.
    countdownSubscription = Countdown.countdownSeconds(59)
        .doOnSubscribe(new ResetCountdown())
        .subscribe(new LoginCountdownSubscriber(textView));
  }

  @Override protected void onResume() {
    super.onResume();
    // JPush's resume call, paired with its pause call in onPause.
    JPushInterface.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    JPushInterface.onPause(this);
  }
}
