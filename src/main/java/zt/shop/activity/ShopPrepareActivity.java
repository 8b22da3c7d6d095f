/*
 * Introduces opening a shop; the button opens AddBusineActivity and finishes this screen, so going
 * back from the next screen does not return here.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

public class ShopPrepareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_prepare);
        setTitle(getString(R.string.want_open_shop));
        TextView openAddBusineTv = (TextView) findViewById(R.id.open_add_busine_tv);
        openAddBusineTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShopPrepareActivity.this,AddBusineActivity.class));
                ShopPrepareActivity.this.finish();
            }
        });
    }

}
