/*
 * Shows the same bottom-anchored chooser as BottomSheet, with its own item and builder types, and
 * launches map-app routes through MapIntentLauncher. setItems stores rows, and renderItems draws
 * them once onCreate has bound the container. Each row tap passes that row's id to the click
 * listener. The two static helpers differ in what they send: showNavigationSheet asks for a
 * driving route from an origin to a destination, while showDestinationSheet sends only a
 * destination, also in driving mode.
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

public class BottomSheetWalk extends Dialog implements View.OnClickListener {

	@BindView(R.id.itemContainer)
	LinearLayout llContainer;

	/**
	 * Null until setClickListener is called; row taps are ignored until then.
	 */
	private DialogInterface.OnClickListener clickListener;

	private BottomSheetWalkItem[] items;

	public BottomSheetWalk(@NonNull Context context) {
		this(context, R.style.DialogStyleBottom);
	}

	public BottomSheetWalk(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_navigation_pop);
		// Anchors the window to the bottom edge and sizes its height to the rows.
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(R.drawable.bg_material_dialog);
			window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
			WindowManager.LayoutParams params = window.getAttributes();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
		}

		// Must come before renderItems, since llContainer stays null until it is bound here and
		// earlier setItems calls only stored the array.
		ButterKnife.bind(this);

		renderItems(items);
	}

	@OnClick(R.id.cancel)
	public void onCancelClick(View v) {
		dismiss();
	}

	public void setClickListener(DialogInterface.OnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Stores the array and then draws it; before onCreate the drawing is skipped and happens later
	 * from the stored array.
	 */
	public void setItems(BottomSheetWalkItem... items) {
		this.items = items;
		renderItems(items);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(this, v.getId());
		}
	}

	/**
	 * Removing old rows first keeps a repeated render from duplicating them.
	 */
	private void renderItems(BottomSheetWalkItem... items) {
		if (llContainer != null) {
			llContainer.removeAllViews();
		}
		if (llContainer == null || items == null) return;
		for (BottomSheetWalkItem item : items) {
			View itemView = createItemView(item);
			llContainer.addView(itemView);
		}
	}

	/**
	 * Truncates after scaling: at density 1.5, 16 dp gives 24 px and 10 dp gives 15 px.
	 */
	private int dpToPx(float dp) {
		Resources resources = getContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		return (int) px;
	}

	private View createItemView(BottomSheetWalkItem item) {
		TextView itemView = new TextView(getContext());
		itemView.setText(item.label);
		itemView.setId(item.itemId);
		itemView.setTextSize(18);
		itemView.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(10));
		itemView.setTextColor(getContext().getResources().getColor(R.color.black));
		itemView.setBackgroundResource(R.drawable.bg_btn_white_simple);
		itemView.setGravity(Gravity.CENTER);
		itemView.setOnClickListener(this);
		return itemView;
	}

	@Nullable
	public static BottomSheetWalk showNavigationSheet(Context context, LatLng latOrigin, LatLng latDestination) {
		List<BottomSheetWalkItem> items = new ArrayList<>();
		if (MapIntentLauncher.isAppInstalled("com.autonavi.minimap")) {
			items.add(new BottomSheetWalkItem(R.id.navigation_gaode, "高德地图"));
		}
		if (MapIntentLauncher.isAppInstalled("com.baidu.BaiduMap")) {
			items.add(new BottomSheetWalkItem(R.id.navigation_baidu, "百度地图"));
		}
		if (MapIntentLauncher.isAppInstalled("com.tencent.map")) {
			items.add(new BottomSheetWalkItem(R.id.navigation_tencent, "腾讯地图"));
		}
		if (items.isEmpty()) {
			Toast.makeText(context, "暂未安装任何地图应用", Toast.LENGTH_SHORT).show();
			return null;
		}
		return new BottomSheetWalk.BottomSheetWalkBuilder(context)
				.setItems(items.toArray(new BottomSheetWalkItem[items.size()]))
				.setClickListener((dialog, which) -> {
					switch (which) {
						case R.id.navigation_gaode:
							MapIntentLauncher.openAmapRoute(context,
									"demoapp", latOrigin == null ? "" : String.valueOf(latOrigin.latitude), latOrigin == null ? "" : String.valueOf(latOrigin.longitude), "我的位置",
									String.valueOf(latDestination.latitude), String.valueOf(latDestination.longitude), "目的地", "0", "0", "2", "1");
							break;
						case R.id.navigation_baidu:
							MapIntentLauncher.openBaiduDirection(context, latOrigin.latitude, latOrigin.longitude, latDestination.latitude, latDestination.longitude, "driving");
							break;
						case R.id.navigation_tencent:
							MapIntentLauncher.openTencentRoute(context, "drive", "我的位置", latOrigin.latitude, latOrigin.longitude, "目的地", latDestination.latitude, latDestination.longitude);
							break;
					}
					dialog.dismiss();
				})
				.show();
	}

	@Nullable
	public static BottomSheetWalk showDestinationSheet(Context context, LatLng latLng) {
		List<BottomSheetWalkItem> items = new ArrayList<>();
		if (MapIntentLauncher.isAppInstalled("com.autonavi.minimap")) {
			items.add(new BottomSheetWalkItem(R.id.navigation_gaode, "高德地图"));
		}
		if (MapIntentLauncher.isAppInstalled("com.baidu.BaiduMap")) {
			items.add(new BottomSheetWalkItem(R.id.navigation_baidu, "百度地图"));
		}
		if (MapIntentLauncher.isAppInstalled("com.tencent.map")) {
			items.add(new BottomSheetWalkItem(R.id.navigation_tencent, "腾讯地图"));
		}

		if (items.isEmpty()) {
			Toast.makeText(context, "暂未安装任何地图应用", Toast.LENGTH_SHORT).show();
			return null;
		}
		return new BottomSheetWalk.BottomSheetWalkBuilder(context)
				.setItems(items.toArray(new BottomSheetWalkItem[items.size()]))
				.setClickListener((dialog, which) -> {
					switch (which) {
						case R.id.navigation_gaode:
							MapIntentLauncher.openAmapDestination(context, "sampleapp", String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), "目的地", "0", "0", "2", "1");
							break;
						case R.id.navigation_baidu:
							MapIntentLauncher.openBaiduDestination(context, latLng.latitude, latLng.longitude, "driving");
							break;
						case R.id.navigation_tencent:
							MapIntentLauncher.openTencentDestination(context, "drive", "目的地", latLng.latitude, latLng.longitude);
							break;
					}
					// Closes the sheet after any tap, whether or not the id matched a case.
					dialog.dismiss();
				})
				.show();
	}

	/**
	 * itemId becomes the row's view id, which onClick reports as which.
	 */
	public static class BottomSheetWalkItem {
		int itemId;
		CharSequence label;

		public BottomSheetWalkItem(int itemId, CharSequence label) {
			this.itemId = itemId;
			this.label = label;
		}
	}

	/**
	 * Holds one sheet for its whole life: build returns it without showing it, and show displays
	 * it and returns the same instance.
	 */
	public static class BottomSheetWalkBuilder {
		private BottomSheetWalk sheet;

		public BottomSheetWalkBuilder(Context context) {
			sheet = new BottomSheetWalk(context);
		}

		public BottomSheetWalkBuilder setItems(BottomSheetWalkItem... items) {
			sheet.setItems(items);
			return this;
		}

		public BottomSheetWalkBuilder setClickListener(DialogInterface.OnClickListener listener) {
			sheet.setClickListener(listener);
			return this;
		}

		public BottomSheetWalk build() {
			return sheet;
		}

		public BottomSheetWalk show() {
			sheet.show();
			return sheet;
		}
	}
}
