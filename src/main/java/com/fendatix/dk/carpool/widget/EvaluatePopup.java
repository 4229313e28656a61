/*
 * Builds a rating popup for a carpool order that works in two modes. In single-tag mode a grid
 * shows an existing evaluation read-only, with its score, remark and tags, and the confirm button
 * hidden. In multi-tag mode two lists of selectable tags, a rating bar and a comment field feed a
 * submit callback. Builder.build sets the mode, then binds the order, then supplies the tag lists
 * in multi-tag mode only, because bindOrder and initLists both branch on multiTag. The static
 * firstSelection flag is shared by every instance and is reset when a Builder-made popup is
 * dismissed.
 */
package com.fendatix.dk.carpool.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fendatix.common.widget.MyGridView;
import com.fendatix.common.widget.MyListView;
import com.fendatix.dk.R;
import com.fendatix.dk.carpool.adapter.EvaluationTagAdapter;
import com.fendatix.dk.carpool.adapter.EvaluationTagSelectAdapter;
import com.fendatix.dk.carpool.bean.EvaliationTagBean;
import com.fendatix.dk.carpool.bean.EvaliationTagChildBean;
import com.fendatix.dk.carpool.bean.OrderDetailbean;
import com.fendatix.dk.carpool.utils.IntentUtils;
import com.fendatix.dk.carpool.utils.ImageLoader;
import com.fendatix.dk.carpool.utils.StringListUtils;
import com.fendatix.dk.util.DensityUtils;
import com.fendatix.dk.ui.widget.CheckableLinearLayout;

import java.util.Calendar;
import java.util.List;

/**
 * 功能：评价窗
 *
 */
public class EvaluatePopup extends PopupWindow {

    /**
     * Shared by all instances. While it is true, the first tag tap does not clear the opposite
     * list. Each tag handler sets it to false, and the Builder's dismiss listener sets it back to
     * true.
     */
    public static boolean firstSelection = true;
    private Context                     context;
    private OnSubmitListener            listener;
    private TextView                    callButton;
    private TextView                    plateView;
    private CharSequence                carInfo;
    private CharSequence                scoreText;
    private CharSequence                licensePlate;
    private ImageView                   avatarView;
    private TextView                    nameView;
    private TextView                    scoreView;
    private int                         iconRes;
    private String                      avatarUrl;
    private EvaluationTagAdapter        gridAdapter;
    private EvaluationTagSelectAdapter  leftAdapter;
    private EvaluationTagSelectAdapter  rightAdapter;
    private List<EvaliationTagChildBean> leftTags;
    private List<EvaliationTagChildBean> rightTags;
    /**
     * Maps list position to the tag id, as a string, for the checked tags on each side. On submit
     * the left map is used unless it is empty.
     */
    private SparseArray leftSelected  = new SparseArray<>();
    private SparseArray rightSelected = new SparseArray<>();
    private MyListView  leftList;
    private MyListView  rightList;
    private MyGridView  gridView;
    private LinearLayout tagLayout;
    private LinearLayout contentLayout;
    private TextView     confirmButton;
    private EditText     adviceInput;
    private RatingBarView ratingBar;
    private boolean    multiTag;
    private OrderDetailbean order;




    public EvaluatePopup(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EvaluatePopup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    /**
     * Runs from both constructors before any setter, so multiTag is still false here and initLists
     * builds the grid adapter. The multi-tag lists are built later, when setTags calls initLists
     * again.
     */
    private void init() {
        // 软键盘不会挡着popupwindow
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 设置SoftInputMode
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.carpool_layout_evaluate_pop, null);
        setContentView(view);
        leftList = view.findViewById(R.id.leftList);
        rightList = view.findViewById(R.id.rightList);
        gridView = view.findViewById(R.id.gridView);
        tagLayout = view.findViewById(R.id.llList);
        adviceInput = view.findViewById(R.id.etAdviceInfo);
        ratingBar = view.findViewById(R.id.rb_performance);
        contentLayout = view.findViewById(R.id.llView);
        initLists();
        confirmButton = view.findViewById(R.id.tvConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null)
                    return;

                // Checks run in order: with no listener the tap is ignored silently, then a zero
                // rating and then an empty tag selection each show a toast and stop before
                // onSubmit.
                if (ratingBar.getCurrentRating() == 0){
                    Toast.makeText(context, "请选择评分", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (leftSelected.size() == 0 && rightSelected.size() == 0){
                    Toast.makeText(context, "请选择评价标签", Toast.LENGTH_SHORT).show();
                    return;
                }


                String advice = adviceInput.getText().toString().trim();
                // Tag ids come from the left map unless it is empty, in which case the right map
                // is used; for example, an empty left map and a right map of {2 → "15"} pass the
                // joined right values.
                listener.onSubmit(advice,ratingBar.getCurrentRating(), leftSelected.size() == 0 ? StringListUtils.joinValues(rightSelected) : StringListUtils.joinValues(leftSelected));


            }
        });
        callButton = view.findViewById(R.id.tvPercentage);
        avatarView = view.findViewById(R.id.ivHead);
        plateView = view.findViewById(R.id.tvLicensePlateNum);
        nameView = view.findViewById(R.id.tvFullName);
        scoreView = view.findViewById(R.id.tvEvaluate);

