/*
 * A deprecated variant of ShopSupplyFragment that lists the user's own posts of class 1, with the
 * parent's ll view hidden and deletion offered on long press.
 */
package zt.shop.fragment;

import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;

import io.rong.imkit.utilities.OptionsPopupDialog;

import zt.shop.adapter.ShopHomeAdapter;
import zt.shop.server.response.ProductNewsResponse;

/**
 * 店铺：我的出售
 */
@Deprecated
public class MineSellProductFragment extends ShopSupplyFragment {

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        ll.setVisibility(View.GONE);
    }

    @Override
    protected void initAdapter(View view) {
        super.initAdapter(view);

        // A long press opens a one-item menu; choosing index 0, the delete entry, passes the bean
        // to the parent's requestDeleteClick.
        adapter.setOnClickListener(new ShopHomeAdapter.OnClickListener() {
            @Override
            public void onLongClick(final ProductNewsResponse.ProductsBean bean) {

                OptionsPopupDialog.newInstance(getContext(), new String[]{
                        getString(R.string.de_item_delete_friend)
                }).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            requestDeleteClick(bean);
                        }
                    }
                }).show();
            }

        });
    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            // Code 22003 fetches the user's own posts of class 1, ten per page; other codes fall
            // through to the parent.
            case 22003:
                return action.getMineProductBuy(page, 10, 1);
        }
        return super.doInBackground(requestCode, id);
    }
}
