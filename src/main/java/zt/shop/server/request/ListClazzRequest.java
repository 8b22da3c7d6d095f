/*
 * Paged list request that adds one int, clazz, to the count and page of ListRequest; the paging
 * and shared fields are passed up unchanged.
 */
package zt.shop.server.request;

/**
 * clazz: 1 supply, 2 buy.
 */
public class ListClazzRequest extends ListRequest {
    private int clazz;

    public ListClazzRequest(String token, String version, int platform, String phone, int count, int page, int clazz) {
        super(token, version, platform, phone, count, page);
        this.clazz = clazz;
    }

    public int getClazz() {
        return clazz;
    }

    public void setClazz(int clazz) {
        this.clazz = clazz;
    }
}
