/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and adds two empty-state views: a text
 * view, and an image layout with an optional button. Pull-to-refresh and scrolling to the last
 * item call a RefreshAndMoreListener, gated by the isLoading and isCanMore flags the caller sets.
 * setAdapter registers a data observer, so each notifyDataSetChanged re-runs checkIfEmpty, which
 * chooses between the two views. checkIfEmptyBtn fills the image layout for the type given to
 * setEmptyBtnListener. Footer text reaches only adapters that extend BaseRecycleViewAdapter.
 */
package util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class RefreshRecycleViewLayout extends FrameLayout {
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView emptyViewTV;
    /**
     * Receives refresh and load-more requests; while it is null, neither the gestures nor a retry
     * tap does anything.
     */
    private RefreshAndMoreListener listener;
    /**
     * Written only through setLoading. The caller must set it true while a request runs so that
     * refresh and load-more are not started on top of it.
     */
    private boolean isLoading = false;
    /**
     * When false, reaching the bottom no longer calls loadMore.
     */
    private boolean isCanMore = true;
    private LinearLayoutManager manager;
    /**
     * Empty-state types. The first three index emptyText, and the rest select an image in
     * checkIfEmptyBtn.
     */
    public static final int IS_EMPTY_LOADING=0;
    public static final int IS_EMPTY_LOAD_FAIL=1;
    public static final int IS_EMPTY_LOAD_NO_DATA=2;
    public static final int IS_EMPTY_LOAD_GOODS=3;
    public static final int IS_EMPTY_LOAD_ADDRESS=4;
    public static final int IS_EMPTY_LOAD_COLLECTION=5;
    public static final int IS_EMPTY_LOAD_ORDERS=6;
    public static final int IS_EMPTY_LOAD_SEARCH=7;
    public static final int IS_EMPTY_LOAD_SUPPLY=8;
    public static final int IS_EMPTY_LOAD_ORDERS_NO_BTN=9;
    public static final int IS_EMPTY_LOAD_BANK=10;
    private int is_empty_load_type;
    private ImageView emptyIv;
    private TextView emptyTv;
    private LinearLayout emptyLl;
    /**
     * Type that checkIfEmptyBtn uses when the list is empty with no data and a button listener is
     * set.
     */
    private int mLoadType;
    /**
     * Order matches IS_EMPTY_LOADING, IS_EMPTY_LOAD_FAIL and IS_EMPTY_LOAD_NO_DATA, values 0, 1
     * and 2.
     */
    private int[] emptyText = {R.string.loading, R.string.load_fail, R.string.load_no_data};
    private EmptyBtnListener emptyBtnListener;

    public RefreshRecycleViewLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshRecycleViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshRecycleViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * All three constructors run this. The layout is inflated with no parent and then added, so
     * its root gets FrameLayout's default match-parent size rather than any size set in the XML.
     * Both empty views start hidden until checkIfEmpty decides.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.swipe_refresh_and_recycle_view_layout, null);
        addView(view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        //修复动画闪烁
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        emptyViewTV = (TextView) view.findViewById(R.id.empty_view_tv);
        emptyViewTV.setVisibility(View.GONE);
        /**利用图片初始化自定义布局*/
        emptyLl = (LinearLayout) view.findViewById(R.id.list_empty_layout);
        emptyIv = (ImageView) view.findViewById(R.id.list_empty_iv);
        emptyTv = (TextView) view.findViewById(R.id.list_empty_tv);
        emptyLl.setVisibility(View.GONE);

        manager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.main_theme_color));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                               @Override
                                               public void onRefresh() {
                                                   // SwipeRefreshLayout already shows its spinner
                                                   // before calling this. When the request is skipped
                                                   // because a load is running, the spinner stays until
                                                   // the caller calls setRefreshing(false).
                                                   if (!isLoading && listener != null)
                                                       listener.loadRefresh();

                                               }
                                           }
        );
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                 super.onScrollStateChanged(recyclerView, newState);

                                                 // Checked only when scrolling stops. With 20 items
                                                 // the last visible position is 19, and 19 >= 19
                                                 // triggers a load; with an empty list
                                                 // findLastVisibleItemPosition returns -1, and -1 >=
                                                 // -1 also passes.
                                                 if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                     int lastPosition = manager.findLastVisibleItemPosition();
                                                     if (lastPosition >= manager.getItemCount() - 1 && isCanMore) {
                                                         // No load-more while a load runs or a
                                                         // pull-to-refresh is in progress. The footer
                                                         // switches to the loading text before loadMore is
                                                         // called.
                                                         if (!isLoading && !refreshLayout.isRefreshing())
                                                             if (listener != null) {
                                                                 RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
                                                                 if (adapter != null && adapter instanceof BaseRecycleViewAdapter) {
                                                                     ((BaseRecycleViewAdapter) adapter).setMoreDataText(getResources().getString(R.string.loading));
                                                                 }
                                                                 listener.loadMore();
                                                             }
                                                     }
                                                 }
                                             }
                                         }

        );
        emptyViewTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing while loading or when there is no data. Only the fail state
                // retries, hiding the text and showing the spinner first.
                if (is_empty_load_type==IS_EMPTY_LOAD_NO_DATA||is_empty_load_type==IS_EMPTY_LOADING) {
                    return;
                }
                if (is_empty_load_type==IS_EMPTY_LOAD_FAIL&&listener != null) {
                    emptyViewTV.setVisibility(GONE);
                    setRefreshing(true);
                    listener.loadRefresh();
                }
            }
        });

    }

    /**
     * The field is stored before the early returns, so a later tap sees the new type even when no
     * adapter is set. At first the text view shows exactly when the adapter has no items, and the
     * image layout shows only if a button listener is also set; the branches below then adjust
     * both.
     */
    public void checkIfEmpty(int is_empty_load_type) {
        this.is_empty_load_type = is_empty_load_type;
        if (null == recyclerView)
            return;
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (null == adapter) {
            return;
        }
        final boolean emptyViewVisible = adapter.getItemCount() == 0;
        emptyViewTV.setVisibility(emptyViewVisible ? VISIBLE : GONE);


        emptyLl.setVisibility((emptyViewVisible&&emptyBtnListener!=null) ? VISIBLE : GONE);
        if (emptyViewTV.getVisibility() == VISIBLE) {

            // No data hides the text view and shows the no-data image with its label hidden. With
            // a button listener, checkIfEmptyBtn then refills the layout for mLoadType and
            // overwrites the stored type with it.
            if (is_empty_load_type == IS_EMPTY_LOAD_NO_DATA) {
                emptyViewTV.setVisibility(GONE);
                emptyLl.setVisibility(VISIBLE);
                emptyIv.setImageResource(R.mipmap.empty_no_data);
                emptyTv.setVisibility(GONE);
                if (emptyBtnListener != null) {
                    checkIfEmptyBtn(mLoadType);
                }

            }else if(is_empty_load_type==IS_EMPTY_LOAD_FAIL){
                // The image layout replaces the text, so the fail image and retry button always
                // show.
                emptyViewTV.setVisibility(GONE);
                emptyLl.setVisibility(VISIBLE);
                emptyIv.setImageResource(R.mipmap.empty_fail);
                emptyTv.setVisibility(VISIBLE);
                emptyTv.setText(getContext().getString(R.string.refresh_try));

                // A retry here clears the text view and shows the spinner before loadRefresh, the
                // same as tapping the text view. A later checkIfEmptyBtn call replaces this
                // listener with the button one.
                emptyTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            emptyViewTV.setVisibility(GONE);
                            setRefreshing(true);
                            listener.loadRefresh();
                        }
                    }
                });
            }
            else {
                // Loading and other types keep the text view, with the loading icon drawn above
                // its text.
                emptyViewTV.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.load_ing_ico), null, null);
            }
            // The parameter shadows the field, so the text comes from the type passed in, not from
            // one checkIfEmptyBtn stored. The text is set even in branches that hid the text view.
            emptyViewTV.setText(emptyText[is_empty_load_type]);
        }
    }

    /**
     * Uses only the image layout. With no adapter, or with a non-empty one, the layout is hidden.
     * For an empty list each known type picks an image and either a button label or no button, and
     * an unknown type hides the layout. The button listener is reattached on every call.
     */
    public void checkIfEmptyBtn(int is_empty_load_type) {
        emptyViewTV.setVisibility(GONE);
        this.is_empty_load_type =is_empty_load_type;
        if (null == recyclerView || recyclerView.getAdapter() == null) {
            emptyLl.setVisibility(GONE);
        } else {
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            final boolean emptyViewVisible = adapter.getItemCount() == 0;
            emptyLl.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            if (emptyLl.getVisibility() == VISIBLE) {
                emptyTv.setVisibility(View.VISIBLE);
                if (is_empty_load_type == IS_EMPTY_LOAD_GOODS) {
                    emptyIv.setImageResource(R.mipmap.empty_no_goods);
                    emptyTv.setText(getContext().getString(R.string.pulish_now));
                } else if (is_empty_load_type == IS_EMPTY_LOAD_ADDRESS) {
                    emptyIv.setImageResource(R.mipmap.empty_no_address);
                    emptyTv.setVisibility(View.GONE);
                } else if (is_empty_load_type == IS_EMPTY_LOAD_COLLECTION) {
                    emptyIv.setImageResource(R.mipmap.empty_no_collection);
                    emptyTv.setText(getContext().getString(R.string.go_around));
                } else if (is_empty_load_type == IS_EMPTY_LOAD_ORDERS) {
                    emptyIv.setImageResource(R.mipmap.empty_no_order);
                    emptyTv.setText(getContext().getString(R.string.go_around));
                }else if (is_empty_load_type == IS_EMPTY_LOAD_ORDERS_NO_BTN) {
                    emptyIv.setImageResource(R.mipmap.empty_no_order);
                    emptyTv.setVisibility(View.GONE);
                } else if (is_empty_load_type == IS_EMPTY_LOAD_SEARCH) {
                    emptyIv.setImageResource(R.mipmap.empty_no_search);
                    emptyTv.setVisibility(View.GONE);
                }else if (is_empty_load_type == IS_EMPTY_LOAD_FAIL) {
                    emptyIv.setImageResource(R.mipmap.empty_fail);
                    emptyTv.setText(getContext().getString(R.string.refresh_try));
                }else if (is_empty_load_type == IS_EMPTY_LOAD_SUPPLY) {
                    emptyIv.setImageResource(R.mipmap.empty_no_supply);
                    emptyTv.setText(getContext().getString(R.string.pulish_now));
                }else if (is_empty_load_type == IS_EMPTY_LOAD_BANK) {
                    emptyIv.setImageResource(R.mipmap.empty_no_bank);
                    emptyTv.setText(getContext().getString(R.string.binding_now));
                }
                else{
                    emptyLl.setVisibility(GONE);
                }
            }
        }
        emptyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyBtnListener != null) {
                    emptyBtnListener.onEmptyBtnClick();
                }
            }
        });
    }

    public void setListener(RefreshAndMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Only onChanged is overridden, so only notifyDataSetChanged re-checks emptiness; item-range
     * notifications such as notifyItemInserted do not.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            checkIfEmpty(IS_EMPTY_LOAD_NO_DATA);
        }
    };

    /**
     * The observer moves from the old adapter to the new one, so a replaced adapter no longer
     * triggers checks. A new adapter starts in the loading state, so an empty list shows the
     * loading text until its first notifyDataSetChanged.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty(IS_EMPTY_LOADING);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRefreshing(boolean is) {
        refreshLayout.setRefreshing(is);
    }

    public void setLoading(boolean is) {
        isLoading = is;
    }

    public void setCanMore(boolean is) {
        setCanMore(is, true);
    }

    /**
     * With is_change_text, a BaseRecycleViewAdapter footer shows the loading text when more can
     * load and the bottom-reached text when not, and setTextVisitst receives the opposite of is.
     * Other adapters only get the flag.
     */
    public void setCanMore(boolean is, boolean is_change_text) {
        isCanMore = is;
        RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
        if (is_change_text && adapter != null && adapter instanceof BaseRecycleViewAdapter) {
            ((BaseRecycleViewAdapter) adapter).setMoreDataText(is ? getResources().getString(R.string.loading)
                    : getResources().getString(R.string.load_in_bottom));

            ((BaseRecycleViewAdapter) adapter).setTextVisitst(!is);
        }
    }

    public void setCanRefresh(boolean is) {
        refreshLayout.setEnabled(is);
    }

    public interface RefreshAndMoreListener {
        public void loadRefresh();

        public void loadMore();
    }

    public interface EmptyBtnListener {
        public void onEmptyBtnClick();
    }

    /**
     * Set this before the data arrives. checkIfEmpty reads emptyBtnListener to decide whether to
     * show the image layout, and passes Load_Type to checkIfEmptyBtn when there is no data.
     */
    public void setEmptyBtnListener(EmptyBtnListener emptyBtnListener, int Load_Type) {
        this.emptyBtnListener = emptyBtnListener;
        this.mLoadType = Load_Type;
    }

    /**
     * Replaces the footer text, for example after a failed load-more. Adapters that do not extend
     * BaseRecycleViewAdapter are left as they are.
     */
    public void setMoreFailText(String msg) {
        RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
        if (adapter != null && adapter instanceof BaseRecycleViewAdapter) {
            ((BaseRecycleViewAdapter) adapter).setMoreDataText(msg);
        }
    }


}
