/*
 * Runs a search screen that shows saved keywords as tappable labels and puts a product-result or
 * shop-result fragment into the content area. Keywords are kept as one comma-joined string in the
 * "input" preferences and copied into mHistoryKeywords, newest first. save() updates both copies
 * and rebuilds the labels. searchText is refreshed by the text watcher on every edit, so each
 * search path reads it instead of the EditText. The location label's tag remembers which tab ran
 * the last search, so picking a new location reruns that same kind of search.
 */
package zt.shop.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.CommonUtils;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import util.SharedPrefUtils;

import zt.shop.adapter.SupplyPopViewAdapter;
import zt.shop.fragment.SearchProductFragment;
import zt.shop.fragment.SearchShopFragment;
import zt.shop.util.ShopParamsUtil;
import zt.shop.widget.FlowLayout;
import zt.shop.widget.SupplyPopWindow;

public class ShopSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preference key for the whole history string, e.g. "b,a," after searching "a" and then "b".
     */
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "home_search_history_keyword";
    private EditText mSearchEditText;
    private LinearLayout mSearchLL;
    private RelativeLayout mSearchProductRL, mSearchShopRL;
    private TextView mSearchLocTV;
    private TextView mNavSearchProductTV, mNavSearchShopTV;
    private View mNavSearchProductV, mNavSearchShopV;
    private LayoutInflater mInflater;
    private FlowLayout mFlowLayout;
    private LinearLayout mFlowTitleLl;
    private SharedPreferences mPref;
    private ImageView mClearIv;
    /**
     * Latest text of the search box, copied by onTextChanged; it is null until the first edit, and
     * save() ignores it while it is null or empty.
     */
    private String searchText;
    /**
     * History in display order with the newest at index 0; it must be non-null before
     * initSearchHistory runs.
     */
    private List<String> mHistoryKeywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_search_layout);
        setHeadVisibility(View.GONE);
        mInflater = LayoutInflater.from(this);
        mFlowTitleLl = (LinearLayout) findViewById(R.id.search_title_ll);
        mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        mClearIv = (ImageView) findViewById(R.id.clear_search_iv);
        mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanHistory();
            }
        });
        // Created before initSearchHistory so that an empty stored string still leaves an empty
        // list to show and append to.
        mHistoryKeywords = new ArrayList<>();
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        initSearchHistory();

        // Tapping the label area itself, not a label, collapses the history panel and the
        // keyboard.
        mFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlowTitleLl.setVisibility(View.GONE);
                mFlowLayout.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(ShopSearchActivity.this);
            }
        });
        mSearchLL = (LinearLayout) findViewById(R.id.search_ll);
        mSearchProductRL = (RelativeLayout) findViewById(R.id.shop_supply_class_rl);
        mSearchShopRL = (RelativeLayout) findViewById(R.id.shop_supply_location_ll);

        mNavSearchProductTV = (TextView) findViewById(R.id.search_product_btn_tv);
        mNavSearchShopTV = (TextView) findViewById(R.id.search_shop_btn_tv);
        mNavSearchProductV = findViewById(R.id.search_product_type_v);
        mNavSearchShopV = findViewById(R.id.search_shop_type_v);

        mSearchLocTV = (TextView) findViewById(R.id.shop_search_location_tv);
        // Last chosen location from app preferences; when none is stored the label keeps its
        // layout text.
        String text = SharedPrefUtils.getInstance().getSearchLoc();
        if (!TextUtils.isEmpty(text)) {
            mSearchLocTV.setText(text);
        }

        // This tab text is later passed to getSellorBuyFormString when a product search starts, so
        // changing it changes the type handed to the fragment.
        mNavSearchProductTV.setText(getString(R.string.selling_goods));
        mSearchLocTV.setOnClickListener(this);
        mSearchEditText = (EditText) findViewById(R.id.ac_et_search);
        findViewById(R.id.shop_delete_et_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });
        findViewById(R.id.shop_search_cancel).setOnClickListener(this);

        mSearchEditText.addTextChangedListener(new TextWatcher() {
                                                   @Override
                                                   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                       // Any edit reopens the history panel when there is
                                                       // history, undoing the hiding done after a search.
                                                       if (mHistoryKeywords != null && mHistoryKeywords.size() > 0) {
                                                           mFlowTitleLl.setVisibility(View.VISIBLE);
                                                           mFlowLayout.setVisibility(View.VISIBLE);
                                                       }
                                                   }

                                                   @Override
                                                   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                       // Kept current on each change; setText calls from
                                                       // history labels and the clear icon also pass
                                                       // through here, which updates searchText before a
                                                       // search reads it.
                                                       searchText = charSequence.toString();
                                                       if (TextUtils.isEmpty(searchText)) {
                                                           if (mHistoryKeywords != null && mHistoryKeywords.size() > 0) {
                                                               mFlowTitleLl.setVisibility(View.VISIBLE);
                                                               mFlowLayout.setVisibility(View.VISIBLE);
                                                           }
                                                       }
                                                   }

                                                   @Override
                                                   public void afterTextChanged(Editable editable) {

                                                   }
                                               }

        );
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                      @Override
                                                      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                          // Search key on the keyboard: hide the keyboard,
                                                          // store the keyword, run a product search and close
                                                          // the history. Returning true consumes the action;
                                                          // other actions fall through to default handling.
                                                          if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                                              InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                              imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
                                                              // save() runs here and again inside onClick; the
                                                              // second call finds the keyword already stored,
                                                              // removes it and adds it again at the front, so one
                                                              // copy remains.
                                                              save();
                                                              onClick(mSearchProductRL);
                                                              mFlowTitleLl.setVisibility(View.GONE);
                                                              mFlowLayout.setVisibility(View.GONE);
                                                              return true;
                                                          }
                                                          return false;
                                                      }
                                                  }

        );
        mSearchProductRL.setOnClickListener(this);
        mSearchShopRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun for every click but committed only on the two tab branches.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.shop_supply_class_rl:
                // Remembers this tab on the location label so that a later location pick reruns
                // the same kind of search.
                mSearchLocTV.setTag(v);
                save();
                setNavProductAndShopViewType(true);
                int type = ShopParamsUtil.getSellorBuyFormString(mNavSearchProductTV.getText().toString());
                // replace drops the previous result fragment; commitAllowingStateLoss does not
                // throw if the activity state was already saved, though such a commit may be lost
                // on restore.
                transaction.replace(R.id.content, SearchProductFragment.getInstance(true, searchText, ShopParamsUtil.getSearchLocation(v.getContext(), mSearchLocTV.getText().toString()), type));
                transaction.commitAllowingStateLoss();
                break;
            case R.id.shop_supply_location_ll:
                mSearchLocTV.setTag(v);
                save();
                setNavProductAndShopViewType(false);
                transaction.replace(R.id.content, SearchShopFragment.getInstance(searchText, ShopParamsUtil.getSearchLocation(v.getContext(), mSearchLocTV.getText().toString())));
                transaction.commitAllowingStateLoss();
                break;
            case R.id.shop_search_location_tv:
                // When a location is chosen it is shown and stored, then the last used tab is
                // clicked again; if no tab has been used yet, the product tab is the default.
                final SupplyPopWindow popWindow2 = new SupplyPopWindow(this, 1, mSearchLocTV.getText().toString());
                popWindow2.setPopWindowClick(new SupplyPopViewAdapter.OnClickListener() {
                    @Override
                    public void onClick(String str, int position) {
                        mSearchLocTV.setText(str);
                        SharedPrefUtils.getInstance().putSearchLoc(str);
                        View view = (View) mSearchLocTV.getTag();
                        if (view == null) {
                            view = mSearchProductRL;
                        }
                        ShopSearchActivity.this.onClick(view);
                        popWindow2.dismiss();
                    }
                });
                popWindow2.showPopupWindow(mSearchLL);
                break;
            case R.id.shop_search_cancel:
                finish();
                break;
        }
    }

    /**
     * Marks one tab as active: its text takes the theme color and its underline shows, while the
     * other tab turns black and its underline hides.
     */
    private void setNavProductAndShopViewType(boolean isProduct) {
        mNavSearchShopTV.setTextColor(isProduct ? getResources().getColor(R.color.text_black_color) : getResources().getColor(R.color.main_theme_color));
        mNavSearchProductTV.setTextColor(!isProduct ? getResources().getColor(R.color.text_black_color) : getResources().getColor(R.color.main_theme_color));
        mNavSearchShopV.setVisibility(isProduct ? View.GONE : View.VISIBLE);
        mNavSearchProductV.setVisibility(isProduct ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the stored string, e.g. "b,a," splits to [b, a] because split drops trailing empty
     * strings. An empty store leaves the existing list as it is. Panel visibility then follows
     * whether any keyword exists, and the labels are rebuilt.
     */
    public void initSearchHistory() {
        String history = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(history)) {
            List<String> list = new ArrayList<>();
            for (String key : history.split(",")) {
                list.add(key);
            }
            mHistoryKeywords = list;
        }
        if (mHistoryKeywords.size() > 0) {
            mFlowTitleLl.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.VISIBLE);
        } else {
            mFlowTitleLl.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.GONE);
        }
        initFlowview();
    }

    /**
     * Rebuilds all labels from scratch, so it is called after any change to mHistoryKeywords. A
     * label click fills the box, which updates searchText through the watcher, before the product
     * search reads it.
     */
    public void initFlowview() {
        //获取列表，遍历列表，动态添加进FlowLayout中
        mFlowLayout.removeAllViews();
        TextView tv;
        for (int i = 0; i < mHistoryKeywords.size(); i++) {
            tv = (TextView) mInflater.inflate(R.layout.search_label_tv, mFlowLayout, false);
            tv.setText(mHistoryKeywords.get(i));

            // The final copy lets each click listener keep its own label's keyword.
            final String str = tv.getText().toString();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchEditText.setText(str);
                    ShopSearchActivity.this.onClick(mSearchProductRL);
                    mFlowTitleLl.setVisibility(View.GONE);
                    mFlowLayout.setVisibility(View.GONE);

                }
            });
            mFlowLayout.addView(tv);
        }
    }

    /**
     * Moves searchText to the front of the history and drops an earlier copy. Trace with stored
     * "b,a," and searchText "a": wrapped ",b,a," holds ",a,", becomes ",b," and then "b,"; the
     * list [b,a] loses "a"; the stored value becomes "a,b," and the list becomes [a,b].
     */
    public void save() {
        if (!TextUtils.isEmpty(searchText)) {
            String oldText = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
            Log.e("tag", oldText + "");
            Log.e("Tag", searchText + "");
            Log.e("Tag", oldText.contains(searchText) + "");
            // Once the list holds more than 30 entries nothing more is stored or reordered, so
            // this method grows it to at most 31.
            if (TextUtils.isEmpty(searchText) || mHistoryKeywords.size() > 30) {
                return;
            }
            String wrapped = "," + oldText;
            // Wrapping in commas lets only whole entries match: searching "a" does not match
            // inside ",ab,". This relies on the stored string ending with a comma, which every
            // write in save keeps.
            if (wrapped.contains("," + searchText + ",")) {
                //用一个逗号替换字符串中所有完整的oldstring条目。
                oldText = wrapped.replace("," + searchText + ",", ",").substring(1);
                mHistoryKeywords.remove(searchText);
            }
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(KEY_SEARCH_HISTORY_KEYWORD, searchText + "," + oldText);
            editor.apply();
            // Kept in step with the stored string, newest first in both.
            mHistoryKeywords.add(0, searchText);
            initFlowview();
        }
    }

    /**
     * Clears both the stored key and the in-memory list, then empties and hides the panel.
     */
    public void cleanHistory() {
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mPref.edit().remove(KEY_SEARCH_HISTORY_KEYWORD).apply();
        mHistoryKeywords.clear();
        mFlowLayout.removeAllViews();
        mFlowTitleLl.setVisibility(View.GONE);
        mFlowLayout.setVisibility(View.GONE);
    }
}
