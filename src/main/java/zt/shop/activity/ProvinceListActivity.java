/*
 * Shows a province list loaded from the bundled china_region.json asset, then hands the chosen
 * province to CityActivity and passes that screen's result back to the caller. selectedText,
 * inherited from the parent activity, holds a comma-separated previous selection. Its first part
 * preselects a province here, and its second part is forwarded to CityActivity. setTitle must run
 * before setAdapter, because setAdapter reads dealSelectedText, which setTitle builds.
 */
package zt.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.json.JsonMananger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import zt.shop.adapter.SupplyPopViewAdapter;
import zt.shop.server.response.ChinaRegionApi;

public class ProvinceListActivity  extends ProductTypeActivity {
    SupplyPopViewAdapter<ChinaRegionApi.AddressBean> adapter;
    List<ChinaRegionApi.AddressBean> list;
    private String[] dealSelectedText;
    private Boolean justcity=false;


    @Override
    protected void setTitle() {
        justcity = getIntent().getBooleanExtra("intent_address_just_city_code",false);
        setTitle("地区选择");

        // Normalises the previous selection to exactly two slots: "A,B" gives ["A","B"] and "A"
        // gives ["A",""]. If selectedText is null, split throws, and the catch falls back to two
        // empty strings.
        try {
            dealSelectedText = selectedText.split(",");
            if(dealSelectedText.length<2){
                dealSelectedText = new String[]{dealSelectedText[0], ""};
            }
        }catch(Exception e){
            NLog.e(e.getMessage(),e);
            dealSelectedText = new String[]{"", ""};
        }
    }

    @Override
    protected void setAdapter() {

        String json = getJson(this, "china_region.json");
        // If parsing fails, adapter stays null, so the click listener below is never attached and
        // the list has no clickable rows.
        try {
            ChinaRegionApi api = JsonMananger.jsonToBean(json, ChinaRegionApi.class);
            list = api.getAddress();
            adapter = new SupplyPopViewAdapter<>(this,list,dealSelectedText[0],false);
            recyclerView.setAdapter(adapter);
        } catch (HttpException e) {
            e.printStackTrace();
        }
        if(adapter!=null){
            adapter.setOnClickListener(new SupplyPopViewAdapter.OnClickListener() {
                @Override
                public void onClick(String name, int position) {
                    Intent intent = new Intent();
                    intent.setClass(ProvinceListActivity.this,CityActivity.class);
                    intent.putExtra("intent_selected_text",dealSelectedText[1]);
                    // position indexes the same list that was handed to the adapter, so the row
                    // and the region object stay aligned.
                    intent.putExtra("intent_province_code",list.get(position).getId());
                    intent.putExtra("intent_city_dates",list.get(position));
                    intent.putExtra("intent_address_just_city_code",justcity);
                    startActivityForResult(intent,0);
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the CityActivity launch made above (request 0) is relayed. Its data
        // becomes this activity's result unchanged.
        if(requestCode==0 && resultCode==RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }


    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine drops the line breaks, so the lines are joined with no separator, which
            // JSON tolerates. After an IOException the text read so far is returned, which may be
            // empty.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
