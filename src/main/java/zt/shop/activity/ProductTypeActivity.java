package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zt.shop.adapter.SupplyPopViewAdapter;
import zt.shop.server.response.ChinaRegionApi;
import zt.shop.util.ShopParamsUtil;

/**
 * Lists product types for the user to pick one, highlighting the previously chosen type and
 * returning the choice to the caller as a result. The protected setTitle and setAdapter hooks run
 * in that order from onCreate after the list view is set up, so a subclass can replace the title
 * and list contents.
 */
public class ProductTypeActivity extends BaseActivity {

    List<String> stringList = new ArrayList<>();
    RecyclerView recyclerView;
    SupplyPopViewAdapter<String> adapter;
    SupplyPopViewAdapter<ChinaRegionApi.AddressBean.CitylistBean> addressadapter;
    SupplyPopViewAdapter<ChinaRegionApi.AddressBean.CitylistBean.ArealistBean> areaadapter;
    /**
     * Previously chosen text from the caller, passed to the adapter to mark the current choice.
     */
    protected String selectedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_view_layout);
        selectedText = getIntent().getStringExtra("intent_selected_text");
        setTitle();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        setAdapter();
    }

    protected void setTitle() {
        setTitle(getString(R.string.product_type));
    }

    protected void setAdapter() {
        // Arrays.asList gives a fixed-size list, so the entries are copied into stringList before
        // the first one is removed; PRODUCT_TYPES needs at least one entry or remove(0) throws.
        List<String> tempList = Arrays.asList(ShopParamsUtil.PRODUCT_TYPES);
        stringList.addAll(tempList);
        stringList.remove(0);
        adapter = new SupplyPopViewAdapter<>(ProductTypeActivity.this, stringList, selectedText, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new SupplyPopViewAdapter.OnClickListener() {
            @Override
            public void onClick(String text,int pit) {
                // The tapped text goes back under "intent_string_result" with RESULT_OK, and the
                // screen closes.
                Intent intent = new Intent();
                intent.putExtra("intent_string_result",text);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
