/*
 * Information screen: sets its title and shows InformationHome as the content.
 */
package zt.shop.activity;

import android.os.Bundle;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;
import zt.shop.fragment.InformationHome;

/**
 * 资讯
 */
public class InformationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.information_title));
        // All content comes from this fragment.
        setContentFragment(new InformationHome());
    }
}
