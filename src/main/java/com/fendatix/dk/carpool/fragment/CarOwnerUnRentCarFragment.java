/*
 * Car owner page that shows a web page taken from a banner entry. Banners are requested with type
 * 8 both when the view is created and each time the fragment becomes visible. Each successful
 * result attaches a JavaScript bridge and loads the first banner's H5 URL into the progress web
 * view. The page then calls back through the bridge with a type that picks the next screen, and
 * the hosting activity is finished.
 */
package com.fendatix.dk.carpool.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.ToastUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.WebViewJsBridge;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.presenter.BannerPresenter;
import com.fendatix.dk.carpool.view.ResultView;
import com.fendatix.dk.rxapp.RxBaseFragment2;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.widget.ProgressWebView;

import java.util.List;

public class CarOwnerUnRentCarFragment extends RxBaseFragment2 implements WebViewJsBridge.JsCallback, ResultView {

	/**
	 * Web view that hosts the banner page and receives the "JsBridge" interface.
	 */
	@BindView(R.id.progress_webview)
	ProgressWebView mWebView;

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	/**
	 * Factory used by createPresenter. The casts in onVisible and onCreateView expect it to return
	 * a BannerPresenter.
	 */
	protected BannerPresenter newPresenter() {
		return new BannerPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.carpool_carowner_unrent_fragment;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	public static CarOwnerUnRentCarFragment newInstance() {
		return new CarOwnerUnRentCarFragment();
	}


	/**
	 * Re-requests the banners each time the fragment becomes visible, so the page may be reloaded
	 * repeatedly.
	 */
	@Override
	protected void onVisible() {
		super.onVisible();
		((BannerPresenter)presenter).loadBanners(8);
	}

	/**
	 * The banner request is issued before the base class builds and returns the view.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((BannerPresenter)presenter).loadBanners(8);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Banner result. Failure shows data as text in a toast; success loads the page.
	 */
	@Override
	public void onResult(boolean success, Object data) {

		if (success) {
			// Expects at least one entry; only the first banner's URL is used.
			List<BannerBean> list = (List<BannerBean>) data;
			WebViewJsBridge mWebViewJsBridge = new WebViewJsBridge(getActivity());
			mWebViewJsBridge.setCallBack(this);
			// Every successful result creates a new bridge and registers it under the name
			// "JsBridge", which is the name the page's script uses to call back.
			mWebView.addJavascriptInterface(mWebViewJsBridge, "JsBridge");
			mWebView.loadUrl(list.get(0).getH5url());
		}else{
			ToastUtils.showToast(getViewContext(), String.valueOf(data), Toast.LENGTH_SHORT);
		}
	}

	// Called by the page through the JsBridge: 1 opens the business list, 2 opens the carpool main screen.
	@Override
	public void onResult(Object data) {
		// The page's value is cast to Integer, so a non-integer payload fails here.
		final int type = (Integer) data;
		// Calls through a WebView JavaScript interface arrive off the UI thread, so starting
		// screens is posted to the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (type == 1) {
					startActivity(BussinessDkListActivity.createIntent());
				} else if (type == 2) {
					ARouter.getInstance().build("/carpool/main").withInt("tag", 1).navigation();
				}
			}
		});
		// The activity is finished for any type, including values other than 1 and 2.
		getActivity().finish();
	}
}
