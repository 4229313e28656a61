/*
 * Shows map search results (AMap PoiItem) in two row layouts. PoiItemViewTypeProvider picks a type
 * per item from whether its snippet is empty and maps each type to a layout. bindItem then fills
 * the name, and the address only for the full layout. Adding a type means updating
 * resolveItemType, getLayoutId, getViewTypeCount and the switch in bindItem together.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.fendatix.common.adapter.IMulItemViewType;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;

import java.util.List;

public class PoiAdapter extends SuperAdapter {


    /**
     * The view-type provider decides each row's type and layout, normally through
     * PoiItemViewTypeProvider.
     */
    public PoiAdapter(Context context, List items, IMulItemViewType mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindItem((SuperViewHolder) holder, viewType, layoutPosition, (PoiItem) item);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, PoiItem item) {
        // Any other view type leaves the row's text untouched.
        switch (viewType) {
            case TYPE_TITLE_ONLY:
                holder.setText(R.id.poi_name, item.getTitle());
                break;
            case TYPE_DEFAULT:
                holder.setText(R.id.poi_name, item.getTitle());
                holder.setText(R.id.poi_address, item.getSnippet());
                break;
        }
    }

    /**
     * The type constants are shared by bindItem and the provider, so both agree on what each value
     * means.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_TITLE_ONLY = 1;
    private static final int TYPE_RESERVED = 2;


    public static class PoiItemViewTypeProvider implements IMulItemViewType {

        @Override
        public int getItemViewType(int position, Object poiItem) {
            return resolveItemType(position, (PoiItem) poiItem);
        }

        /**
         * The position is ignored. A null or empty snippet gives TYPE_TITLE_ONLY, so items without
         * an address use the name-only layout.
         */
        public int resolveItemType(int position, PoiItem poiItem) {
            if (TextUtils.isEmpty(poiItem.getSnippet())) {
                return TYPE_TITLE_ONLY;
            }
            return TYPE_DEFAULT;
        }

        @Override
        public int getLayoutId(int viewType) {
            int resId;
            // Any type other than TYPE_TITLE_ONLY, including unknown ones, falls through to the
            // default layout.
            switch (viewType) {
                case TYPE_TITLE_ONLY:
                    resId = R.layout.activity_cab_search_poi_list_item2;
                    break;
                case TYPE_DEFAULT:
                default:
                    resId = R.layout.activity_cab_search_poi_list_item;
                    break;
            }
            return resId;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two values resolveItemType can return.
            return 2;
        }
    }

}
