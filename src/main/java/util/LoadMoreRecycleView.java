/*
 * A FrameLayout wrapping a vertical RecyclerView with two empty-state views: a tappable text and a
 * full-size image layout. When scrolling stops at the last item, it calls listener.loadMore(),
 * provided isCanMore is true and isLoading is false. The caller drives those flags through
 * setCanMore and setLoading. setAdapter shows the loading state. After that, each adapter
 * onChanged re-evaluates emptiness as "no data". Tapping the text in the failed state calls
 * loadRefresh.
 */
package util;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

import zt.shop.adapter.BaseRecycleViewAdapter;

/**
 * recycleView 自定义控件  启用上拉加载更多
 */

public class LoadMoreRecycleView extends FrameLayout {

    private LinearLayoutManager manager;
    RecyclerView recyclerView;
    TextView emptyViewTV ;
    private LinearLayout emptyLl ; //全屏缺省布局

    private ImageView emptyIv ;
    private TextView emptyTv ;
    /**
     * Indexed by the IS_EMPTY_* constants: 0 for loading, 1 for fail, 2 for no data. The constants
     * must keep these values, or checkIfEmpty shows the wrong text or throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] emptyText = {R.string.loading,R.string.load_fail,R.string.load_no_data};
    private RefreshAndMoreListener listener ;// 刷新 和 更多
    /**
     * The last state passed to checkIfEmpty, read by the empty-text click handler.
     */
    private int is_empty_load_type ; // 1=失败 2为没数据
    /**
     * Changed only through setLoading. The view does not set it when it calls loadMore, so the
     * caller must raise and clear it.
     */
    private boolean isLoading = false ;//是否正在加载更多
    public static final int IS_EMPTY_LOADING = 0 ; //数据加载中
    public static final int IS_EMPTY_LOAD_FAIL = 1 ;//数据加载失败 显示重新加载
    public static final int IS_EMPTY_LOAD_NO_DATA = 2 ;//数据加载无数据


