/*
 * Hosts the warehouse list in a FindStoreHouseFragment placed in the content container, with an
 * options panel in a right-side DrawerLayout. The header's right button toggles that drawer, and
 * the back key closes an open drawer instead of leaving the screen. A GRadioGroup is set up over
 * four radio buttons by id.
 */
package zt.shop.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

import zt.shop.fragment.FindStoreHouseFragment;
import zt.shop.widget.GRadioGroup;

/**
 * <p/>
 * 找仓库Aty
 */
public class FindStoreHouseListActivity extends BaseActivity {
    private FindStoreHouseFragment fragment;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout optionsItemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_store_house_list_layout);
        setTitle(getString(R.string.find_warehouse));
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        optionsItemView = (RelativeLayout) findViewById(R.id.drawer_right_layout);
        // The right header button is hidden here, but it still gets its icon and drawer toggle, so
        // it works once it is made visible.
        setHeadRightButtonVisibility(View.GONE);
        getHeadRightButton().setBackgroundResource(R.mipmap.find_store_house_list_filter_ico);
        getHeadRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mDrawerLayout.isDrawerOpen(optionsItemView)) {
                    mDrawerLayout.openDrawer(optionsItemView);
                }else {
                    mDrawerLayout.closeDrawer(optionsItemView);
                }
            }
        });

        fragment = new FindStoreHouseFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, fragment);
        // commitAllowingStateLoss lets the add go through without an exception even after state
        // has been saved, though the transaction can then be lost on restore.
        transaction.commitAllowingStateLoss();

        GRadioGroup group = new GRadioGroup(this,R.id.rb_type_1,R.id.rb_type_2,R.id.rb_type_3,R.id.rb_type_4);
        group.setListener(new GRadioGroup.RadioGroupListener() {
            @Override
            public void checkChangeListener(int checkedId) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the drawer closed takes the default path, while back with the drawer open only
        // closes it and is consumed. Keys other than back are also returned as handled without
        // reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!mDrawerLayout.isDrawerOpen(optionsItemView)) {
                return super.onKeyDown(keyCode, event);
            }else{
                mDrawerLayout.closeDrawer(optionsItemView);
            }
        }
        return true;
    }
}
