/*
 * Exercises RefreshRecycleViewLayout under Robolectric with a three-row adapter and a listener
 * that only counts refresh and load-more calls. Each test builds a bare activity and hands it the
 * layout through showIn. Scrolls are driven by running the paused main looper, and the checks read
 * the counters, the footer and the empty-state views. The first test walks one layout through the
 * allowed, blocked and emptied states in that order; the second starts empty and forces the
 * load-fail picture.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zt.shop.adapter.BaseRecycleViewAdapter;

@RunWith(RobolectricTestRunner.class)
public class RefreshRecycleViewLayoutTest {

    /**
     * Times loadMore ran; JUnit makes a new instance for each test method, so both counters start
     * at zero in every test.
     */
    private int mMore;
    private int mRefresh;

    /** Three rows: the layout's list shows them all, so a scroll that stops rests on the last. */
    private static class Rows extends BaseRecycleViewAdapter {
        int count = 3;

        Rows(Activity activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer type stays with the base adapter so that its own footer row, the one
            // holding R.id.tv, is built; every other type gets a plain TextView in an empty
            // anonymous holder, because RecyclerView.ViewHolder is abstract.
            if (viewType == ITEM_TYPE_FOOTER) return super.onCreateViewHolder(parent, viewType);
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        /**
         * No header rows, so adapter positions start at the first body row.
         */
        @Override
        public int getHeaderCount() { return 0; }

        @Override
        public int getBodyCount() { return count; }

        @Override
        public int getBodyViewType(int position) { return ITEM_TYPE_LIST; }
    }

    /** The layout as the activity's content, over the rows, counting refresh and load-more calls. */
    private RefreshRecycleViewLayout showIn(Activity activity, Rows rows) {
        RefreshRecycleViewLayout layout = new RefreshRecycleViewLayout(activity);
        activity.setContentView(layout);
        layout.setAdapter(rows);
        // The listener only counts and never changes loading or canMore, so every later state
        // change comes from the test itself.
        layout.setListener(new RefreshRecycleViewLayout.RefreshAndMoreListener() {
            @Override
            public void loadRefresh() { mRefresh++; }

            @Override
            public void loadMore() { mMore++; }
        });
        return layout;
    }

    private void scrollAndStop(RefreshRecycleViewLayout layout) {
        // Five pixels is enough to start a scroll; under the paused looper nothing moves until the
        // clock is advanced.
        layout.getRecyclerView().smoothScrollBy(0, 5);
        // Advancing the main looper two seconds runs every frame of the smooth scroll, so it
        // settles and the layout sees the scroll stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void loadsMoreAtTheEndOnlyWhenAllowedAndShowsEmptyState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rows rows = new Rows(activity);
        RefreshRecycleViewLayout layout = showIn(activity, rows);
        // Runs the pending layout pass so the rows exist before the first scroll.
        shadowOf(Looper.getMainLooper()).idle();

        scrollAndStop(layout);
        assertEquals(1, mMore);
        // The first load-more adds one footer row to the adapter.
        assertEquals(1, rows.getFooterCount());

        // a running load and "no more data" both keep loadMore from being called
        layout.setLoading(true);
        scrollAndStop(layout);
        layout.setLoading(false);
        layout.setCanMore(false);
        // Loading is off again, so this scroll tests the canMore rule on its own.
        scrollAndStop(layout);
        assertEquals(1, mMore);
        // Rebinds the rows so the footer is drawn for the no-more-data state before its text is
        // read.
        rows.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        TextView footer = layout.getRecyclerView().findViewById(cn.rongcloud.im.R.id.tv);
        assertEquals(activity.getString(cn.rongcloud.im.R.string.load_in_bottom), footer.getText().toString());

        // emptied list: the no-data picture replaces the list, no retry text
        rows.count = 0;
        rows.notifyDataSetChanged();
        // Checked without idling the looper, so the empty picture must switch on within the change
        // notification itself.
        assertEquals(View.VISIBLE, layout.findViewById(cn.rongcloud.im.R.id.list_empty_layout).getVisibility());
        assertEquals(View.GONE, layout.findViewById(cn.rongcloud.im.R.id.empty_view_tv).getVisibility());
        assertEquals(0, mRefresh);
    }

    @Test
    public void aFailedLoadShowsItsPictureWhoseRetryLoadsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rows rows = new Rows(activity);
        // Set before the adapter is attached, so the layout never holds a row in this test.
        rows.count = 0;
        RefreshRecycleViewLayout layout = showIn(activity, rows);

        // The load-fail state is forced directly rather than through a failed listener call.
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
        assertEquals(View.VISIBLE, layout.findViewById(cn.rongcloud.im.R.id.list_empty_layout).getVisibility());
        TextView retry = layout.findViewById(cn.rongcloud.im.R.id.list_empty_tv);
        assertEquals(activity.getString(cn.rongcloud.im.R.string.refresh_try), retry.getText().toString());
        retry.performClick();
        assertEquals(1, mRefresh);
    }
}
