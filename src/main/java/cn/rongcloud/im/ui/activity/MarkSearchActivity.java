/*
 * Search screen with a text box, a panel of past keywords, and a two-page pager whose pages each
 * run the same search fragment, one set with clazz 1 and one with clazz 2. The typed text is
 * tracked in searchText. The keyboard search action and the shop_search_cancel button first record
 * it through save() and then hand it to both fragments through SearchAction(). Past keywords live
 * both in mHistoryKeywords and as one comma-joined string in the "input" preferences, and save(),
 * initSearchHistory() and cleanHistory() keep those two and the FlowLayout labels in step. A
 * horizontal tab strip and the pager mirror each other's selection.
 */
package cn.rongcloud.im.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.CommonUtils;
import cn.rongcloud.im.server.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import zt.shop.adapter.InformationActivityAdapter;
import zt.shop.fragment.ShopMarketSearchFragment;
import zt.shop.server.response.ConfigResponse;
import zt.shop.widget.FlowLayout;

public class MarkSearchActivity extends BaseActivity implements View.OnClickListener{
    private EditText mSearchEditText;
    private InformationActivityAdapter informationActivityAdapter;
    /**
     * Current query, updated on every text change and on touch and read by save() and
     * SearchAction(), so calling setText on the EditText is enough to set it.
     */
    private String searchText;
    /**
     * Pages 0 and 1 of the pager; instantiateItem reassigns both so they point at the fragments
     * actually attached.
     */
    private ShopMarketSearchFragment supplyfragment;
    private ShopMarketSearchFragment buyfragment;
    private List<Fragment> mFragment=new ArrayList<>();
    ViewPager mViewPager;
    /**
     * Tab titles for the header strip; index 0 (supply) and index 1 (demand) line up with the
     * fragment pages of the same index.
     */
    List<ConfigResponse.ChannelBean> list = new ArrayList<>();
    private android.view.LayoutInflater mInflater;
    /**
     * In-memory history, newest first, mirroring the comma-joined preference string.
     */
    private List<String> mHistoryKeywords;
    private FlowLayout mFlowLayout;
    private LinearLayout mFlowTitleLl;
    private SharedPreferences mPref;
    private ImageView mClearIv;
    /**
     * The stored value is each keyword followed by a comma, newest first, for example "b,a,".
     */
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_search);
        setHeadVisibility(View.GONE);
        mInflater=LayoutInflater.from(this);
        mFlowTitleLl= (LinearLayout) findViewById(R.id.search_title_ll);
        mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        mClearIv= (ImageView) findViewById(R.id.clear_search_iv);
        mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanHistory();
            }
        });
        mHistoryKeywords = new ArrayList<String>();
        // Mode 0 is MODE_PRIVATE. The list above must already exist because initSearchHistory()
        // reads its size when nothing is stored.
        mPref=getSharedPreferences("input",0);
        initSearchHistory();
        // Taps on the panel area not taken by a label hide the panel and the keyboard.
        mFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFlowTitleLl.setVisibility(View.GONE);
                mFlowLayout.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(MarkSearchActivity.this);
            }
        });
        mSearchEditText= (EditText) findViewById(R.id.ac_et_search);
        findViewById(R.id.shop_search_cancel).setOnClickListener(this);
        findViewById(R.id.shop_delete_et_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchEditText.setText("");
            }
        });
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action records and runs the query and then hides the history
                // panel; returning false leaves the editor's default handling in place.
                if(i== EditorInfo.IME_ACTION_SEARCH){
                    save();
                    SearchAction();
                    mFlowTitleLl.setVisibility(View.GONE);
                    mFlowLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
        mSearchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Captures the current text on touch; returning false lets the touch still reach
                // the EditText.
                searchText = mSearchEditText.getText().toString();
                return false;
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any pending edit brings the history panel back, as long as there is history to
                // show.
                if((mHistoryKeywords != null) && (mHistoryKeywords.size() >0)){
                    mFlowTitleLl.setVisibility(View.VISIBLE);
                    mFlowLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                searchText = charSequence.toString();
                // Clearing the box, including through shop_delete_et_iv, reopens the history
                // panel.
                if(TextUtils.isEmpty(searchText)){
                    if((mHistoryKeywords != null) && (mHistoryKeywords.size() >0)){
                        mFlowTitleLl.setVisibility(View.VISIBLE);
                        mFlowLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ConfigResponse.ChannelBean Supply = new ConfigResponse.ChannelBean();
        Supply.setTitle(getString(R.string.supply));
        ConfigResponse.ChannelBean Buy = new ConfigResponse.ChannelBean();
        Buy.setTitle(getString(R.string.demand));
        list.add(Supply);
        list.add(Buy);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_header);
        mViewPager= (ViewPager) findViewById(R.id.view_pager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        informationActivityAdapter = new InformationActivityAdapter(this, list);
        mRecyclerView.setAdapter(informationActivityAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);

        // The order of adds to mFragment fixes the page indices, so clazz 1 is page 0 and clazz 2
        // is page 1, matching the tab titles.
        supplyfragment=new ShopMarketSearchFragment();
        supplyfragment.setClazz(1);
        buyfragment=new ShopMarketSearchFragment();
        buyfragment.setClazz(2);
        mFragment.add(supplyfragment);
        mFragment.add(buyfragment);
        FragmentPagerAdapter fragmentPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                return mFragment.get(arg0);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter reuses a fragment the FragmentManager already holds for
                // this position, for example after the activity is recreated. The fields are
                // refreshed here so SearchAction targets the attached instance rather than the one
                // created above.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    supplyfragment = (ShopMarketSearchFragment) fragment;
                } else {
                    buyfragment = (ShopMarketSearchFragment) fragment;
                }
                return fragment;
            }
        };

        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes; the adapter click listener below
                // does the reverse by moving the pager.
                informationActivityAdapter.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        informationActivityAdapter.setOnClickListener(new InformationActivityAdapter.onClickListener() {
            @Override
            public void onClick(int postion) {
                mViewPager.setCurrentItem(postion);
            }
        });

    }
    /**
     * With an empty query it shows the field's hint as a toast and changes nothing. Otherwise it
     * hides the keyboard and pushes the same text to both pages, so switching tabs shows results
     * for one query.
     */
    private void SearchAction(){
        if(TextUtils.isEmpty(searchText)) {
            NToast.shortToast(MarkSearchActivity.this,mSearchEditText.getHint().toString());
            return;
        }else {
            CommonUtils.hideKeyboard(this);
            supplyfragment.setSearchText(searchText);
            buyfragment.setSearchText(searchText);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shop_search_cancel:
                // Runs the same save-then-search sequence as the keyboard search action, but
                // leaves the history panel's visibility as it is.
                save();
                SearchAction();
                break;
        }
    }

    /**
     * Loads the stored string and splits it on commas; String.split drops the trailing empty
     * piece, so "b,a," yields [b, a]. A keyword that contains a comma comes back as separate
     * keywords. When nothing is stored, the existing empty list is kept and the panel is hidden.
     */
    public void initSearchHistory() {
        String historyKeyword = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(historyKeyword)) {
            List<String> tempList = new ArrayList<String>();
            for (String keyword : historyKeyword.split(",")) {
                tempList.add(keyword);
            }
            mHistoryKeywords = tempList;
        }
        if(mHistoryKeywords.size() >0){
            mFlowTitleLl.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.VISIBLE);
        }else {
            mFlowTitleLl.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.GONE);
        }
        initFlowview();
    }
    /**
     * Rebuilds every label from mHistoryKeywords and runs after each change to that list.
     */
    public void initFlowview() {
        mFlowLayout.removeAllViews();
        for (int i = 0; i < mHistoryKeywords.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv, mFlowLayout, false);
            tv.setText(mHistoryKeywords.get(i));
            final String keyword = tv.getText().toString();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setText fires onTextChanged, which sets searchText to the keyword before
                    // SearchAction reads it. This path does not call save(), so the history order
                    // stays as it is.
                    mSearchEditText.setText(keyword);
                    SearchAction();
                    mFlowTitleLl.setVisibility(View.GONE);
                    mFlowLayout.setVisibility(View.GONE);
                }
            });
            mFlowLayout.addView(tv);
        }
    }

    /**
     * Moves or adds searchText to the front of both the stored string and the list. Example:
     * stored "b,a," and searchText "a" gives ",b,a,", which contains ",a,"; the replace gives
     * ",b,", substring(1) gives "b,", so "a,b," is stored and the list becomes [a, b]. The leading
     * comma lets the first keyword match like any other and stops "a" from matching inside "ba,".
     */
    public void save() {
        if (!TextUtils.isEmpty(searchText)) {
            String oldText = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
            Log.e("tag", oldText + "");

            Log.e("Tag", searchText + "");

            Log.e("Tag", oldText.contains(searchText) + "");

            if (TextUtils.isEmpty(searchText)) {
                return;
            }
            // Once more than 30 keywords are held, nothing is recorded, not even moving an
            // existing keyword to the front.
            if(mHistoryKeywords.size() >30 ){
                return;
            }
            if (("," + oldText).contains("," + searchText + ",")) {
                oldText = ("," + oldText).replace("," + searchText + ",", ",").substring(1);
                mHistoryKeywords.remove(searchText);
            }

            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(KEY_SEARCH_HISTORY_KEYWORD, searchText + "," + oldText);
            editor.apply();
            mHistoryKeywords.add(0, searchText);
            initFlowview();
        }
    }
    /**
     * Drops the stored key, the list and every label, and hides the panel, so the next save()
     * starts from an empty string.
     */
    public void cleanHistory() {
        mPref = getSharedPreferences("input",0);
        mPref.edit().remove(KEY_SEARCH_HISTORY_KEYWORD).apply();
        mHistoryKeywords.clear();
        mFlowLayout.removeAllViews();
        mFlowTitleLl.setVisibility(View.GONE);
        mFlowLayout.setVisibility(View.GONE);
    }
}
