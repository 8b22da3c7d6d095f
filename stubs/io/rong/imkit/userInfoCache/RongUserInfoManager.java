// Stand-in for the chat SDK's UI kit (io.rong.imkit.userInfoCache): in-memory user info cache,
// filled from the user info that sent messages carry.
package io.rong.imkit.userInfoCache;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {
    private static final RongUserInfoManager sInstance = new RongUserInfoManager();

    private final Map<String, UserInfo> mUsers = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    public UserInfo getUserInfo(String userId) {
        return userId == null ? null : mUsers.get(userId);
    }

    public void setUserInfo(UserInfo info) {
        mUsers.put(info.getUserId(), info);
    }
}
