/*
 * Screen for finding dedicated routes: sets its title and shows FindRouteFragment as the whole
 * content.
 */
package zt.shop.activity;

import android.os.Bundle;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;
import zt.shop.fragment.FindRouteFragment;

/**
 * 找专线
 */
public class FindRouteListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.find_route_title));
        // The fragment supplies all of the list's content and behaviour.
        setContentFragment(new FindRouteFragment());
    }
}
