package cn.rongcloud.im.server;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.network.http.HttpManager;
import cn.rongcloud.im.server.response.AddGroupMemberResponse;
import cn.rongcloud.im.server.response.AgreeFriendsResponse;
import cn.rongcloud.im.server.response.FriendInvitationResponse;
import cn.rongcloud.im.server.response.GroupsResponse;
import cn.rongcloud.im.server.response.LoginResponse;
import cn.rongcloud.im.server.response.QiNiuTokenResponse;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import util.SharedPrefUtils;

/**
 * The account, friend, group and upload-token calls, and the URLs of the shop backend.
 *
 * URL scheme. BASE = SharedPreferences "config", key "server_base_url", default the string
 * resource server_base_url ("http://127.0.0.1:8080/", ends with "/").
 *   shop calls:  BASE + "shop/" + path   (getShopURL, e.g. BASE/shop/shop/home/recommend_v2,
 *                                         BASE/shop/market/product/list_v2, BASE/shop/order/...)
 *   SMS invite:  BASE + "sms/" + path    (getSMSURL, GET BASE/sms/im/sendInvitationMsg?...)
 *   account calls, POST with a JSON body (UTF-8, application/json), reply {"code":200,...}:
 *     BASE + "user/login"               {"phone","password"}
 *                                       -> {code, result:{id, token, nickname, portraitUri}}
 *     BASE + "user/get_image_token"     {"token"}          -> {code, result:{token, domain}}
 *     BASE + "user/get_image_token"     {"token", "key"}   (token that may overwrite key)
 *     BASE + "friendship/agree"         {"token", "friendId"}             -> {code}
 *     BASE + "friendship/invite"        {"token", "friendId", "message"}  -> {code, message}
 *     BASE + "group/add"                {"token", "groupId", "memberIds":[...]} -> {code}
 *     BASE + "user/groups"              {"token"}  -> {code, result:[{id, name, portraitUri}]}
 *   "token" is the login token (SharedPrefUtils.getToken()). A non-2xx status or no connection
 *   throws HttpException.
 */
public class SealAction {
    public static final String PREF_BASE_URL = "server_base_url";

    protected Context mContext;
    protected HttpManager httpManager;

    public SealAction(Context context) {
        this.mContext = context;
        this.httpManager = new HttpManager();
    }

    private String getBaseURL() {
        return mContext.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString(PREF_BASE_URL, mContext.getString(R.string.server_base_url));
    }

    public String getShopURL(String path) {
        return getBaseURL() + "shop/" + path;
    }

    public String getSMSURL(String path) {
        return getBaseURL() + "sms/" + path;
    }

    private <T> T postAccount(String path, Map<String, Object> body, Class<T> cls) throws HttpException {
        StringEntity entity;
        try {
            entity = new StringEntity(JsonMananger.beanToJson(body), "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new HttpException("utf-8 not supported", e);
        }
        entity.setContentType("application/json");
        String result = httpManager.post(mContext, getBaseURL() + path, entity, "application/json");
        return TextUtils.isEmpty(result) ? null : JsonMananger.jsonToBean(result, cls);
    }

    private Map<String, Object> body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", SharedPrefUtils.getInstance().getToken());
        return body;
    }

    public LoginResponse login(String phone, String password) throws HttpException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("phone", phone);
        body.put("password", password);
        return postAccount("user/login", body, LoginResponse.class);
    }

    public QiNiuTokenResponse getQiNiuToken() throws HttpException {
        return postAccount("user/get_image_token", body(), QiNiuTokenResponse.class);
    }

    public QiNiuTokenResponse getQiNiuTokenCover(String key) throws HttpException {
        Map<String, Object> body = body();
        body.put("key", key);
        return postAccount("user/get_image_token", body, QiNiuTokenResponse.class);
    }

    public AgreeFriendsResponse agreeFriends(String friendId) throws HttpException {
        Map<String, Object> body = body();
        body.put("friendId", friendId);
        return postAccount("friendship/agree", body, AgreeFriendsResponse.class);
    }

    public FriendInvitationResponse sendFriendInvitation(String userId, String message) throws HttpException {
        Map<String, Object> body = body();
        body.put("friendId", userId);
        body.put("message", message);
        return postAccount("friendship/invite", body, FriendInvitationResponse.class);
    }

    public AddGroupMemberResponse addGroupMember(String groupId, List<String> memberIds) throws HttpException {
        Map<String, Object> body = body();
        body.put("groupId", groupId);
        body.put("memberIds", memberIds);
        return postAccount("group/add", body, AddGroupMemberResponse.class);
    }

    public GroupsResponse getGroups() throws HttpException {
        return postAccount("user/groups", body(), GroupsResponse.class);
    }
}
