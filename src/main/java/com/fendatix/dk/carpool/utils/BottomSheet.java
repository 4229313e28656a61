/*
 * Shows a dialog pinned to the bottom of the screen that lists one text row per item and passes
 * the tapped row's id to a single DialogInterface.OnClickListener. Items can be set before or
 * after the dialog is created: setItems stores them, and renderItems draws them once onCreate has
 * bound the container view. Two static helpers check by package name which of three map apps are
 * installed, build a sheet of those apps, and show it. A tap launches a route through
 * MapIntentLauncher and then dismisses the sheet. BottomSheetItem pairs an id with a label, and
 * BottomSheetBuilder wraps one sheet for chained setup.
 */
package com.fendatix.dk.carpool.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.fendatix.dk.R;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends Dialog implements View.OnClickListener {

    public static final String MARKER_CAR = "MARKER_CAR";
    public static final String MARKER_RELAY_CAR = "MARKER_RELAY_CAR";

    @BindView(R.id.itemContainer)
    LinearLayout llContainer;

    /**
     * Receives every row tap, with the dialog as the DialogInterface and the row's view id as
     * which; while null, row taps do nothing.
     */
    private DialogInterface.OnClickListener clickListener;

    /**
     * Kept so that onCreate can draw items set before the container view existed; null until
     * setItems is called.
     */
    private BottomSheetItem[] items;

    public BottomSheet(@NonNull Context context) {
        this(context, R.style.DialogStyleBottom);
    }

    public BottomSheet(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_navigation_pop);
        // Pins the window to the bottom edge and lets its height follow the rows, so the sheet
        // grows with the number of items.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_material_dialog);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        // Must run before renderItems, because llContainer is null until it is bound here; items
        // set earlier were stored but not yet drawn.
        ButterKnife.bind(this);

        renderItems(items);

    }

    /**
     * The cancel row only dismisses and never reaches clickListener.
     */
    @OnClick(R.id.cancel)
    public void onCancelClick(View v) {
        dismiss();
    }

    public void setClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Can be called before or after show. Before onCreate the container is unbound, so this only
     * stores the array; after onCreate it redraws the rows at once.
     */
    public void setItems(BottomSheetItem... items) {
        this.items = items;
        renderItems(items);
    }

    /**
     * Shared by every item row. Each row's view id equals its BottomSheetItem.itemId, so listeners
     * switch on those ids.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(this, v.getId());
        }
    }

    private void renderItems(BottomSheetItem... items) {
        if (llContainer != null) {
            // Clearing first keeps a second render, such as setItems after onCreate, from
            // appending duplicate rows; a null container or a null array leaves nothing drawn.
            llContainer.removeAllViews();
        }
        if (llContainer == null || items == null) return;
        for (BottomSheetItem item : items) {
            View itemView = createItemView(item);
            llContainer.addView(itemView);
        }
    }

    /**
     * Scales dp by the display density and truncates the fraction: at density 2.625, 16 dp gives
     * 42 px, and 10 dp gives 26.25, which becomes 26.
     */
    private int dpToPx(float dp) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return (int) px;
    }

    private View createItemView(BottomSheetItem item) {
        TextView itemView = new TextView(getContext());
        itemView.setText(item.label);
        itemView.setId(item.itemId);
        // TextView.setTextSize(float) takes scaled pixels, so 18 follows the user's font scale.
        itemView.setTextSize(18);
        itemView.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(10));
        itemView.setTextColor(getContext().getResources().getColor(R.color.black));
        itemView.setBackgroundResource(R.drawable.bg_btn_white_simple);
        itemView.setGravity(Gravity.CENTER);
        itemView.setOnClickListener(this);
        return itemView;
    }

    @Nullable
    public static BottomSheet showNavigationSheet(Context context, LatLng latOrigin, LatLng latDestination) {
        List<BottomSheetItem> items = new ArrayList<>();
        if (MapIntentLauncher.isAppInstalled("com.autonavi.minimap")) {
            items.add(new BottomSheetItem(R.id.navigation_gaode, "高德地图"));
        }
        if (MapIntentLauncher.isAppInstalled("com.baidu.BaiduMap")) {
            items.add(new BottomSheetItem(R.id.navigation_baidu, "百度地图"));
        }
        if (MapIntentLauncher.isAppInstalled("com.tencent.map")) {
            items.add(new BottomSheetItem(R.id.navigation_tencent, "腾讯地图"));
        }
        if (items.isEmpty()) {
            Toast.makeText(context, "暂未安装任何地图应用", Toast.LENGTH_SHORT).show();
            return null;
        }
        return new BottomSheet.BottomSheetBuilder(context)
                .setItems(items.toArray(new BottomSheetItem[items.size()]))
                .setClickListener((dialog, which) -> {
                    switch (which) {
                        case R.id.navigation_gaode:
                            MapIntentLauncher.openAmapRoute(context,
                                    "demoapp", String.valueOf(latOrigin.latitude), String.valueOf(latOrigin.longitude), "我的位置",
                                    String.valueOf(latDestination.latitude), String.valueOf(latDestination.longitude), "目的地", "0", "0", "4", "1");
                            break;
                        case R.id.navigation_baidu:
                            MapIntentLauncher.openBaiduDirection(context, latOrigin.latitude, latOrigin.longitude, latDestination.latitude, latDestination.longitude, "walking");
                            break;
                        case R.id.navigation_tencent:
                            MapIntentLauncher.openTencentRoute(context, "walk", "我的位置", latOrigin.latitude, latOrigin.longitude, "目的地", latDestination.latitude, latDestination.longitude);
                            break;
                    }
                    // Runs for any id, including one that matches no case, so a row tap always
                    // closes the sheet.
                    dialog.dismiss();
                })
                .show();
    }

    // The suffix of mode picks walking, driving or transit routing in each map app
    @Nullable
    public static BottomSheet showNavigationSheetForMode(Context context, LatLng latOrigin, LatLng latDestination, String mode) {
        // mode must be non-null, because each branch calls endsWith on it. For example,
        // "x.navigationForDrive" yields "2" for gaode, "driving" for baidu and "drive" for
        // tencent.
        List<BottomSheetItem> items = new ArrayList<>();
        if (MapIntentLauncher.isAppInstalled("com.autonavi.minimap")) {
            items.add(new BottomSheetItem(R.id.navigation_gaode, "高德地图"));
        }
        if (MapIntentLauncher.isAppInstalled("com.baidu.BaiduMap")) {
            items.add(new BottomSheetItem(R.id.navigation_baidu, "百度地图"));
        }
        if (MapIntentLauncher.isAppInstalled("com.tencent.map")) {
            items.add(new BottomSheetItem(R.id.navigation_tencent, "腾讯地图"));
        }
        if (items.isEmpty()) {
            Toast.makeText(context, "暂未安装任何地图应用", Toast.LENGTH_SHORT).show();
            return null;
        }
        return new BottomSheet.BottomSheetBuilder(context)
                .setItems(items.toArray(new BottomSheetItem[items.size()]))
                .setClickListener((dialog, which) -> {
                    switch (which) {
                        case R.id.navigation_gaode:
                            // Starts at the walking value, which also applies when mode ends in
                            // none of the three suffixes.
                            String travelType_gaode = "4";
                            if (mode.endsWith("navigationForWalk"))
                                travelType_gaode = "4";
                            else if (mode.endsWith("navigationForDrive"))
                                travelType_gaode = "2";
                            else if (mode.endsWith("navigationForBus"))
                                travelType_gaode = "1";
                            MapIntentLauncher.openAmapRoute(context, "demoapp", String.valueOf(latOrigin.latitude), String.valueOf(latOrigin.longitude), "我的位置",
                                    String.valueOf(latDestination.latitude), String.valueOf(latDestination.longitude), "目的地", "0", "0", travelType_gaode, "1");
                            break;
                        case R.id.navigation_baidu:
                            String travelType_baidu = "walking";
                            if (mode.endsWith("navigationForWalk"))
                                travelType_baidu = "walking";
                            else if (mode.endsWith("navigationForDrive"))
                                travelType_baidu = "driving";
                            else if (mode.endsWith("navigationForBus"))
                                travelType_baidu = "transit";
                            MapIntentLauncher.openBaiduDirection(context, latOrigin.latitude, latOrigin.longitude, latDestination.latitude, latDestination.longitude, travelType_baidu);
                            break;
                        case R.id.navigation_tencent:

                            String travelType_tencent = "walk";
                            if (mode.endsWith("navigationForWalk"))
                                travelType_tencent = "walk";
                            else if (mode.endsWith("navigationForDrive"))
                                travelType_tencent = "drive";
                            else if (mode.endsWith("navigationForBus"))
                                travelType_tencent = "bus";
                            MapIntentLauncher.openTencentRoute(context, travelType_tencent, "我的位置", latOrigin.latitude, latOrigin.longitude, "目的地", latDestination.latitude, latDestination.longitude);
                            break;
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * itemId becomes the row's view id and is what the click listener receives as which.
     */
    public static class BottomSheetItem {
        int itemId;
        CharSequence label;

        public BottomSheetItem(int itemId, CharSequence label) {
            this.itemId = itemId;
            this.label = label;
        }
    }

    /**
     * Creates its sheet in the constructor with the default bottom style, so every setter acts on
     * that one instance and build or show return the same object each time.
     */
    public static class BottomSheetBuilder {
        private BottomSheet sheet;

        public BottomSheetBuilder(Context context) {
            sheet = new BottomSheet(context);
        }

        public BottomSheetBuilder setItems(BottomSheetItem... items) {
            sheet.setItems(items);
            return this;
        }

        public BottomSheetBuilder setClickListener(DialogInterface.OnClickListener listener) {
            sheet.setClickListener(listener);
            return this;
        }

        /**
         * Returns the sheet without showing it; it must be shown for onCreate to run and draw the
         * rows.
         */
        public BottomSheet build() {
            return sheet;
        }

        public BottomSheet show() {
            sheet.show();
            return sheet;
        }
    }
}
