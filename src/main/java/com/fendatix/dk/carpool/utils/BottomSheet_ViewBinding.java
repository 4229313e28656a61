/*
 * Connects a BottomSheet to its layout by finding the required itemContainer and cancel views
 * under a source view and routing cancel taps to onCancelClick. The one-argument constructor uses
 * the window's decor view as that source, so the content view must be set first; unbind detaches
 * the listener and clears both references.
 */
package com.fendatix.dk.carpool.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class BottomSheet_ViewBinding implements Unbinder {
	private BottomSheet target;

	private View cancelView;

	@UiThread
	public BottomSheet_ViewBinding(BottomSheet target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BottomSheet_ViewBinding(final BottomSheet target, View source) {
		this.target = target;

		View view;
		target.llContainer = Utils.findRequiredViewAsType(source, R.id.itemContainer, "field 'llContainer'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
		cancelView = view;
		// Debounced so that a burst of taps on cancel does not all reach onCancelClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCancelClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		BottomSheet target = this.target;
		// Guards against unbinding twice; the second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llContainer = null;

		cancelView.setOnClickListener(null);
		cancelView = null;
	}
}
