/*
 * Builds the app's dialogs. Each show method inflates a layout, fills in the title, body and
 * button texts, shows the dialog, and stores it in the static currentDialog before returning it.
 * dismissDialog closes whatever that field holds. createLoadingDialog only builds its dialog,
 * leaving showing and dismissing to the caller. Showing a second dialog replaces the stored
 * reference without closing the first.
 */
package com.fendatix.dk.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;

/**
 * <p>对话框工具</p>
 */

public class DialogUtils {
    /**
     * Shared by every show method and by dismissDialog. It holds only the latest dialog, which
     * stays referenced after dismissal until the next show call replaces it.
     */
    private static Dialog currentDialog;

    /**
     * <p>创建加载对话框</p>
     *
     * @param context 上下文
     * @return 加载对话框
     */
    public static Dialog createLoadingDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.include_loading_dialog, null);
        // Only the view with id dialog_view becomes the dialog's content, sized to fill it.
        LinearLayout layout = v.findViewById(R.id.dialog_view);
        Dialog loadingDialog = new Dialog(context, R.style.DialogLoading);
        // This dialog is not stored in currentDialog, so dismissDialog does not close it.
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * visibility applies to the whole title row (View.GONE hides it), while an empty title hides
     * only the title text. The agree button runs clickListener as given, with no dismiss added, so
     * the listener has to close the dialog itself, for example through dismissDialog.
     */
    public static Dialog showAlertDialog(Context context, int visibility, String title, String contentValue, String textValueAgree, String textValueDisagree, View.OnClickListener clickListener) {
        currentDialog = new Dialog(context, R.style.DialogStyleBottom);
        View contentView = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.public_alert_dialog, null);
        // 设置信息
        LinearLayout dialogTitleLayout = contentView.findViewById(R.id.dialogTitle);
        dialogTitleLayout.setVisibility(visibility);
        TextView tvDialogTitle = contentView.findViewById(R.id.tvDialogTitle);
        TextView tvDialogContentValue = contentView.findViewById(R.id.tvDialogContentValue);
        if (!TextUtils.isEmpty(title)) {
            tvDialogTitle.setText(title);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        tvDialogContentValue.setText(contentValue);
        Button btnAgree = contentView.findViewById(R.id.btnAgree);
        Button btnDisagree = contentView.findViewById(R.id.btnDisagree);
        btnAgree.setText(textValueAgree);
        btnDisagree.setText(textValueDisagree);
        btnAgree.setOnClickListener(clickListener);
        // The listener reads currentDialog at click time. It therefore dismisses whichever dialog
        // was shown last, which is this one only if no other show call came in between.
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
            }
        });
        currentDialog.setContentView(contentView);
        currentDialog.show();
        return currentDialog;
    }

    public static void dismissDialog() {
        // Does nothing when no dialog was shown or the stored one is already hidden.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    /**
     * 显示车辆详情中查看收费标准的对话框
     *
     * @return Dialog
     */
    public static Dialog showVehiclePriceDialog(Context context, String title, String contentValue, String textValueAgree, View.OnClickListener clickListener) {
        currentDialog = new Dialog(context, R.style.DialogStyleBottom);
        View contentView = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.layout_dialog_vehicle_price, null);
        // 设置信息
        TextView tvDialogTitle = contentView.findViewById(R.id.tvDialogTitle);
        TextView tvDialogContentValue = contentView.findViewById(R.id.tvDialogContentValue);
        if (!TextUtils.isEmpty(title)) {
            tvDialogTitle.setText(title);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        // contentValue is parsed as HTML, so markup in it is rendered instead of shown as literal
        // text.
        tvDialogContentValue.setText(Html.fromHtml(contentValue));
        Button btnAgree = contentView.findViewById(R.id.btnAgree);
        Button btnDisagree = contentView.findViewById(R.id.btnDisagree);
        View viewVerticalLine = contentView.findViewById(R.id.viewVerticalLine);
        btnAgree.setText(textValueAgree);
        // Hiding the second button and the divider turns the two-button layout into a
        // single-button dialog.
        btnDisagree.setVisibility(View.GONE);
        viewVerticalLine.setVisibility(View.GONE);
        btnAgree.setOnClickListener(clickListener);
        currentDialog.setContentView(contentView);
        currentDialog.show();
        return currentDialog;
    }

    /**
     * 显示自定义标题和按钮文字的对话框
     *
     * @return Dialog
     */
    public static Dialog showCustomDialog(Context context, String title, String contentValue, String textValueAgree, View.OnClickListener clickListener) {
        // Follows the same steps as showVehiclePriceDialog and differs only in the layout it
        // inflates.
        currentDialog = new Dialog(context, R.style.DialogStyleBottom);
        View contentView = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.layout_dialog_custom, null);
        // 设置信息
        TextView tvDialogTitle = contentView.findViewById(R.id.tvDialogTitle);
        TextView tvDialogContentValue = contentView.findViewById(R.id.tvDialogContentValue);
        if (!TextUtils.isEmpty(title)) {
            tvDialogTitle.setText(title);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        tvDialogContentValue.setText(Html.fromHtml(contentValue));
        Button btnAgree = contentView.findViewById(R.id.btnAgree);
        Button btnDisagree = contentView.findViewById(R.id.btnDisagree);
        View viewVerticalLine = contentView.findViewById(R.id.viewVerticalLine);
        btnAgree.setText(textValueAgree);
        btnDisagree.setVisibility(View.GONE);
        viewVerticalLine.setVisibility(View.GONE);
        btnAgree.setOnClickListener(clickListener);
        currentDialog.setContentView(contentView);
        currentDialog.show();
        return currentDialog;
    }

}
