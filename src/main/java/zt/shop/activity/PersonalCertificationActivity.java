/*
 * Shows the personal certification screen from its layout with a fixed title, with no further
 * logic.
 */
package zt.shop.activity;

import android.os.Bundle;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

public class PersonalCertificationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_certification);
        setTitle("个人认证");
    }
}
