/*
 * Shows the user's favorite products, and a long press removes one after a yes/no dialog. Fetch
 * 22023 fills a local list that is handed to the adapter, and a successful cancel (22021) simply
 * fetches again. loadRefresh and loadMore set isRefresh, which decides whether a response replaces
 * or extends the list. getFavoriteList takes no paging arguments, so page is decremented on
 * failure but never sent.
 */
package zt.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import util.RefreshRecycleViewLayout;

import zt.HomeMarkerEvent;
import zt.shop.adapter.ProductNewAdapter;
import zt.shop.server.response.ProductNewResponse;

public class FavoriteListFragment extends InformationFragment {
    public static final int REFRESH_CODE = 1;
    public static final int COUNT = 10;
    protected int page;
    private ProductNewAdapter adapter;
    /**
     * Starts true, so the first fetch issued from initAdapter replaces the list rather than
     * appending to it.
     */
    private boolean isRefresh = true;
    private List<ProductNewResponse.ResultBean.ProductsBean> list;
    /**
     * Id of the item awaiting removal. It is set in the dialog's confirm callback immediately
     * before request(22021) reads it.
     */
    private String favoriteId;


    @Override
    protected void initAdapter(View view) {
        adapter = new ProductNewAdapter(getActivity());
        adapter.setNoHeader();
        adapter.setOnClickListener(new ProductNewAdapter.OnClickListener() {
            @Override
            public void onLongClick(ProductNewResponse.ResultBean.ProductsBean bean) {
                //取消收藏
                DialogWithYesOrNoUtils.getInstance().showDialog(getActivity(), "确定取消收藏?", new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        favoriteId = "" + bean.getGoodsItemInfo().getId();
                        request(22021);
                    }

                    @Override
                    public void executeEditEvent(String editText) {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
            }
        });

        layout.setAdapter(adapter);
        layout.setEmptyBtnListener(new RefreshRecycleViewLayout.EmptyBtnListener() {
            @Override
            public void onEmptyBtnClick() {
                EventBus.getDefault().post(new HomeMarkerEvent(2));
                getActivity().finish();
            }
        }, 5);
        // The list must exist before requestData, because the response writes into it. setListener
        // routes the layout's pull and scroll events to loadRefresh and loadMore here.
        list = new ArrayList<>();
        layout.setListener(this);
        requestData();
    }

    @Override
    public void requestData() {
        // 收藏
        request(22023);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 22023:
                return action.getFavoriteList();
            case 22021:
                return action.cancelFavorite(1, favoriteId);
            default:
                return super.doInBackground(requestCode, id);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Every failure, whether a fetch or a cancel, is shown as a load failure. A load-more also
        // rolls page back, and both indicators stop before the parent handler runs.
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
        if (!isRefresh) {
            page--;
        }
        layout.setRefreshing(false);
        layout.setLoading(false);
        super.onFailure(requestCode, state, result);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 22023:
                layout.setRefreshing(false);
                layout.setLoading(false);
                ProductNewResponse newsResponse = (ProductNewResponse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    if (isRefresh) {
                        list.clear();
                        list.addAll(newsResponse.getResult().getProducts());
                        adapter.setProductNewData(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On load-more a null result leaves the list as it is, but the adapter is
                        // still notified.
                        if (newsResponse.getResult() != null) {
                            list.addAll(newsResponse.getResult().getProducts());
                            adapter.setProductNewData(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Loading more is turned off when the result is null or the list holds at
                    // least as many items as this response returned. For example, a refresh
                    // returning 8 products gives 8 >= 8, so more is off.
                    layout.setCanMore(newsResponse.getResult() == null || list.size() >= newsResponse.getResult().getProducts().size() ? false : true);
                } else {
                    layout.checkIfEmptyBtn(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                }
                break;
            case 22021:
                // The cancel response itself is not read. The list is fetched again using whatever
                // isRefresh currently holds.
                requestData();
                break;

        }
    }

    @Override
    public void loadRefresh() {
        // Neither loadRefresh nor loadMore touches page. Each only sets the mode and then fetches.
        isRefresh = true;
        requestData();
    }

    @Override
    public void loadMore() {
        isRefresh = false;
        requestData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            loadRefresh();
        }
    }


}
