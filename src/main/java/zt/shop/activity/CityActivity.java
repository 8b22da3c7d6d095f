/*
 * Middle step of the region picker, listing the cities of the province passed in under
 * "intent_city_dates". With "intent_address_just_city_code" set, a tap returns province and city
 * at once. Otherwise the tap opens AreaActivity for that city, and on RESULT_OK the area result is
 * extended with the province and passed back.
 */
package zt.shop.activity;

import android.content.Intent;

import zt.shop.adapter.SupplyPopViewAdapter;
import zt.shop.server.response.ChinaRegionApi;

/**
 * @类名 CityActivity
 * @描述 市
 */
public class CityActivity extends ProductTypeActivity {

    ChinaRegionApi.AddressBean regionEntity;
    private String provincecode;
    private boolean justcity = false;

    @Override
    protected void setTitle() {
        // All three extras are read in this hook because the click handler in setAdapter needs
        // them later. justcity defaults to false, so the area step runs unless the caller asks
        // otherwise.
        regionEntity = getIntent().getParcelableExtra("intent_city_dates");
        provincecode = getIntent().getStringExtra("intent_province_code");
        justcity = getIntent().getBooleanExtra("intent_address_just_city_code", false);
        setTitle(regionEntity.getProvinceName());
    }

    @Override
    protected void setAdapter() {
        addressadapter = new SupplyPopViewAdapter<ChinaRegionApi.AddressBean.CitylistBean>(this, regionEntity.getCitylist(), selectedText, false);
        recyclerView.setAdapter(addressadapter);
        addressadapter.setOnClickListener(new SupplyPopViewAdapter.OnClickListener() {
            @Override
            public void onClick(String name, int position) {
                if (justcity) {
                    // 修改地址,地址不需要精确到区级
                    Intent intent = new Intent();
                    // Returns "Province,City" with the city id and the province code. This branch
                    // sets no area code.
                    intent.putExtra("intent_string_result", regionEntity.getProvinceName()+ "," +regionEntity.getCitylist().get(position).getCityName());
                    intent.putExtra("intent_city_code", regionEntity.getCitylist().get(position).getId());
                    intent.putExtra("intent_province_code", provincecode);
                    CityActivity.this.setResult(RESULT_OK, intent);
                    CityActivity.this.finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CityActivity.this, AreaActivity.class);
                    intent.putExtra("intent_selected_text", regionEntity.getProvinceName());
                    // The city bean goes under the key that AreaActivity reads. Request code 0 is
                    // what onActivityResult matches.
                    intent.putExtra("intent_city_dates", regionEntity.getCitylist().get(position));
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK is ignored, so this screen stays open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String  areacode = data.getStringExtra("intent_area_code");
            String loc = data.getStringExtra("intent_string_result");
            Intent intent = new Intent();
            // AreaActivity sent "City,Area", so the final text is "Province,City,Area". The area
            // and city codes are forwarded unchanged.
            intent.putExtra("intent_string_result",  regionEntity.getProvinceName() + "," +loc);
            intent.putExtra("intent_area_code",  areacode);
            intent.putExtra("intent_city_code",  data.getStringExtra("intent_city_code"));
            intent.putExtra("intent_province_code",  provincecode );
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
