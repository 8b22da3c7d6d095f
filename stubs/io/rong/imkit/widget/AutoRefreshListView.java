// Stand-in for the chat SDK's UI kit (io.rong.imkit.widget): a list that asks for more items when
// scrolled (by the user) to its start or end, as its mode allows, one request at a time.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class AutoRefreshListView extends ListView {
    public enum Mode {START, END, BOTH}

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    private Mode mMode = Mode.START;
    private OnRefreshListener mListener;
    private boolean mRefreshing;

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // asks only when a scroll by the user ends, not when the items change
                if (scrollState != SCROLL_STATE_IDLE || mListener == null || mRefreshing || getCount() == 0) {
                    return;
                }
                if (getFirstVisiblePosition() == 0 && mMode != Mode.END) {
                    mRefreshing = true;
                    mListener.onRefreshFromStart();
                } else if (getLastVisiblePosition() == getCount() - 1 && mMode != Mode.START) {
                    mRefreshing = true;
                    mListener.onRefreshFromEnd();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Ends the current request, so the next scroll to an edge may ask again. */
    public void onRefreshComplete(int count, int requestCount, boolean noMore) {
        mRefreshing = false;
    }
}
