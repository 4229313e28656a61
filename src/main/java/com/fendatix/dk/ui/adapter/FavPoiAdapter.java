/*
 * Shows saved favourite addresses in a list with two row layouts, which FavPoiItemType picks per
 * item. Rows whose description is empty use a name-only layout, and the rest show name and
 * description. SuperAdapter calls onBind, which casts each item to AddressFavBean and fills the
 * row for its view type. Each row's delete button removes the item from the adapter's list and
 * then deletes it from storage through AddressFavService.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fendatix.common.adapter.IMulItemViewType;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.AddressFavBean;
import com.fendatix.dk.database.AddressFavService;

import java.util.List;

public class FavPoiAdapter extends SuperAdapter {

    public FavPoiAdapter(Context context, List data, IMulItemViewType mulItemViewType) {
        super(context, data, mulItemViewType);
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindFav((SuperViewHolder) holder, viewType, layoutPosition, (AddressFavBean) item);
    }

    /**
     * viewType comes from FavPoiItemType.typeOf, so it is TYPE_WITH_DESC or TYPE_NO_DESC; any
     * other value leaves the row unfilled.
     */
    public void bindFav(SuperViewHolder holder, int viewType, int layoutPosition, AddressFavBean item) {
        switch (viewType) {
            case TYPE_WITH_DESC:{
                holder.setText(R.id.poi_name, item.getCsfaAddress());
                holder.setText(R.id.poi_address, item.getCsfaDescription());
                // A new listener is made on each bind and captures this row's item, so a recycled
                // view deletes the bean it currently shows.
                holder.setOnClickListener(R.id.poi_delete, new DeleteClickListener(item));
                break;
            }
            case TYPE_NO_DESC: {
                holder.setText(R.id.poi_name, item.getCsfaAddress());
                holder.setOnClickListener(R.id.poi_delete, new DeleteClickListener(item));
                break;
            }
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        AddressFavBean bean;
        DeleteClickListener(AddressFavBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // The bean leaves the adapter's data first and is then deleted through
            // AddressFavService; both calls get the same bean instance.
            remove(bean);
            AddressFavService.deleteFav(bean);
        }
    }

    private static final int TYPE_WITH_DESC = 0;
    private static final int TYPE_NO_DESC = 1;
    private static final int TYPE_EXTRA = 2;

    public static class FavPoiItemType implements IMulItemViewType {
        @Override
        public int getItemViewType(int position, Object item) {
            return typeOf(position, (AddressFavBean) item);
        }

        public int typeOf(int position, AddressFavBean item) {
            // TextUtils.isEmpty treats null and "" alike, so a bean with no description gets the
            // name-only layout.
            if (TextUtils.isEmpty(item.getCsfaDescription())) {
                return TYPE_NO_DESC;
            }
            return TYPE_WITH_DESC;
        }

        @Override
        public int getLayoutId(int viewType) {
            switch (viewType) {
                case TYPE_NO_DESC: {
                    return R.layout.activity_cab_fav_poi_list_item2;
                }
            }
            // Every type other than TYPE_NO_DESC, including TYPE_WITH_DESC, uses the default
            // layout.
            return R.layout.activity_cab_fav_poi_list_item;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two values typeOf can return.
            return 2;
        }
    }
}
