/*
 * Butterknife view binding for AccountingRulesActivity. The constructor looks up the title bar and
 * WebView by id and writes them into the activity's fields, and unbind clears those fields again.
 */
package com.fendatix.dk.carpool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

public class AccountingRulesActivity_ViewBinding implements Unbinder {
  private AccountingRulesActivity target;

  @UiThread
  public AccountingRulesActivity_ViewBinding(AccountingRulesActivity target) {
    // Without an explicit root view, lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountingRulesActivity_ViewBinding(AccountingRulesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type, and the quoted name
    // appears in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'titleView'", CustomTransparentTitleView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountingRulesActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webView = null;
  }
}
