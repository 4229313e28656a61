/*
 * Binds LoginActivity's fields to views in its layout and wires four clickable views to its login,
 * setIdentity, showActionSheet and register methods. Each clicked view is also kept in a field of
 * its own so that unbind can remove its listener. unbind nulls the activity's fields, drops the
 * listeners and may run only once.
 */
package com.fendatix.dk.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.widget.CustomEditText;
import com.fendatix.dk.ui.widget.CustomPwdEditText;
import com.fendatix.dk.ui.widget.ResizeLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already released.
   */
  private LoginActivity target;

  /**
   * Kept only so that unbind can detach the login button's click listener.
   */
  private View viewLogin;

  private View viewIdentifyLogin;

  private View viewLoginHelp;

  private View viewRegister;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.etPhoneCode, "field 'etPhoneCode'", EditText.class);
    // One view serves as both the btnLogin field and the login click target, so it is found once
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'resizeLayout'", ResizeLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_loginBanner, "field 'relativeLayout'", RelativeLayout.class);
    target.loginContent = Utils.findRequiredViewAsType(source, R.id.layout_loginContent, "field 'loginContent'", RelativeLayout.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_userName, "field 'editUserName'", CustomEditText.class);
    target.editUserPwd = Utils.findRequiredViewAsType(source, R.id.edit_userPwd, "field 'editUserPwd'", CustomPwdEditText.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_identifyLogin, "field 'txtIdentifyLogin' and method 'setIdentity'");
    target.txtIdentifyLogin = Utils.castView(view, R.id.txt_identifyLogin, "field 'txtIdentifyLogin'", TextView.class);
    viewIdentifyLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIdentity();
      }
    });
    // This view has no field in the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.txt_loginHelp, "method 'showActionSheet'");
    viewLoginHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showActionSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetCode = null;
    target.etPhoneCode = null;
    target.btnLogin = null;
    target.resizeLayout = null;
    target.relativeLayout = null;
    target.loginContent = null;
    target.editUserName = null;
    target.editUserPwd = null;
    target.identity = null;
    target.txtIdentifyLogin = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewIdentifyLogin.setOnClickListener(null);
    viewIdentifyLogin = null;
    viewLoginHelp.setOnClickListener(null);
    viewLoginHelp = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
