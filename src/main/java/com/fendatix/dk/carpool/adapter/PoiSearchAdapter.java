/*
 * Shows a mixed list in which PoiSearchItem entries appear as address rows and any other object
 * appears as a section header showing its toString text. getItemViewType chooses between the two
 * kinds so the ListView recycles each row only into a view of its own layout, and getView sends
 * each position to the matching builder. The mode given to setData changes address rows: mode 1
 * shows the title and the formatted address, mode 2 shows the title with a history icon and hides
 * the detail line. A blank title or address is shown as "未知".
 */
package com.fendatix.dk.carpool.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.bean.PoiSearchItem;
import com.fendatix.dk.util.DensityUtils;

import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {

    private Context context;

    /**
     * Only 1 and 2 are handled. Any other value leaves an address row's texts as the layout or a
     * recycled row left them.
     */
    private int mode = 1;

    private List<?> items;

    public static final int TYPE_SECTION = 0;
    public static final int TYPE_ADDRESS = 1;

    public PoiSearchAdapter(Context context, List<Object> items) {
        // Only the application context is kept, so the adapter holds no reference to the calling
        // activity.
        this.context = context.getApplicationContext();
        this.items = items;
    }

    /**
     * The list may mix section label objects with PoiSearchItem entries. The reference is stored
     * as given, so later changes to that list show up at the next redraw.
     */
    public void setData(List<?> items, int Mode) {
        this.mode = Mode;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a PoiSearchItem, null included, becomes a section header.
        if (getItem(position) instanceof PoiSearchItem) {
            return TYPE_ADDRESS;
        }
        return TYPE_SECTION;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every value getItemViewType returns (0 and 1), since the ListView
        // keeps a separate recycle pool for each type.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_ADDRESS) {
            return getAddressView(position, convertView, parent);
        }
        return getSectionView(position, convertView, parent);
    }

    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_search_section, parent, false);
            holder = new SectionViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_section);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        Object item = getItem(position);
        // A null entry gives the header empty text rather than throwing.
        holder.titleView.setText(item == null ? null : item.toString());
        return convertView;
    }

    private View getAddressView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_for_address_search_layout, parent,
                false);
            holder = new AddressViewHolder();
            holder.iconView = convertView.findViewById(R.id.iv_type);
            holder.nameView = convertView.findViewById(R.id.tvAddressName);
            holder.detailView = convertView.findViewById(R.id.tvAddressDetail);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        // The cast holds because getView routes only PoiSearchItem positions here.
        PoiSearchItem item = (PoiSearchItem) getItem(position);
        if (mode == 1) {
            // Clears the history icon that mode 2 may have left on a recycled row.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            holder.nameView.setText(TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
            // Shows the detail line again in case mode 2 hid it on a recycled row.
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(TextUtils.isEmpty(item.getFormatAddress()) ? "未知" : item.getFormatAddress());
        } else if (mode == 2) {
            holder.nameView.setText(TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
            Drawable drawable = context.getResources().getDrawable(R.mipmap.carpool_icon_history_left);
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The 10 dp gap between icon and text is converted to pixels for the screen's density.
            holder.nameView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 10.0F));
            // Mode 2 rows show only the title, so the detail line is removed from the layout.
            holder.detailView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class SectionViewHolder {
        TextView titleView;
    }

    static class AddressViewHolder {
        ImageView iconView;
        AppCompatTextView nameView;
        AppCompatTextView detailView;
    }
}
