/*
 * Lets the user pick a delivery type from ShopParamsUtil.DISPATCH_TEXTS by reusing
 * ProductTypeActivity's list, and returns the chosen text as the "intent_string_result" extra with
 * RESULT_OK.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.rongcloud.im.R;

import java.util.Arrays;
import java.util.List;

import zt.shop.adapter.SupplyPopViewAdapter;
import zt.shop.util.ShopParamsUtil;

//发货方式
public class DirctListActivity extends ProductTypeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dirct_list);
    }

    @Override
    protected void setTitle() {
        setTitle(getString(R.string.delivery_type));
    }

    /**
     * Tapping any entry ends the screen at once with that entry's text as the result.
     */
    @Override
    protected void setAdapter() {
        List<String> list = Arrays.asList(ShopParamsUtil.DISPATCH_TEXTS);
        stringList.addAll(list);
        adapter = new SupplyPopViewAdapter<>(this, stringList, selectedText, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new SupplyPopViewAdapter.OnClickListener() {
            @Override
            public void onClick(String text, int position) {
                Intent i = new Intent();
                i.putExtra("intent_string_result", text);
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }
}
