/*
 * PopupWindow that lets the user pick a passenger count from a grid backed by
 * PassengerCountAdapter. The constructor inflates the layout and wires the close button to dismiss
 * and the confirm button to the registered PassengersNumberListener. It also chooses the title and
 * the preselected grid position from orderType. The listener reads the choice back through
 * getPassengerNum, and closing the popup after confirm is left to the listener.
 */
package com.fendatix.dk.carpool.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.adapter.PassengerCountAdapter;

public class ChoosePassengersNumberView extends PopupWindow {
    private Context context;

    /**
     * orderType 1 preselects grid position 3 with the txt_choose_carowner_number title; any other
     * value preselects position 0 with the passenger title.
     */
    public ChoosePassengersNumberView(Context context, int orderType) {
        super(context);
        this.context = context;
        /*设置layout大小*/
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The touch interceptor below consumes every touch only while the popup is focusable and
        // outside touch is off, as set here.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        /*设置背景透明*/
        this.setBackgroundDrawable(new ColorDrawable(0x00));
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.carpool_layout_choose_passenger, null);
        GridView gridView = view.findViewById(R.id.gridView);
        TextView tvTitle = view.findViewById(R.id.tvTitleText);
        View close = view.findViewById(R.id.ivClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnPassengersListener must be called before the confirm tap, because
                // passengersListener is used without a null check.
                passengersListener.onPassengersChosen(ChoosePassengersNumberView.this);
            }
        });
        passengerAdapter = new PassengerCountAdapter(context);
        gridView.setAdapter(passengerAdapter);
        setContentView(view);
        if (orderType == 1) {
            passengerAdapter.setSelectedPosition(3);
            tvTitle.setText(this.context.getResources().getString(R.string.txt_choose_carowner_number));
        } else {
            passengerAdapter.setSelectedPosition(0);
            tvTitle.setText(this.context.getResources().getString(R.string.txt_choose_passengers_number));
        }
        // Each touch is redispatched straight to the content view. Returning true then skips the
        // popup's own handling, so a tap outside the content does not dismiss it; only the close
        // button or the listener closes it.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isOutsideTouchable()) {
                    View contentView = getContentView();
                    if (null != contentView) {
                        contentView.dispatchTouchEvent(event);
                    }
                }

                return isFocusable() && !isOutsideTouchable();
            }
        });

    }


    private PassengersNumberListener passengersListener;
    private final PassengerCountAdapter passengerAdapter;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;


    public void setOnPassengersListener(PassengersNumberListener conforn) {
        this.passengersListener = conforn;
    }


    public interface PassengersNumberListener {
        void onPassengersChosen(ChoosePassengersNumberView pickPassengersView);
    }

    /**
     * Returns whatever PassengerCountAdapter reports as selected, which starts at the position set
     * in the constructor.
     */
    public String getPassengerNum() {
        return passengerAdapter.getSelectedItem();
    }
}
