/*
 * Holds the common fields that every request subclass here inherits: auth token, app version,
 * platform name, phone and device details. The four-argument constructor fills them all, stamping
 * the current time and reading the OS release, the device model and an installation id. The
 * no-argument constructor fills nothing, so only the version default is set and the rest stay null
 * or zero.
 */
package zt.shop.server.request;

import android.os.Build;

import cn.rongcloud.im.App;

import zt.shop.util.Installation;

public class BaseRequest {
    private String token;
    private String version = "3.7.0";
    /**
     * Stays null unless the constructor gets platform 1 or setPlatformStr is called.
     */
    private String platformStr = null;
    private String phone;
    private long timestamp;//时间戳
    private String channel;//渠道
    private String sysVersion;//Android 7.0
    private String mobileModel;//设备型号
    private String deviceId;//设备id

    public BaseRequest() {
    }

    public BaseRequest(String token, String version, int platform, String phone) {
        this.token = token;
        this.version = version;
        // Only platform 1 maps to a name; any other value, e.g. 2, leaves platformStr null.
        if (platform == 1) {
            this.platformStr = "Android";
        }
        this.phone = phone;
        // Milliseconds taken when the object is built, not when it is used later.
        this.timestamp = System.currentTimeMillis();
        this.channel = "tencent";
        this.sysVersion = android.os.Build.VERSION.RELEASE;
        // Spaces are stripped, so a model reported as "Pixel 4" is stored as "Pixel4".
        this.mobileModel = android.os.Build.MODEL.replaceAll(" ", "");
        // Depends on App.getInstance() returning an instance with an application context at
        // construction time.
        this.deviceId = Installation.id(App.getInstance().getApplicationContext());
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        // Returns the literal, not the version field, so a value passed to the constructor or to
        // setVersion is not what this getter reports.
        return "3.7.0";
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlatformStr() {
        return platformStr;
    }

    public void setPlatformStr(String platformStr) {
        this.platformStr = platformStr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
