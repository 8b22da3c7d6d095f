/*
 * Runs the screen for publishing a supply or buy post with a title, description, contact phone and
 * up to six pictures, and keeps an unfinished draft in a per-user preferences file. Picking
 * pictures returns through onActivityResult, which asks for an upload token (code 128). When the
 * token arrives, uploadImage sends each local picture to Qiniu and records its state in the static
 * uploadPicMap. The publish button validates the form, and uploadMerket sends the post (code
 * 22013) only once every picture has a URL. After a successful post the draft is cleared, a share
 * screen opens, and its result is passed back when this screen closes.
 */
package zt.shop.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.QiNiuTokenResponse;
import cn.rongcloud.im.server.utils.AMUtils;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.ui.activity.BaseActivity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tencent.stat.StatService;

import copy.activity.CopyPictureSelectorActivity;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import util.SharedPrefUtils;

import zt.AddMarkerBookEvent;
import zt.shop.adapter.ShopPicSelectAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.AddMarketRequest;
import zt.shop.server.response.StringResultResponse;
import zt.shop.util.EmojiFilter;
import zt.shop.util.ShopParamsUtil;

public class AddMarketActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pictures shown by the adapter, in order. They are either remote http URIs restored from the
     * draft or local URIs from the picture selector.
     */
    private List<Uri> picList = new ArrayList<>();
    private AddMarketRequest addMarketRequest;
    private EditText titleET;
    private EditText descET;
    private EditText contactET;
    private String title;
    private String desc;
    private TextView pushTV;
    /**
     * Upload state per picture, static so it outlives this activity. An empty string means the
     * upload is running, a URL means it is done, and no entry means it has not started or has
     * failed. The LinkedHashMap keeps insertion order.
     */
    private static HashMap<Uri, String> uploadPicMap = new LinkedHashMap<>();
    /** An upload token asked for and not yet come: pictures with no entry wait for it, still uploading. */
    private boolean waitingToken;
    private ShopPicSelectAdapter shopPicSelectAdapter;
    private RadioButton SupplyRBtn, BuyRBtn;
    /**
     * Post kind sent with the request: 1 for supply and 2 for buy, as set by the radio listener.
     */
    private int clazz = 1;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_market_activity_layout);
        setTitle(getString(R.string.publish));
        addMarketRequest = new AddMarketRequest();
        // The draft file is keyed by the logged-in phone, so each user keeps a separate draft, and
        // editor.clear() after publishing wipes only that user's file.
        preferences = getSharedPreferences("user_" + SharedPrefUtils.getInstance().getsUniquePhone(), MODE_PRIVATE);
        editor = preferences.edit();
        initView();
    }

    private void initView() {
        titleET = (EditText) findViewById(R.id.market_title_et);
        descET = (EditText) findViewById(R.id.market_content_et);
        contactET = (EditText) findViewById(R.id.market_phone_et);

        // Saved photodata is a comma-joined URL list, written by uploadMerket or
        // sharedpreferencesMarket and turned back into URIs here.
        if (!TextUtils.isEmpty(preferences.getString("photodata", ""))) {
            picList = ShopParamsUtil.geturiUrls(preferences.getString("photodata", ""));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        shopPicSelectAdapter = new ShopPicSelectAdapter(this, picList);
        recyclerView.setAdapter(shopPicSelectAdapter);
        pushTV = (TextView) findViewById(R.id.one_next_tv);
        pushTV.setOnClickListener(this);
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        SupplyRBtn = (RadioButton) findViewById(R.id.marker_supple_rb);
        BuyRBtn = (RadioButton) findViewById(R.id.marker_buy_rb);

        // Switching kind swaps the default title text only when the title is empty or still shows
        // the other kind's default. Text the user typed is left alone. The chosen kind is saved to
        // the draft at once.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                if (SupplyRBtn.getId() == id) {
                    clazz = 1;
                    if (TextUtils.isEmpty(titleET.getText().toString()) || getString(R.string.want_to_buy).equals(titleET.getText().toString())) {
                        titleET.setText(getString(R.string.want_to_sell));
                    }
                }
                if (BuyRBtn.getId() == id) {
                    if (TextUtils.isEmpty(titleET.getText().toString()) || getString(R.string.want_to_sell).equals(titleET.getText().toString())) {
                        titleET.setText(getString(R.string.want_to_buy));
                    }
                    clazz = 2;
                }
                editor.putInt("clazz", clazz);
                editor.commit();
            }
        });

        // Prefills the contact with the login phone when a token exists. A saved draft phone,
        // applied at the end of initView, replaces it.
        if (!TextUtils.isEmpty(SharedPrefUtils.getInstance().getToken())) {
            contactET.setText(SharedPrefUtils.getInstance().getsUniquePhone());
        }
        getHeadLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedpreferencesMarket();
                finish();
            }
        });

        // Restore order matters: the title goes first, and the radio clicks come after it. Because
        // of that, the listener's default-title swap only touches a title that still shows a
        // default text.
        if (!TextUtils.isEmpty(preferences.getString("title", ""))) {
            titleET.setText(preferences.getString("title", ""));
        } else {
            this.SupplyRBtn.performClick();
            titleET.setText(getString(R.string.want_to_sell));
        }
        if (!TextUtils.isEmpty(preferences.getString("desc", ""))) {
            descET.setText(preferences.getString("desc", ""));
        }
        // Replays the saved kind through performClick so that the listener sets clazz and the
        // default title as a user tap would.
        switch (preferences.getInt("clazz", 1)) {
            case 1:
                SupplyRBtn.performClick();
                break;
            case 2:
                BuyRBtn.performClick();
                break;
        }
        if (!TextUtils.isEmpty(preferences.getString("phone", ""))) {
            contactET.setText(preferences.getString("phone", ""));
        }
    }

    @Override
    public void onBackPressed() {
        // The draft is saved after super.onBackPressed(), and the field views can still be read at
        // that point.
        super.onBackPressed();
        sharedpreferencesMarket();
    }

    /**
     * Writes title, phone and description to the draft. An empty phone falls back to the login
     * phone. Pictures are saved only if every one has a URL.
     */
    private void sharedpreferencesMarket() {
        title = titleET.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            editor.putString("title", title);
            editor.commit();
        } else {
            editor.putString("title", "");
            editor.commit();
        }

        if (!TextUtils.isEmpty(contactET.getText().toString())) {
            editor.putString("phone", contactET.getText().toString());
            editor.commit();
        } else {
            editor.putString("phone", SharedPrefUtils.getInstance().getsUniquePhone());
            editor.commit();
        }
        desc = descET.getText().toString();
        if (!TextUtils.isEmpty(desc)) {
            editor.putString("desc", desc);
            editor.commit();
        } else {
            editor.putString("desc", "");
            editor.commit();
        }
        // The first picture without a URL (still uploading, failed, or not in the static map)
        // returns early. In that case photodata keeps its previous value, while the text fields
        // have already been committed.
        String data = "";
        for (Uri uri : picList) {
            String url = uploadPicMap.get(uri);
            if (!TextUtils.isEmpty(url) && !url.equals("")) {
                data += url + ",";
            } else {
                return;
            }
        }
        // Drops the trailing comma, so "u1,u2," becomes "u1,u2". An empty list stays as an empty
        // string.
        if (data.length() > 0) {
            data = data.substring(0, data.length() - 1);
        }
        editor.putString("photodata", data);
        editor.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.one_next_tv:
                // The title must be non-empty, and the phone must be non-empty and pass
                // AMUtils.isMobile. Each field is committed to the draft as soon as it passes, so
                // a later failure still keeps the earlier fields.
                title = titleET.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    NToast.shortToast(mContext, getString(R.string.hint_input_title));
                    return;
                }
                editor.putString("title", title);
                editor.commit();
                if (TextUtils.isEmpty(contactET.getText().toString())) {
                    NToast.shortToast(mContext, contactET.getHint().toString());
                    return;
                } else {
                    String phone = contactET.getText().toString();
                    if (!AMUtils.isMobile(phone)) {
                        NToast.shortToast(mContext, getString(R.string.phone_number_wrong));
                        return;
                    }
                }
                editor.putString("phone", contactET.getText().toString());
                editor.commit();
                desc = descET.getText().toString();
                editor.putString("desc", desc);
                editor.commit();
                // If emoji are found, the user confirms removing them. The filtered texts are
                // written back to the fields before publishing. Without emoji, the description may
                // be empty.
                if (EmojiFilter.containsEmoji(desc) || EmojiFilter.containsEmoji(title)) {
                    DialogWithYesOrNoUtils.getInstance().showDialog(this, getString(R.string.not_support_expression), getString(R.string.continue_publication), new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            desc = EmojiFilter.filterEmoji(desc);
                            title = EmojiFilter.filterEmoji(title);
                            descET.setText(desc);
                            titleET.setText(title);
                            // After filtering, either text may have become empty, so both are
                            // checked again. Publishing happens only when neither is empty.
                            if (TextUtils.isEmpty(desc)) {
                                NToast.shortToast(mContext, descET.getHint().toString());
                            } else {
                                if (TextUtils.isEmpty(title)) {
                                    NToast.shortToast(mContext, getString(R.string.hint_input_title));
                                } else {
                                    uploadMerket();
                                }
                            }
                        }

                        @Override
                        public void executeEditEvent(String s) {

                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }
                    });
                } else {
                    uploadMerket();
                }
                break;
        }
    }

    /**
     * Builds the image list and publishes. Remote URIs are used as they are, and local ones need a
     * finished URL in uploadPicMap. For example, with one picture done and one at "", the second
     * shows the wait toast and nothing is sent.
     */
    private void uploadMerket() {
        String data = "";
        for (Uri uri : picList) {
            if (uri.toString().startsWith("http")) {
                data += uri.toString() + ",";
            } else {
                String url = uploadPicMap.get(uri);
                // No entry while no token is pending means the upload failed or the token request
                // did not succeed, so the user is told to remove the picture. No entry while a
                // token is pending, or an empty entry, means the upload is still underway.
                if (url == null && !waitingToken) {
                    NToast.shortToast(mContext, getString(R.string.photo_problem_please_remove));
                    return;
                } else if (TextUtils.isEmpty(url)) {
                    NToast.shortToast(mContext, getString(R.string.photo_uploading_please_wait));
                    return;
                }
                data += url + ",";
            }
        }
        if (data.length() > 0) {
            data = data.substring(0, data.length() - 1);
        }
        editor.putString("photodata", data);
        editor.commit();
        addMarketRequest.setTitle(title);
        addMarketRequest.setDesc(desc);
        addMarketRequest.setContactPhone(contactET.getText().toString());
        addMarketRequest.setImgs(data);
        addMarketRequest.setClazz(clazz);
        LoadDialog.show(this);
        // The request object is filled before this call, because doInBackground reads
        // addMarketRequest for code 22013. The statistics event below is sent whatever the
        // outcome.
        request(22013);
        Properties prop = new Properties();
        prop.setProperty("clazz", "" + clazz);
        prop.setProperty("title", "" + title);
        prop.setProperty("phone", "" + SharedPrefUtils.getInstance().getsUniquePhone());
        StatService.trackCustomKVEvent(this, "add_market_event", prop);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 22013:
                return ((ShopExtendSealAction) action).addShopMarketInfo(addMarketRequest);
            case 128:
                return action.getQiNiuToken();
        }
        return super.doInBackground(requestCode, id);
    }

    /**
     * 成功回调。
     *
     * @param requestCode 请求码。
     * @param result      服务器响应内容。
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        if (result != null) {
            switch (requestCode) {
                case 128:
                    waitingToken = false;
                    QiNiuTokenResponse qiNiuTokenResponse = (QiNiuTokenResponse) result;
                    // Only a response code of 200 starts the uploads. With any other code the new
                    // pictures get no map entry, and waitingToken is already false, so publishing
                    // reports them as problems.
                    if (qiNiuTokenResponse.getCode() == 200) {
                        uploadImage(qiNiuTokenResponse.getResult().getDomain(), qiNiuTokenResponse.getResult().getToken(), picList);
                    }
                    break;
                case 22013:
                    LoadDialog.dismiss(mContext);
                    final StringResultResponse res = (StringResultResponse) result;
                    if (res.getResultCode().equals("200")) {
                        // Publishing succeeded, so the whole draft file, including clazz and
                        // photodata, is cleared.
                        editor.clear();
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShopMarketShareActivity.class);
                        String content = "";
                        if (!TextUtils.isEmpty(addMarketRequest.getTitle())) {
                            content += addMarketRequest.getTitle();
                        }
                        if (!TextUtils.isEmpty(addMarketRequest.getDesc())) {
                            content += "  " + addMarketRequest.getDesc();
                        }
                        if (!TextUtils.isEmpty(addMarketRequest.getUserPhone())) {
                            // The phone line is added only when the request's user phone is
                            // non-empty. The number is passed through ShopParamsUtil.getPhoneCode
                            // before it is shown.
                            content += "\n电话：" + ShopParamsUtil.getPhoneCode(addMarketRequest.getUserPhone()) + "\n点击查看";
                        }
                        intent.putExtra("intent_class_name", AddMarketActivity.class.getName());
                        intent.putExtra("intent_string_result", content);
                        intent.putExtra("intent_string_id", res.getResult());
                        intent.putExtra("intent_int_type", 1);
                        // Request code 1 makes onActivityResult forward the share screen's result
                        // and close this screen. The event is posted and RESULT_OK is set so that
                        // listeners and the caller learn of the new post.
                        startActivityForResult(intent, 1);
                        EventBus.getDefault().
                                post(new AddMarkerBookEvent());
                        setResult(RESULT_OK);
                    } else {
                        NToast.shortToast(mContext, getString(R.string.pulish_fail) + res.getMsg());
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadDialog.dismiss(mContext);
        // Any failure hides the loading dialog. For the token request, clearing waitingToken turns
        // waiting pictures into ones reported as problems, instead of leaving the user to wait
        // forever.
        if (requestCode == 128) {
            waitingToken = false;
        }
        super.onFailure(requestCode, state, result);
    }

    public void startPictureSelectorActivity(List<Uri> list) {
        Intent pirintent = new Intent(this, CopyPictureSelectorActivity.class);
        // The selector's limit is what remains of six. With four pictures already chosen, at most
        // two more can be picked.
        pirintent.putExtra("maxsize", 6 - picList.size());
        startActivityForResult(pirintent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9:  // 返回选择的图片
                    List<Uri> pictureList = (List<Uri>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                    if (pictureList != null) {
                        picList.addAll(pictureList);
                        shopPicSelectAdapter.notifyDataSetChanged();
                        // Each new selection asks for a fresh token. uploadImage skips pictures
                        // that already have an entry, so earlier uploads are not repeated, while
                        // failed ones (with no entry) are retried.
                        waitingToken = true;
                        request(128);
                    }
                    break;
            }
        }
        // This check is outside the RESULT_OK test, so returning from the share screen always
        // closes this screen, whatever its result code.
        if (requestCode == 1) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Throws if the token or domain is empty or the list is null. Otherwise it walks every
     * picture, maps remote URIs to themselves, and starts one upload per local URI that has no
     * entry yet.
     */
    public void uploadImage(final String domain, String imageToken, final List<Uri> pictureList) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(imageToken) || pictureList == null) {
            throw new RuntimeException("upload parameter is null!");
        }

        for (final Uri uri : pictureList) {
            if (uri.toString().startsWith("http")) {
                uploadPicMap.put(uri, uri.toString());
                continue;
            }
            // The "" marker goes in before the upload starts, so a second token arriving meanwhile
            // does not upload the same picture again. uploadMerket also sees the marker and waits.
            if (uploadPicMap.get(uri) == null) {
                uploadPicMap.put(uri, "");
                shopPicSelectAdapter.updateRate(uri, "0%");
                File imageFile = new File(uri.getPath());
                UploadManager uploadManager = new UploadManager();
                // The file is read from the URI's path and sent with a null key. The stored name
                // comes back in the response's "key" field.
                uploadManager.put(imageFile, null, imageToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                String path = (String) response.get("key");
                                String url = "http://" + domain + "/" + path;
                                uploadPicMap.put(uri, url);
                                shopPicSelectAdapter.updateRate(uri, null);
                                Log.e(uri + "uploadImage", "---");
                            } catch (JSONException e) {
                                shopPicSelectAdapter.updateRate(uri, e.getMessage());
                                uploadPicMap.remove(uri);
                            }
                        } else {
                            // A failed upload removes the entry, so publishing asks the user to
                            // remove the picture, and the next token request retries the upload.
                            // The adapter shows "E:" with the error text.
                            uploadPicMap.remove(uri);
                            shopPicSelectAdapter.updateRate(uri, "E:" + info.error);
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    // Formats the fraction reported by the progress handler, so 0.37 is shown as
                    // "37%".
                    NumberFormat formatter = new DecimalFormat("0%");

                    @Override
                    public void progress(String s, double v) {
                        shopPicSelectAdapter.updateRate(uri, formatter.format(v));
                    }
                }, null));
            }
        }
    }
}