        // At this point iconRes is still 0 and licensePlate and avatarUrl are still null; the real
        // values arrive later through the setters, which write straight to these views.
        callButton.setBackgroundResource(iconRes);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the order's mobile number as a tel: URI. It reads order at tap time, so
                // bindOrder must have run first.
                IntentUtils.openUri(context, Intent.ACTION_DIAL, "tel:" + order.getMobile());
            }
        });
        plateView.setText(licensePlate);
        ImageLoader.loadCircleImage(avatarUrl, avatarView);

        ButterKnife.bind(view);



    }

    public void setListener(OnSubmitListener listener){
        this.listener = listener;
    }


    /**
     * Each of these setters stores the value and, if its view has been looked up, updates that
     * view at once.
     */
    public void setLicensePlate(CharSequence licensePlate) {
        this.licensePlate = licensePlate;
        if (plateView != null) {
            plateView.setVisibility(View.VISIBLE);
            plateView.setText(licensePlate);
        }
    }

    public void setCarInfo(CharSequence carInfo) {
        this.carInfo = carInfo;
        if (nameView != null) {
            nameView.setText(carInfo);
        }

    }

    public void setScoreText(CharSequence scoreText) {
        this.scoreText = scoreText;
        if (scoreView != null) {
            scoreView.setText(scoreText);
        }
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        if (avatarView != null)
            ImageLoader.loadCircleImage(avatarUrl, avatarView);
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        if (callButton != null) {
            callButton.setVisibility(View.VISIBLE);
            callButton.setBackgroundResource(iconRes);
        }
    }

    /**
     * Switches visibility between the grid (single-tag) and the two-list layout (multi-tag). It
     * does not rebuild adapters, so initLists must still run for the new mode.
     */
    public void setMultiTag(boolean multiTag) {
        this.multiTag = multiTag;
        if (gridView != null && tagLayout != null) {
            gridView.setVisibility(multiTag ? View.GONE : View.VISIBLE);
            tagLayout.setVisibility(multiTag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores both lists and calls initLists, which in multi-tag mode creates fresh select adapters
     * with new listeners.
     */
    public void setTags(List<EvaliationTagChildBean> leftTags, List<EvaliationTagChildBean> rightTags) {
        this.leftTags = leftTags;
        this.rightTags = rightTags;
        initLists();
    }

    /**
     * The order fields fill the header in both modes. bean is read only in single-tag mode, where
     * it supplies the stored score, remark and tag list.
     */
    public void bindOrder(OrderDetailbean order, EvaliationTagBean bean) {
        this.order = order;
        setLicensePlate(order.getCarNo());
        setAvatarUrl(order.getHeadImage());
        Calendar calendar = Calendar.getInstance();
        // The call icon is shown only while the current time in milliseconds is before the order's
        // mobile expiry time; after that the call button is hidden.
        if (calendar.getTimeInMillis() < order.getMobileExpiryTime()) {
            setIconRes(R.mipmap.carpool_icon_call);
        } else {
            callButton.setVisibility(View.GONE);
        }
        // The name line joins the car model and the driver name with a middle dot; for example,
        // "X" and "Y" give "X·Y".
        setCarInfo(order.getCarModel() + "·" + order.getName());
        setScoreText(String.valueOf(order.getScore()));

        // Single-tag mode shows a finished evaluation. The rating comes from bean's score cast to
        // int and the confirm button is hidden. The remark is shown in a disabled input, or the
        // input is hidden if the remark is empty.
        if (!multiTag) {
            ratingBar.setStarClickable(true);
            ratingBar.setCheckedIndex((int) bean.getScore());
            confirmButton.setVisibility(View.GONE);
            if(TextUtils.isEmpty(bean.getRemark())){
                adviceInput.setVisibility(View.GONE);
            }else{
                adviceInput.setText(bean.getRemark());
                adviceInput.setFocusable(false);
                adviceInput.setEnabled(false);
            }



            // Relies on the gridAdapter that initLists created during construction while multiTag
            // was false.
            gridAdapter.setTags(bean.getEvaluationList());

        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Both modes use the same background. Multi-tag mode uses 30dp bottom padding and single-tag
     * mode 70dp, converted to pixels by DensityUtils.dp2px.
     */
    public void initLists() {
        if (multiTag) {
            contentLayout.setPadding(0, DensityUtils.dp2px(context, 30), 0, DensityUtils.dp2px(context, 30));

            contentLayout.setBackgroundResource(R.drawable.carpool_bg_passenger_runing);
            tagLayout.setVisibility(View.VISIBLE);
            leftAdapter = new EvaluationTagSelectAdapter(context);
            rightAdapter = new EvaluationTagSelectAdapter(context);
            leftAdapter.setTags(leftTags);
            rightAdapter.setTags(rightTags);
            leftAdapter.setOnTagSelectListener(new EvaluationTagSelectAdapter.OnTagSelectListener() {
                @Override
                public void onTagSelected(CheckableLinearLayout container, CheckedTextView checkable, int position, EvaliationTagChildBean bean) {
                    // Once any tag has been tapped, a tap on the left list clears every check mark
                    // and selection on the right, so a submission carries tags from one side only.
                    if (!firstSelection) {
                        rightSelected.clear();
                        for (int i = 0; i < rightTags.size(); i++) {
                            rightTags.get(i).setChecked(false);
                        }
                        rightAdapter.setTags(rightTags);
                        rightAdapter.notifyDataSetChanged();
                    }

                    // Toggle: a row whose container and text are both checked is unchecked and its
                    // position removed; otherwise it is checked and its position mapped to the tag
                    // id.
                    if (container.isChecked() && checkable.isChecked()) {
                        container.setChecked(false);
                        checkable.setChecked(false);
                        bean.setChecked(false);
                        leftSelected.remove(position);
                    } else {
                        container.setChecked(true);
                        checkable.setChecked(true);
                        bean.setChecked(true);
                        leftSelected.put(position, String.valueOf(bean.getTagId()));
                    }

                    firstSelection = false;


                }
            });
            rightAdapter.setOnTagSelectListener(new EvaluationTagSelectAdapter.OnTagSelectListener() {
                @Override
                public void onTagSelected(CheckableLinearLayout container, CheckedTextView checkable, int position, EvaliationTagChildBean bean) {

                    // Mirrors the left handler: it clears the left side's selection and check
                    // marks before toggling the tapped right tag.
                    if (!firstSelection) {
                        leftSelected.clear();
                        for (int i = 0; i < leftTags.size(); i++) {
                            leftTags.get(i).setChecked(false);
                        }
                        leftAdapter.setTags(leftTags);
                        leftAdapter.notifyDataSetChanged();
                    }

                    if (container.isChecked() && checkable.isChecked()) {
                        container.setChecked(false);
                        checkable.setChecked(false);
                        bean.setChecked(false);
                        rightSelected.remove(position);
                    } else {
                        bean.setChecked(true);
                        container.setChecked(true);
                        checkable.setChecked(true);
                        rightSelected.put(position, String.valueOf(bean.getTagId()));
                    }

                    firstSelection = false;
                }
            });
            leftList.setAdapter(leftAdapter);
            leftList.setDivider(context.getResources().getDrawable(R.drawable.divider_white_10));
            rightList.setAdapter(rightAdapter);
            rightList.setDivider(context.getResources().getDrawable(R.drawable.divider_white_10));
        } else {
            contentLayout.setPadding(0, DensityUtils.dp2px(context, 30), 0, DensityUtils.dp2px(context, 70));
            contentLayout.setBackgroundResource(R.drawable.carpool_bg_passenger_runing);
            gridView.setVisibility(View.VISIBLE);
            gridAdapter = new EvaluationTagAdapter(context);
            gridView.setAdapter(gridAdapter);
        }
    }


    /**
     * Receives the trimmed comment text, the star rating and the chosen tag ids joined by
     * StringListUtils.joinValues.
     */
    public interface OnSubmitListener {
        void onSubmit(String advice,float score,String evaluationIds);
    }



    /**
     * Collects the mode, order, evaluation, tag lists and listener, and applies them in the order
     * the popup needs when build is called.
     */
    public static class Builder {

        private Context                     context;
        private boolean                     multiTag;
        private OrderDetailbean               order;
        private EvaliationTagBean             evaluation;
        private List<EvaliationTagChildBean>  leftTags;
        private List<EvaliationTagChildBean>  rightTags;
        private OnSubmitListener            listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMultiTag(boolean multiTag) {
            this.multiTag = multiTag;
            return this;
        }

        public Builder setEvaluation(OrderDetailbean order,EvaliationTagBean evaluation) {
            this.order = order;
            this.evaluation = evaluation;
            return this;
        }


        public Builder setListener(OnSubmitListener listener) {
            this.listener = listener;
            return this;
        }


        public Builder setTags(List<EvaliationTagChildBean> leftTags, List<EvaliationTagChildBean> rightTags) {
            this.leftTags = leftTags;
            this.rightTags = rightTags;
            return this;
        }


        public EvaluatePopup build() {
            EvaluatePopup popup = new EvaluatePopup(context);
            popup.setMultiTag(this.multiTag);
            // bindOrder must come after setMultiTag, since it branches on the mode to show or hide
            // the confirm button and to fill the grid.
            popup.bindOrder(order,evaluation);
            if (this.multiTag)
                popup.setTags(leftTags, rightTags);
            popup.setListener(listener);
            // Resetting firstSelection on dismiss means the first tap in the next popup skips
            // clearing the opposite list.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    firstSelection = true;
                }
            });
            return popup;
        }

    }
}