    private  boolean isCanMore = true ;//是否还能上拉加载更多
    public LoadMoreRecycleView(Context context) {
        super(context  );
        init(context);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        // Inflating with a null parent drops the XML root's layout_ attributes before the view is
        // added to this frame.
        View view = LayoutInflater.from( context ).inflate(R.layout.load_more_recycle_view,null);
        addView(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        //关闭item刷新动画
        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        emptyViewTV = view.findViewById(R.id.empty_view_tv);
        emptyViewTV.setVisibility(View.GONE);

        emptyLl = view.findViewById(R.id.list_empty_layout);
        emptyIv = view.findViewById(R.id.list_empty_iv);
        emptyTv = view.findViewById(R.id.list_empty_tv);
        emptyLl.setVisibility(View.GONE);

        manager= new LinearLayoutManager(view.getContext(),LinearLayoutManager.VERTICAL,false );
        recyclerView.setLayoutManager(manager);
        //设置更多加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //获取最后一个可见的itemPosition
                    int lastItemPosition = manager.findLastVisibleItemPosition();
                    // On an empty list, findLastVisibleItemPosition returns -1 and itemCount - 1
                    // is also -1. The bottom test therefore passes, and loadMore can fire with no
                    // items.
                    int itemCount = manager.getItemCount();

                    // 判断是否滑动到了最后一个item
                    if (lastItemPosition >= (itemCount-1) && isCanMore && !isLoading && listener != null) {
                        // 加载更多
                        RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
                        // Only a BaseRecycleViewAdapter gets its footer switched to the loading
                        // text. Other adapters still trigger loadMore.
                        if(adapter != null && adapter instanceof BaseRecycleViewAdapter){
                            ((BaseRecycleViewAdapter) adapter).setMoreDataText(getResources().getString(R.string.loading));

                        }
                        listener.loadMore();

                    }
                }
            }
        });
        emptyViewTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing in the loading or no-data states, or without a listener. Only
                // the failed state hides the text and asks for a refresh.
                if(is_empty_load_type == IS_EMPTY_LOAD_NO_DATA || is_empty_load_type == IS_EMPTY_LOADING || listener == null ){
                    return;
                }else if(is_empty_load_type == IS_EMPTY_LOAD_FAIL){
                    emptyViewTV.setVisibility(View.GONE);
                    listener.loadRefresh();

                }
            }
        });
    }
        //检测是否是空视图
    public void checkIfEmpty(int is_empty_load_type) {
        // The state is stored even when there is no adapter yet, so a later tap sees it.
        this.is_empty_load_type = is_empty_load_type ;

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Emptiness depends only on the item count. With any items present, both empty views
            // are hidden and the state argument has no visible effect.
            final boolean emptyViewVisible = recyclerView.getAdapter().getItemCount() == 0;
            emptyViewTV.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);

            if(emptyViewTV.getVisibility() != View.VISIBLE){ //有数据时不处理空布局
                emptyLl.setVisibility(View.GONE);
                return;
            }
            // No data: the text is hidden and the full layout shows the no-data image instead.
            if(is_empty_load_type == IS_EMPTY_LOAD_NO_DATA){ // 数据为空 不显示缺省 显示无数据页面

                emptyViewTV.setVisibility(View.GONE);
                emptyLl.setVisibility(View.VISIBLE);
                emptyIv.setImageResource(R.mipmap.empty_no_data);
                emptyTv.setVisibility(View.GONE);

            }else if (is_empty_load_type == IS_EMPTY_LOAD_FAIL){
                // Fail: the full layout stays hidden, and the visible text remains the tap target
                // for retry.
                emptyLl.setVisibility(View.GONE);
                //添加图片
                emptyIv.setImageResource(R.mipmap.empty_fail);
                emptyTv.setVisibility(View.GONE);

            }else{
                //添加图片
                emptyViewTV.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.load_ing_ico), null, null);

            }
            // In the no-data case this sets text on the hidden view. Any state outside 0 to 2
            // throws here.
            emptyViewTV.setText(emptyText[is_empty_load_type]) ;

        }



    }
    //设置recycleview的的adapter
    public void setAdapter(RecyclerView.Adapter adapter) {

        // Detaches the observer from the old adapter so that adapter's changes stop driving the
        // empty state.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // A fresh adapter is treated as still loading. With zero items, this shows the loading
        // text and icon.
        checkIfEmpty(IS_EMPTY_LOADING);
    }

    /**
     * Field initialisers run before the constructor body, so the observer exists by the time
     * setAdapter can be called. Only onChanged is overridden, so item-range notifications do not
     * refresh the empty state.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // A full data-set change is taken to mean loading finished, so zero items reads as "no
            // data".
            checkIfEmpty(IS_EMPTY_LOAD_NO_DATA);
        }
    };
    public RecyclerView getRecyclerView(){
        return recyclerView ;
    }


    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * The single-argument form also updates the adapter footer text.
     */
    public void setCanMore(boolean isCanMore) {
        setCanMore( isCanMore, true );
    }

    /**
     * For example, false sets the footer to the bottom-reached text and makes it visible, and true
     * restores the loading text and hides it. Without a BaseRecycleViewAdapter, only the flag
     * changes.
     */
    public void setCanMore(boolean isCanMore , boolean isChangeMoreText) {
        this.isCanMore = isCanMore;
        RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
        if(isChangeMoreText && adapter != null && adapter instanceof BaseRecycleViewAdapter ){
            ((BaseRecycleViewAdapter) adapter).setMoreDataText(isCanMore? getResources().getString(R.string.loading) : getResources().getString(R.string.load_in_bottom));
            ((BaseRecycleViewAdapter) adapter).setTextVisitst( !isCanMore );
        }

    }

    public void setListener(RefreshAndMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only the footer text of a BaseRecycleViewAdapter. isCanMore and isLoading are left
     * untouched.
     */
    public void setMoreFailText(String textFail){
        RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
        if(adapter != null && adapter instanceof BaseRecycleViewAdapter){
            ((BaseRecycleViewAdapter)adapter).setMoreDataText(textFail);
        }
    }
    /**
     * loadMore comes from the scroll listener. loadRefresh comes from tapping the empty text in
     * the failed state.
     */
    public interface RefreshAndMoreListener{
         void loadMore();
         void loadRefresh();
    }
}
