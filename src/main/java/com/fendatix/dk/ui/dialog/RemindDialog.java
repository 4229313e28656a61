/*
 * Shows a full-width reminder dialog in one of two modes: asking the user to turn on
 * notifications, or telling them the located city has changed. The type given to the constructor
 * picks the text in onCreate and decides what confirm does, while cancel only dismisses.
 */
package com.fendatix.dk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.utils.CarpoolPermissionUtils;

/**
 * 提醒的dialog,用来提醒用户
 * 1,是否打开过通知栏权限
 * 2,定位城市是否发生变化
 */

public class RemindDialog extends Dialog implements View.OnClickListener {
    /**
     * Any type other than TYPE_NOTIFICATION is handled as the location-change mode.
     */
    public static final int TYPE_NOTIFICATION = 0x01;
    public static final int TYPE_LOCATION_CHANGE = 0x02;
    /**
     * City name placed into the location-change text. With the two-argument constructor it stays
     * null, and String.format writes it as "null".
     */
    private String newLocation;
    private Context context;
    private int type;
    private Activity activity;
    private OnConfirmListener callback;
    private TextView contentView;

    public RemindDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    public RemindDialog(Context con, int type, String msg) {
        super(con);
        this.context = con;
        this.type = type;
        this.newLocation = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context must be an Activity; any other Context makes this cast throw.
        activity = (Activity) context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = dm.widthPixels;
        getWindow().setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_car_remind, null);
        contentView = view.findViewById(R.id.tv_content);
        TextView sure = view.findViewById(R.id.tv_sure);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
        if (type == TYPE_NOTIFICATION) {
            contentView.setText(context.getResources().getString(R.string.txt_notifaction));
        } else {
            // The location-change string is a format pattern that takes newLocation. The button
            // captions are set only in this mode, so notification mode keeps the captions from the
            // layout.
            String content = String.format(getContext().getResources().getString(R.string.txt_location_change), newLocation);
            contentView.setText(content);
            cancel.setText(getContext().getString(R.string.app_cancel));
            sure.setText(getContext().getString(R.string.app_confirm));
        }
        setContentView(view);

    }

    /**
     * 设置确定按钮回调
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.callback = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Notification mode opens the system notification settings. Location mode calls
                // the listener, which must be set beforehand because it is not null-checked. Both
                // modes then dismiss.
                if (type == TYPE_NOTIFICATION) {
                    CarpoolPermissionUtils.openNotificationSetting(context);
                } else {
                    callback.onConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnConfirmListener {
        void onConfirm();
    }

}
