/*
 * Backs a single-choice list of payment methods, with a balance check added. setSelected stores
 * the amount due together with the position. A click on the row at position 0 is ignored when the
 * member's money, read from GlobalContext, is below that amount. Each row shows the method's name
 * with its drawable on the left and carries the check state on the container and both text views.
 * A click that is accepted stores the index, redraws the list and calls the listener.
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.PayTypeBean;
import com.fendatix.dk.ui.widget.CheckableLinearLayout;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {
    private OnPayTypeSelectListener listener;
    private List<PayTypeBean> payTypes;
    private int selectedPosition = -1;
    /**
     * The amount due, compared with the balance when row 0 is clicked. Only setSelected changes
     * it, and it stays 0 until then.
     */
    private double payAmount=0.00f;
    private Context context;

    public PayTypeAdapter(Context context) {
        this.context = context;
    }

    public void setPayTypes(List<PayTypeBean> payTypes) {
        this.payTypes = payTypes;
        notifyDataSetChanged();
    }

    public PayTypeBean getSelectedPayType() {
        // Range check: returns null while nothing is chosen or the stored index lies past the
        // current list.
        if (selectedPosition < 0 || selectedPosition > getCount() - 1) {
            return null;
        }
        return getPayType(selectedPosition);
    }

    public void setSelected(int position,double payAmount) {
        // This early return also drops the new amount. setSelected(0, 50) while row 0 is already
        // selected keeps the earlier payAmount.
        if (selectedPosition == position) {
            return;
        }
        this.selectedPosition = position;
        this.payAmount=payAmount;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        if (selectedPosition < 0 || selectedPosition > getCount() - 1) {
            return -1;
        }
        return selectedPosition;
    }


    @Override
    public int getCount() {
        // payTypes must be set before the list asks for its count, since it is read here without a
        // null check.
        return payTypes.isEmpty() ? 0 : payTypes.size();
    }

    public PayTypeBean getPayType(int position) {
        return payTypes.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPayType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayTypeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.carpool_common_pay_item, parent, false);
            holder = new PayTypeViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (PayTypeViewHolder) convertView.getTag();
        }
        holder.position = position;
        holder.bind(getPayType(position));
        // The checked state is recomputed on every bind so that recycled rows do not keep a stale
        // check.
        holder.setChecked(position == selectedPosition);
        return convertView;
    }

    public void setOnSelectListener(OnPayTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPayTypeSelectListener {
        void onSelected();
    }

    class PayTypeViewHolder implements View.OnClickListener {
        private String label;
        private int position;
        private CheckedTextView primaryView, secondaryView;
        private CheckableLinearLayout container;

        public PayTypeViewHolder(View view, int position) {
            this.primaryView = view.findViewById(R.id.tvPrimary);
            this.secondaryView = view.findViewById(R.id.tvSecondary);
            this.container = (CheckableLinearLayout) view;
            this.container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (selectedPosition != position) {
                // Row 0 is gated by the balance. With money 30.0 and payAmount 45.5 the click
                // returns without selecting. With money 50.0, or exactly 45.5, the row is
                // selected.
                if (position==0){
                    double money = GlobalContext.getInstance().getMember().getMoney();
                    if(money<payAmount) return;
                }


                // The listener fires only after the balance check passes and the new index is
                // stored, so getSelectedPayType already returns the new method.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelected();
                }
            }
        }

        public void bind(PayTypeBean bean) {
            primaryView.setText(bean.getPayNaem());
            Drawable drawable = bean.getDrawable();
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables draws the drawable with the bounds it already has, unlike
            // setCompoundDrawablesWithIntrinsicBounds, so the bounds set above decide its size.
            primaryView.setCompoundDrawables(drawable, null, null, null);

        }

        public void setChecked(boolean checked) {

            // The container and both text views all receive the same state so that every checkable
            // style in the row matches.
            container.setChecked(checked);
            primaryView.setChecked(checked);
            secondaryView.setChecked(checked);
        }
    }
}
