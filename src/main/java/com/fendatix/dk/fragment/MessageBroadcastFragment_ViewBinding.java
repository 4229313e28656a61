/*
 * Assigns MessageBroadcastFragment's three empty-state views by id from the inflated source,
 * casting each one to its field type and throwing when one is missing or mismatched. unbind clears
 * them and detaches the target, so a second call throws IllegalStateException.
 */
package com.fendatix.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class MessageBroadcastFragment_ViewBinding implements Unbinder {
  private MessageBroadcastFragment target;

  @UiThread
  public MessageBroadcastFragment_ViewBinding(MessageBroadcastFragment target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImageView'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBroadcastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.emptyImageView = null;
    target.emptyText = null;
  }
}
