/*
 * Carries four ints, count, page, clazz and commentCount, on top of the common fields the full
 * BaseRequest constructor fills.
 */
package zt.shop.server.request;

public class ListCommentCountRequest extends BaseRequest {
    private int clazz;
    private int count;
    private int page;
    private int commentCount;

    /**
     * The int arguments come in the order count, page, clazz, commentCount; swapping two compiles
     * silently, e.g. passing page 2 in the count slot stores count 2.
     */
    public ListCommentCountRequest(String token, String version, int platform, String phone, int count, int page, int clazz, int commentCount) {
        super(token, version, platform, phone);
        this.count = count;
        this.page = page;
        this.clazz = clazz;
        this.commentCount = commentCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getClazz() {
        return clazz;
    }

    public void setClazz(int clazz) {
        this.clazz = clazz;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
