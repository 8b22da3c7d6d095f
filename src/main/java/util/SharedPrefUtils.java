/*
 * Wraps one private SharedPreferences file, named by SP_NAME, behind a lazily created singleton.
 * init stores the Context and builds the instance, after which the public getters and setters
 * mostly go through private typed helpers (putIn/getOut, putBoolean/getBooleanOut,
 * putInteger/getInteger) that share the static sp field. Writes use apply, so later reads see them
 * at once while the disk write happens in the background. Some keys are prefixed with the stored
 * login token, so those values are read back only while the same token is stored.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rongcloud.im.server.utils.NLog;

/**
 * SP存储工具类
 */
public class SharedPrefUtils {

    private static final String SP_NAME = "config";

    /**
     * Read only by getInstance when it opens the file, so init must set it before the first
     * getInstance call.
     */
    private static Context mContext;
    private static SharedPreferences sp = null;
    /**
     * volatile lets the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile SharedPrefUtils instance = null;

    private static final String S_VERSION = "s_version";
    private static final String S_UNIQUE_PHONE = "s_unique_phone";
    private static final String S_SPLASH_PAGE = "s_splash_page";
    private static final String S_TAB_CONTACTS_UNREAD_NUM = "s_tab_contacts_unread_num";
    private static final String S_APP_DEBUG = "s_app_debug";
    private static final String S_APP_SWITCH_MARKET = "s_app_switch_market";
    private static final String INFORMATION_NAV_DATA = "information_nav_data";//资讯频道

    /**
     * 初始化SharedPreferences
     */
    public static void init(Context context) {
        // Assigned before getInstance because getInstance reads it to open the preferences file.
        mContext = context;
        getInstance();
    }

    /**
     * 单例模式
     */
    public static SharedPrefUtils getInstance() {
        // The unlocked check skips synchronization once the instance exists; the check inside the
        // lock stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (SharedPrefUtils.class) {
                if (instance == null) {
                    instance = new SharedPrefUtils();

                    try {
                        // MODE_PRIVATE keeps the file to this app; this runs once, for the first
                        // instance only.
                        sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                    } catch (NullPointerException e) {
                        NLog.e(e.getMessage() + "Context", e);
                    }
                }
            }
        }
        return instance;
    }

    public String getToken()
    {
        // Defaults to "" rather than null, so a missing token still builds a usable prefixed key,
        // e.g. plain "s_unique_phone".
        return getOut("loginToken","");
    }

    public void putToken(String token)
    {
        putIn("loginToken",token);
    }

    public String getUseId()
    {
        return getOut("loginid","");
    }

    public String getUseName()
    {
        return getOut("loginnickname","");
    }

    /**
     * 存储手机唯一标识
     */
    public void putUniquePhone(String uniquePhone) {
        // The key is the token plus the suffix: token "abc" gives "abcs_unique_phone", so a later
        // login with another token reads a different key.
        putIn(getToken() + S_UNIQUE_PHONE, uniquePhone);
    }

    /**
     * 获取手机唯一标识
     */
    public String getsUniquePhone() {
        // Returns null when nothing is stored under the current token's key.
        return getOut(getToken() + S_UNIQUE_PHONE);
    }

    public void putVersion(String version){
        putIn(S_VERSION, version);
    }

    public String getsVersion(){
        return getOut(S_VERSION);
    }

    /**
     * 更新资讯界面菜单
     */
    public void putInformationNavData(String navStr){
        putIn(INFORMATION_NAV_DATA, navStr);
    }


    public String getInformationNavData(){
        return getOut(INFORMATION_NAV_DATA);
    }

    public void putSplashPage(String info){
        putIn(S_SPLASH_PAGE, info);
    }

    public String getsSplashPage(){
        return getOut(S_SPLASH_PAGE);
    }

    public void putSearchLoc(String loc)
    {
        putIn("zt_search_location_text",loc);
    }

    public String getSearchLoc()
    {
        return getOut("zt_search_location_text");
    }

    //版本1是否需要重复登录
    public void putNeedLoginAgain(boolean isNeedLoginAgain)
    {
        putBoolean("zt_is_need_login_again_v1", isNeedLoginAgain);
    }

    public boolean isNeedLoginAgain()
    {
        // Defaults to true, so a key never written reads as needing login again.
        return getBooleanOut("zt_is_need_login_again_v1",true);
    }

    /**
     * 存储unread 联系人个数
     */
    public void putTabContactsNum(int num) {
        putInteger(getToken() + S_TAB_CONTACTS_UNREAD_NUM, num);
    }

    /**
     * 获取unread 联系人个数
     */
    public int getTabContactsNum() {
        // Returns -1 when no count is stored for the current token.
        return getInteger(getToken() + S_TAB_CONTACTS_UNREAD_NUM);
    }

    /**
     * 存储是否开启调试
     */
    public void putDebug(boolean isDebug) {
        putBoolean(S_APP_DEBUG, isDebug);
    }

    /**
     * 获取是否开启调试
     */
    public boolean getDebug() {
        // Returns false when never stored.
        return getBooleanOut(S_APP_DEBUG);
    }


    /**
     * 存储String字符串
     */
    private void putIn(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("key can not be null");
        }

        SharedPreferences.Editor editor = sp.edit();

        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 取出String字符串
     */
    private String getOut(String key) {
        // The null default lets callers tell an absent key from a stored empty string.
        return sp.getString(key, null);
    }


    private String getOut(String key,String def) {
        return sp.getString(key, def);
    }

    /**
     * 存储Boolean
     */
    private void putBoolean(String key, boolean value) {
        if (key == null) {
            throw new IllegalArgumentException("key can not be null");
        }

        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 取出Boolean
     */
    private Boolean getBooleanOut(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * 可置默认值
     */
    private Boolean getBooleanOut(String key,Boolean def) {
        return sp.getBoolean(key, def);
    }

    /**
     * 存储Integer
     */
    private void putInteger(String key, Integer value) {
        if (key == null) {
            throw new IllegalArgumentException("key can not be null");
        }

        SharedPreferences.Editor editor = sp.edit();

        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 取出Integer
     */
    private Integer getInteger(String key) {
        Integer result;

        try {
            // getInt throws if the key holds another type, e.g. a String written earlier; the
            // catch removes that entry and reads again, which then yields -1.
            result = sp.getInt(key, -1);
        } catch (Exception e) {
            removeValue(key);
            result = sp.getInt(key, -1);
        }

        return result;
    }

    /**
     * 市场开关
     */
    public void putMarketSwitch(int value) {
        // The key is a constant, so no null check is needed here.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(S_APP_SWITCH_MARKET, value);
        editor.apply();
    }

    public Integer getMarketSwitch() {
        Integer result;

        try {
            result = sp.getInt(S_APP_SWITCH_MARKET, -1);
        } catch (Exception e) {
            removeValue(S_APP_SWITCH_MARKET);
            result = sp.getInt(S_APP_SWITCH_MARKET, -1);
        }

        return result;
    }



    private Integer getZeroInteger(String key) {
        Integer result;
        try {
            // Same recovery as getInteger, but unset or cleared keys read as 0.
            result = sp.getInt(key, 0);
        } catch (Exception e) {
            removeValue(key);
            result = sp.getInt(key, 0);
        }
        return result;
    }

    /**
     * 清空key-value
     */
    private void removeValue(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key can not be null");
        }
        // apply updates the in-memory map at once, so the retry reads in the integer getters see
        // the removal straight away.
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 获取当前用户头像uri
     */
    public String getPortraitUri() {
        // Returns "" when no portrait is stored.
        return sp.getString("loginPortrait", "");
    }

}
