/*
 * Plain bean for a market post (title, description, contact phone, images, class and poster's
 * phone) that is filled by setters, validated nowhere here, and, unlike the other requests shown,
 * does not extend BaseRequest.
 */
package zt.shop.server.request;

/**
 * A market post. clazz: 1 supply, 2 buy.
 */
public class AddMarketRequest {
    private String title;
    private String desc;
    private String contactPhone;
    private String imgs;
    /**
     * An unset clazz stays 0, outside the two listed values.
     */
    private int clazz;
    private String userPhone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getClazz() {
        return clazz;
    }

    public void setClazz(int clazz) {
        this.clazz = clazz;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
