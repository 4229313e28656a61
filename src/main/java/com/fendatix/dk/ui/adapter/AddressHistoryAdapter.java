/*
 * Binds recent-search address rows into a list, with one of two row layouts for each item. The
 * nested AddressHistoryViewType picks each item's view type from whether its description is empty
 * and maps that type to a layout. onBind then fills the name, and fills the description line only
 * for the described type. The outer adapter and the nested class share the type constants, so both
 * sides must agree on their values.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.fendatix.common.adapter.IMulItemViewType;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.AddressHistoryBean;

import java.util.List;

/**
 * 最近搜索Adapter
 */
public class AddressHistoryAdapter extends SuperAdapter<AddressHistoryBean> {

    /**
     * View type constants shared by onBind and the nested view-type class; changing one value
     * means checking both switches.
     */
    private static final int TYPE_WITH_DESCRIPTION = 0;
    private static final int TYPE_NAME_ONLY = 1;
    private static final int TYPE_OTHER = 2;


    public AddressHistoryAdapter(Context context, List<AddressHistoryBean> items, IMulItemViewType mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AddressHistoryBean item) {
        // Example: an item with address "A" and description "B" gets type 0 and fills both
        // poi_name and poi_address; with an empty description it gets type 1 and only poi_name is
        // set. Type 2 and unknown values bind nothing.
        switch (viewType) {
            case TYPE_WITH_DESCRIPTION:
                holder.setText(R.id.poi_name, item.getAddress());
                holder.setText(R.id.poi_address, item.getDescription());
                break;
            case TYPE_NAME_ONLY:
                holder.setText(R.id.poi_name, item.getAddress());
                break;
            case TYPE_OTHER:
            default:
                break;
        }
    }

    public static class AddressHistoryViewType implements IMulItemViewType<AddressHistoryBean> {

        @Override
        public int getItemViewType(int position, AddressHistoryBean item) {
            return resolveViewType(position, item);
        }

        @Override
        public int getLayoutId(int viewType) {
            // Type 1 uses the name-only layout item2; every other value, including type 2 and
            // unknown ones, falls back to the two-line layout that holds poi_address.
            switch (viewType) {
                case TYPE_NAME_ONLY:
                    return R.layout.activity_cab_search_poi_list_item2;
                case TYPE_OTHER:
                case TYPE_WITH_DESCRIPTION:
                default:
                    return R.layout.activity_cab_search_poi_list_item;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }


        /**
         * 根据dataBean是否有描述返回对应的viewType
         */
        public int resolveViewType(int position, AddressHistoryBean dataBean) {
            // TextUtils.isEmpty treats null and "" alike, so both give the name-only type; this
            // method never returns TYPE_OTHER.
            if (TextUtils.isEmpty(dataBean.getDescription())) {
                return TYPE_NAME_ONLY;
            } else {
                return TYPE_WITH_DESCRIPTION;
            }
        }


    }
}
