/*
 * Shows the images of the intent_img_data list as swipeable full-screen pages, starting at
 * intent_img_position, with the activity title as a page counter.
 */
package copy.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import cn.rongcloud.im.ui.activity.BaseActivity;
import zt.shop.util.SDViewBinder;

/**
 * 大图浏览：intent_img_data 是图片地址列表，从 intent_img_position 那一张开始，标题显示第几张。
 */
public class CopyPicturePagerActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the extra is absent; getCount then reports no pages.
        final List<String> urls = (List<String>) getIntent().getSerializableExtra("intent_img_data");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                SDViewBinder.setImageView(urls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that scroll out of range are removed here, and instantiateItem builds them
                // again when they are needed.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so the third of five images reads 3/5.
                setTitle((position + 1) + "/" + urls.size());
            }
        });
        setContentView(pager);
        int position = getIntent().getIntExtra("intent_img_position", 0);
        // setCurrentItem keeps the page within the list's range, so the title below is built from
        // getCurrentItem rather than the raw extra; after that, onPageSelected updates it on each
        // swipe.
        pager.setCurrentItem(position);
        if (urls != null && !urls.isEmpty()) {
            setTitle((pager.getCurrentItem() + 1) + "/" + urls.size());
        }
    }
}
