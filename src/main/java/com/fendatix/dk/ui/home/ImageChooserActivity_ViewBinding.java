/*
 * Finds the camera, album and cancel buttons and the dialog container by id and assigns them to
 * ImageChooserActivity's fields. The single-argument constructor uses the activity window's decor
 * view as the search root. unbind clears the four fields. It throws if called after the binding
 * was already cleared.
 */
package com.fendatix.dk.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatix.dk.R;

public class ImageChooserActivity_ViewBinding implements Unbinder {
    private ImageChooserActivity target;

    @UiThread
    public ImageChooserActivity_ViewBinding(ImageChooserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageChooserActivity_ViewBinding(ImageChooserActivity target, View source) {
        this.target = target;

        // Each call throws if the id is missing or the view has another class. The string names
        // the field in the message.
        target.btn_camera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btn_camera'", Button.class);
        target.btn_fromphoto = Utils.findRequiredViewAsType(source, R.id.btn_fromphoto, "field 'btn_fromphoto'", Button.class);
        target.btnLoginCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnLoginCancel'", Button.class);
        target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.layout_dialog, "field 'dialogLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageChooserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind throw.
        this.target = null;

        target.btn_camera = null;
        target.btn_fromphoto = null;
        target.btnLoginCancel = null;
        target.dialogLayout = null;
    }
}
