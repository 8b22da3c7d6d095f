/*
 * Lets the user pick factories from a list fetched from the server, with a search box that
 * reorders that list, and returns the picked codes to the caller. Codes already chosen arrive in
 * the "intent_factory_select_code" extra and become FactoryAdapter's selection list. The submit
 * button sends that same list back under the same key with RESULT_OK. searchList is shared by the
 * adapter and the text watcher: entry 0 holds the current search text, and the remaining entries
 * are the fetched strings. Request code 40016 drives the single fetch path through doInBackground,
 * onSuccess and onFailure.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.pinyin.StringComparator;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.RefreshRecycleViewLayout;

import zt.shop.adapter.FactoryAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.ListResultResponse;
import zt.shop.util.EmojiFilter;

public class FactoryListActivity extends BaseActivity implements RefreshRecycleViewLayout.RefreshAndMoreListener {
    private RefreshRecycleViewLayout layout;
    private FactoryAdapter adapter;
    protected boolean isRefresh = true;
    private List<String> searchList = new ArrayList();
    private EditText mSearchEditText;
    private List<String> selectList = new ArrayList<>();

    /**
     * Shared comparator; setStr gives it the current search text before each sort.
     */
    private StringComparator stringComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_list);
        setHeadVisibility(View.GONE);
        stringComparator = StringComparator.getInstance();
        getIntentdata();
        layout = (RefreshRecycleViewLayout) findViewById(R.id.refresh_recycle_view_layout);
        // Pull-to-refresh and load-more start disabled, and the list arrives in the one request at
        // 40016 below.
        layout.setCanMore(false);
        layout.setCanRefresh(false);
        // initAdapter runs after getIntentdata, so the adapter receives the selection list read
        // from the intent.
        initAdapter();
        layout.setListener(this);
        request(40016);
        mSearchEditText = (EditText) findViewById(R.id.ac_et_search);
        findViewById(R.id.clear_et_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });
        findViewById(R.id.shop_search_sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The cast holds because selectList is either the initial ArrayList or the
                // ArrayList from getStringArrayListExtra.
                i.putStringArrayListExtra("intent_factory_select_code", (ArrayList<String>) selectList);
                setResult(RESULT_OK, i);
                finish();
            }
        });


        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Slot 0 holds the old search text, so it is dropped, the remaining entries are
                // sorted against the new text, and the text goes back into slot 0 before the
                // adapter receives the list. For example, ["", a, b] with input "b" becomes "b"
                // followed by a and b in the order the comparator gives.
                if (!TextUtils.isEmpty(str) && searchList.size() > 0) {
                    searchList.remove(0);
                    stringComparator.setStr(str);
                    Collections.sort(searchList, stringComparator);
                    searchList.add(0, str);
                    adapter.setProductData(searchList);
                } else if (!TextUtils.isEmpty(str) && searchList.size() == 0) {
                    searchList.add(str);
                } else if (TextUtils.isEmpty(str) && searchList.size() > 0) {

                    // Cleared text resets slot 0 to an empty string, and the other entries keep
                    // their last sorted order.
                    if (searchList.size() > 0) {
                        searchList.remove(0);
                    }
                    searchList.add(0, "");
                    adapter.setProductData(searchList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Index of the character just before the cursor, index 0 included. When EmojiFilter
                // flags that character, it is deleted, together with the high surrogate before it
                // when it ends a surrogate pair. The delete fires this watcher again.
                int lastStart = mSearchEditText.getSelectionStart() - 1;
                if (lastStart >= 0 && EmojiFilter.isEmojiCharacter(s.charAt(lastStart))) {
                    Editable edit = mSearchEditText.getText();
                    edit.delete(lastStart > 0 && Character.isHighSurrogate(s.charAt(lastStart - 1)) ? lastStart - 1 : lastStart, lastStart + 1);
                }

            }
        });
    }

    private void getIntentdata() {
        // Without the extra this yields null, and the adapter then receives a null selection list.
        selectList = getIntent().getStringArrayListExtra("intent_factory_select_code");
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
    }


    protected void initAdapter() {
        adapter = new FactoryAdapter(this);
        adapter.setProductData(searchList);
        adapter.setSelectlist(selectList);
        layout.setAdapter(adapter);
        // Shows the empty state until the fetch at 40016 fills the list.
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);
        layout.setRefreshing(false);
        layout.setLoading(false);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 40016:
                // The cast relies on BaseActivity's action being a ShopExtendSealAction on this
                // screen. Any other request code falls through to the base class.
                return ((ShopExtendSealAction) action).getFactoryList();
        }
        return super.doInBackground(requestCode, id);
    }


    @Override
    public void onFailure(int requestCode, int state, Object result) {

        switch (requestCode) {
            case 40016:
                // Stops both spinners before the base class handles the failure.
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
        }
        super.onFailure(requestCode, state, result);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40016:
                ListResultResponse list = (ListResultResponse) result;
                // Only a "200" result code replaces the list; any other code just stops the
                // spinners.
                if ("200".equals(list.getResultCode())) {
                    searchList = list.getResult();
                    // The adapter holds this same list object, so the empty slot inserted below
                    // appears once notifyDataSetChanged runs.
                    adapter.setProductData(searchList);
                    if (searchList == null) {
                        searchList = new ArrayList<String>();
                    }
                    // entry 0 is the slot the text watcher keeps the search text in
                    searchList.add(0, "");
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
        }
    }

    @Override
    public void loadRefresh() {
        // Refresh also turns load-more back on after onCreate disabled it, then repeats the full
        // fetch.
        isRefresh = true;
        layout.setLoading(true);
        layout.setCanMore(true);
        request(40016);
    }

    @Override
    public void loadMore() {
        // Load-more repeats the same full fetch, because request 40016 takes no page argument.
        isRefresh = false;
        layout.setLoading(true);
        request(40016);
    }
}
