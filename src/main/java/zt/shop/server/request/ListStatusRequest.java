/*
 * Paged list request with two int filters, status and query, stored after ListRequest takes count
 * and page; the argument order is count, page, status, query, and swapping the two filters still
 * compiles.
 */
package zt.shop.server.request;

public class ListStatusRequest extends ListRequest {
    private int status;
    private int query;

    public ListStatusRequest(String token, String version, int platform, String phone, int count, int page, int status, int query) {
        super(token, version, platform, phone, count, page);
        this.status = status;
        this.query = query;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getQuery() {
        return query;
    }

    public void setQuery(int query) {
        this.query = query;
    }
}
