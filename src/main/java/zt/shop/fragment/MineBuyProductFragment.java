/*
 * A deprecated variant of BuyProductFragment for the user's own buy posts. It hides ll, adds a
 * long-press delete option to each item, and replaces list request 22004 with getMineProductBuy;
 * all other codes go to the parent.
 */
package zt.shop.fragment;

import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;

import io.rong.imkit.utilities.OptionsPopupDialog;

import zt.shop.adapter.ShopHomeAdapter;
import zt.shop.server.response.ProductNewsResponse;

@Deprecated
public class MineBuyProductFragment extends BuyProductFragment {
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Runs after super.initViews so that ll is already set up.
        ll.setVisibility(View.GONE);
    }

    @Override
    protected void initAdapter(View view) {
        super.initAdapter(view);
        adapter.setOnClickListener(new ShopHomeAdapter.OnClickListener() {
            @Override
            public void onLongClick(final ProductNewsResponse.ProductsBean bean) {
                // The dialog has one option, at index 0, which sends the bean to
                // requestDeleteClick.
                OptionsPopupDialog.newInstance(MineBuyProductFragment.this.getContext(), new String[]{getString(R.string.de_item_delete_friend)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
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
        Object result;
        switch (requestCode) {
            case 22004:
                // Fetches 10 items of the current page.
                result = action.getMineProductBuy(page, 10, 2);
                break;
            default:
                result = super.doInBackground(requestCode, id);
                break;
        }
        return result;
    }
}
