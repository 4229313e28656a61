/*
 * Lists the signed-in user's saved favourite addresses and hands a tapped one back to the caller.
 * init reads the "city" extra, sets up the title bar and loads the list. loadData asks
 * FavoriteAddressPresenter for the favourites with the session token, and createAdapter draws them
 * with FavPoiAdapter. A tap turns the AddressFavBean into a PoiItem under the "PoiItem" key and
 * finishes with RESULT_OK. The add button opens SelectAddressActivity for request code 1000, and
 * an OK result from it is passed to the presenter's saveFavorite.
 */
package com.fendatix.dk.ui.cab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.AddressFavBean;
import com.fendatix.dk.presenter.address.FavoriteAddressPresenter;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.ui.adapter.FavPoiAdapter;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.address.FavAddressView;

import java.util.List;

/**
 * 我的常用地址列表
 */
public class FavAddressActivity extends RxLceeListActivity
        implements FavAddressView {
    /**
     * Request code that lets onActivityResult tell the add-address picker's result apart.
     */
    private static final int REQUEST_CODE_SELECT_ADDRESS = 1000;
    /**
     * Forwarded to SelectAddressActivity when adding; set to null in init when the intent came
     * from newIntent() without a "city" extra.
     */
    private String city = "";
    @Override
    public void finishApplication() {
        super.finishApplication();
    }
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @Override
    protected BasePresenter createPresenter() {
        return createFavoritePresenter();
    }

    /**
     * Carries no extras, so a screen opened this way has a null city.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), FavAddressActivity.class);
    }

    public static Intent newIntentForCity(String city) {
        Intent intent = newIntent();
        intent.putExtra("city", city);
        return intent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        city = getIntent().getStringExtra("city");
        // The add button passes the cab_fav_add string as the picker's title;
        // SelectAddressActivity compares its title with that string to hide its own favourites
        // entry, so the title also acts as a mode flag.
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, view -> finish());
        mTitle.hideRightButton();
        mTitle.setRightImageButton(R.mipmap.icon_add, view ->
                startActivityForResult(SelectAddressActivity.newIntentWithTitle(getResources().getString(R.string.cab_fav_add), getResources().getString(R.string.cab_hint),city), REQUEST_CODE_SELECT_ADDRESS));
        mTitle.setTitle(R.string.cab_fav);
        // Paging is turned off, so the list is only filled by reloads.
        setLoadMoreEnabled(false);
        reloadData();
    }



    protected FavoriteAddressPresenter createFavoritePresenter() {
        return new FavoriteAddressPresenter();
    }

    @Override
    public int getEmptyImage() {
        // Zero is not a valid resource id, so the empty state shows no image.
        return 0;
    }

    @Override
    public String getEmptyMessage() {
        return "暂无常用地址";
    }

    @Override
    public void onItemClick(View view, int i, int groupPosition) {
        super.onItemClick(view, i, groupPosition);
        // The adapter is indexed by groupPosition, not by i.
        AddressFavBean selectedDate = (AddressFavBean) adapter.getItem(groupPosition);
        Intent intent = new Intent();
        LatLonPoint point = new LatLonPoint(selectedDate.getCsfaLatitude(), selectedDate.getCsfaLongitude());
        // The fixed id "1" and the "PoiItem" key match what SelectAddressActivity returns, so
        // callers get a favourite in the same form as any other pick.
        intent.putExtra("PoiItem", new PoiItem("1", point, selectedDate.getCsfaAddress(), selectedDate.getCsfaDescription()));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The cast holds because createPresenter always returns a FavoriteAddressPresenter.
     */
    @Override
    public void loadData(boolean isRefresh) {
        ((FavoriteAddressPresenter)presenter).loadFavorites(isRefresh, GlobalContext.getInstance().getToken());
    }

    @Override
    public SuperAdapter createAdapter(List dataAdapter) {
        return new FavPoiAdapter(this, dataAdapter, new FavPoiAdapter.FavPoiItemType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode == Activity.RESULT_OK&&data!=null) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_ADDRESS:
                    // The picked address is saved with the current session token, and then the
                    // list is reloaded (by the presenter, once the save has succeeded).
                    PoiItem mPoiItem = data.getParcelableExtra("PoiItem");
                    String token = GlobalContext.getInstance().getToken();
                    ((FavoriteAddressPresenter)getPresenter()).saveFavorite(token, mPoiItem);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cab_fav_list;
    }
}
