/*
 * Last step of the region picker. It lists the areas of the city passed in under
 * "intent_city_dates" and titles the screen with that city's name. A tap returns the chosen area
 * to the caller and closes the screen.
 */
package zt.shop.activity;

import android.content.Intent;

import zt.shop.adapter.SupplyPopViewAdapter;
import zt.shop.server.response.ChinaRegionApi;

/**
 * @类名 AreaActivity
 * @描述 地区
 */
public class AreaActivity extends ProductTypeActivity {

    ChinaRegionApi.AddressBean.CitylistBean regionEntity;

    @Override
    protected void setTitle() {
        // The title and setAdapter both read regionEntity, which holds the city bean sent by
        // CityActivity.
        regionEntity = getIntent().getParcelableExtra("intent_city_dates");
        setTitle(regionEntity.getCityName());
    }

    @Override
    protected void setAdapter() {
        areaadapter = new SupplyPopViewAdapter<ChinaRegionApi.AddressBean.CitylistBean.ArealistBean>(this, regionEntity.getArealist(), selectedText, false);
        recyclerView.setAdapter(areaadapter);
        areaadapter.setOnClickListener(new SupplyPopViewAdapter.OnClickListener() {
            @Override
            public void onClick(String name, int position) {
                Intent intent = new Intent();
                // The result text is "City,Area", for example "CityA,AreaB". CityActivity later
                // puts the province in front.
                intent.putExtra("intent_string_result",  regionEntity.getCityName()+ "," +name);
                // position indexes the same area list the adapter was built from, so it picks the
                // id of the tapped area.
                intent.putExtra("intent_area_code",  regionEntity.getArealist().get(position).getId());
                intent.putExtra("intent_city_code",  regionEntity.getId());
                AreaActivity.this.setResult(RESULT_OK, intent);
                AreaActivity.this.finish();
            }
        });
    }
}
