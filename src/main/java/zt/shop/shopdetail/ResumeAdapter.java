/*
 * Supplies the three tab pages of the shop detail pager, each a ShopDetailFragment told which shop
 * id and which sell type to load: position 0 gets type 1, position 1 gets type 3, and any other
 * position gets type 4. setmID must run before the pager first asks for items, because getItem
 * hands over whatever id is stored at that moment. Tab titles are string resources looked up
 * through the activity passed in.
 */
package zt.shop.shopdetail;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.rongcloud.im.R;

/**
 * Pager adapter for the tabs of the shop detail screen.
 */
public class ResumeAdapter extends FragmentPagerAdapter {

    /**
     * Used only to resolve the tab title strings.
     */
    private Activity activity;
    /**
     * One cached fragment per tab, so a repeated getItem for a position reuses its instance and
     * only refreshes its id and sell type.
     */
    private ShopDetailFragment fragment1;
    private ShopDetailFragment fragment3;
    private ShopDetailFragment fragment4;

    private String mID ;

    public ResumeAdapter(FragmentManager fm, ShopDetailsActivity shopDetailsActivity) {
        super(fm);
        this.activity = shopDetailsActivity ;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if(position == 0){
            if(fragment1 == null){
                fragment1 = new ShopDetailFragment();
            }
            // Called on every getItem, so a fragment built earlier picks up the current id too.
            fragment1.setSellType(mID , 1);
            fragment = fragment1;
        }else if(1 == position){
            if(fragment3 == null){
                fragment3 = new ShopDetailFragment();
            }
            fragment3.setSellType(mID , 3);
            fragment = fragment3 ;
        }else{
            if(fragment4 == null){
                fragment4 = new ShopDetailFragment();
            }
            fragment4.setSellType(mID , 4);
            fragment = fragment4 ;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 matches no case and returns null.
        String result = null;
        switch (position){
            case 0:
                result = activity.getString(R.string.hot_goods);
                break;
            case 1:
                result = activity.getString(R.string.selling_goods);
                break;
            case 2:
                result = activity.getString(R.string.supply_news);
                break;
        }
        return result;
    }
}
