package zt.shop.server.request;

/**
 * One page of a list: count items per page, page numbers start at 0.
 */
public class ListRequest extends BaseRequest {
    private int count;
    private int page;

    public ListRequest(String token, String version, int platform, String phone, int count, int page) {
        super(token, version, platform, phone);
        this.count = count;
        this.page = page;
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
}
