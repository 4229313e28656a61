/*
 * Binds JobApproveActivity's annotated fields to views found under a root view. It also routes
 * clicks on previewImage to onUploadClick and clicks on submitBtn to onSubmit, each through a
 * DebouncingOnClickListener. unbind clears those fields and listeners; it can run only once.
 */
package com.fendatix.dk.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;
import com.fendatix.dk.ui.user.view.JobInputView;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class JobApproveActivity_ViewBinding implements Unbinder {
  private JobApproveActivity target;

  private View previewView;

  private View submitView;

  @UiThread
  public JobApproveActivity_ViewBinding(JobApproveActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; a
    // required view that cannot be found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobApproveActivity_ViewBinding(final JobApproveActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleView.class);
    target.jobInputView = Utils.findRequiredViewAsType(source, R.id.job_input_view, "field 'jobInputView'", JobInputView.class);
    target.tvClickUpload = Utils.findRequiredViewAsType(source, R.id.tv_click_upload, "field 'tvClickUpload'", TextView.class);
    // One lookup serves as both field and click target; it is kept in previewView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'previewImage' and method 'onUploadClick'");
    target.previewImage = Utils.castView(view, R.id.iv_preview, "field 'previewImage'", ImageView.class);
    previewView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not start two
    // permission flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onSubmit'");
    target.submitBtn = Utils.castView(view, R.id.btn_submit, "field 'submitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobApproveActivity target = this.target;
    // A second unbind throws, because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.jobInputView = null;
    target.tvClickUpload = null;
    target.previewImage = null;
    target.submitBtn = null;

    // Removing the listeners drops the views' references back into the activity.
    previewView.setOnClickListener(null);
    previewView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
