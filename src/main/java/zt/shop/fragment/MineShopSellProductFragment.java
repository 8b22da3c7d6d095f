/*
 * Lists the current user's shop products that are either on shelves (type 1) or off shelves (type
 * 2). A long press lets the user take a product down or put it up, edit it, or delete it after
 * confirmation. The list loads with code 22000, but results and failures go to the parent as
 * 22003, so the parent's list handling does the display and paging. Shelf changes are sent as
 * 40017 or 40018 using productid and shopid stored just before the request. On success the hosting
 * MineSellActivity reloads its lists, so the fragment must live inside that activity.
 */
package zt.shop.fragment;

import android.content.Intent;
import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;

import io.rong.imkit.utilities.OptionsPopupDialog;

import util.RefreshRecycleViewLayout;

import zt.shop.activity.AddProductNewActivity;
import zt.shop.activity.MineSellActivity;
import zt.shop.adapter.ShopHomeAdapter;
import zt.shop.server.response.ProductNewsResponse;

/**
 * 店铺：我的出售
 */
public class MineShopSellProductFragment extends ShopSupplyFragment {

    /**
     * Read by initAdapter and by every long-press menu, so setType must be called before the views
     * are created.
     */
    private int type;//1:上架中，2已下架
    /**
     * Both ids are filled from the pressed bean right before a shelf request and read by
     * doInBackground.
     */
    private int productid;//产品ID
    private int shopid;//店铺ID

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        ll.setVisibility(View.GONE);
        // An empty list offers adding a product, started from the activity with request code 0, so
        // MineSellActivity reloads both lists when it comes back.
        layout.setEmptyBtnListener(new RefreshRecycleViewLayout.EmptyBtnListener() {
            @Override
            public void onEmptyBtnClick() {

                getActivity().startActivityForResult(new Intent(getActivity(), AddProductNewActivity.class), 0);
            }
        }, 3);

    }


    @Override
    protected void requestData() {
        request(22000);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initAdapter(View view) {
        super.initAdapter(view);
        // Tells the adapter it shows the user's own goods and whether they are on or off shelves;
        // type is read only once here.
        adapter.setMyGoodsItem(true);
        adapter.setUpAway(type);
        adapter.setOnClickListener(new ShopHomeAdapter.OnClickListener() {
            @Override
            public void onLongClick(final ProductNewsResponse.ProductsBean bean) {
                // Any type other than 1 or 2 leaves the menu empty.
                String[] btnStr = {};
                switch (type) {
                    case 1:
                        btnStr = new String[]{
                                getString(R.string.off_shelves),
                                getString(R.string.edit),
                                getString(R.string.de_item_delete_friend)
                        };
                        break;
                    case 2:
                        btnStr = new String[]{
                                getString(R.string.on_shelves),
                                getString(R.string.edit),
                                getString(R.string.de_item_delete_friend)
                        };
                        break;
                }

                OptionsPopupDialog.newInstance(getContext(), btnStr).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        switch (which) {
                            case 0:
                                // Item 0 toggles the shelf state: on-shelf items are taken down
                                // with 40018 and off-shelf ones put up with 40017. Integer.valueOf
                                // throws NumberFormatException if the bean's id is not a number.
                                shopid = bean.getShopId();
                                productid = Integer.valueOf(bean.getId());
                                switch (type) {
                                    case 1:
                                        request(40018);
                                        break;
                                    case 2:
                                        request(40017);
                                        break;
                                }

                                break;
                            case 1:
                                // Edit passes the whole bean and, like the empty-state button,
                                // starts from the activity with request code 0.
                                Intent intent = new Intent(getActivity(), AddProductNewActivity.class);
                                intent.putExtra("intent_edit_shop_code", bean);
                                getActivity().startActivityForResult(intent, 0);
                                break;
                            case 2:
                                // Delete asks for confirmation first; only the confirm callback
                                // calls requestDeleteClick, and the other two callbacks do
                                // nothing.
                                DialogWithYesOrNoUtils.getInstance().showDialog(getActivity(), getString(R.string.detele_goods_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                                    @Override
                                    public void executeEvent() {
                                        requestDeleteClick(bean);
                                    }

                                    @Override
                                    public void executeEditEvent(String editText) {

                                    }

                                    @Override
                                    public void updatePassword(String oldPassword, String newPassword) {

                                    }
                                });

                                break;
                        }
                    }
                }).show();
            }

        });
    }


    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 22000:
                // Hands a list-load failure to the parent as 22003 so its list handling applies.
                super.onFailure(22003, state, result);
                break;
            case 40017:
                NToast.shortToast(getActivity(), getString(R.string.on_shelves_fail));
                break;
            case 40018:
                NToast.shortToast(getActivity(), getString(R.string.off_shelves_fail));
                break;
            default:
                super.onFailure(requestCode, state, result);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {

        // The cast runs for every result, so any host other than MineSellActivity throws
        // ClassCastException here.
        MineSellActivity mActivity = (MineSellActivity) getActivity();
        switch (requestCode) {
            case 22000:
                super.onSuccess(22003, result);
                break;
            case 40017:
                NToast.shortToast(getActivity(), getString(R.string.on_shelves_success));
                // Lets the activity reload its lists, since the item has moved from one shelf
                // state to the other.
                mActivity.loadRefresh();
                break;
            case 40018:
                NToast.shortToast(getActivity(), getString(R.string.off_shelves_success));
                mActivity.loadRefresh();
                break;
            default:
                super.onSuccess(requestCode, result);
                break;

        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 22000:
                // Fetches ten products per page in the given shelf state.
                return action.getShopMy(page, 10, type);
            case 40018:
                return action.setdropAway(productid, shopid);
            case 40017:
                return action.setPutAway(productid, shopid);
        }
        return super.doInBackground(requestCode, id);
    }
}
