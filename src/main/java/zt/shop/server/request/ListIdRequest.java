/*
 * Paged list request keyed by an int marketId; count and page go to ListRequest in that order and
 * the post id is stored as given.
 */
package zt.shop.server.request;

/**
 * A page of the comments of one market post.
 */
public class ListIdRequest extends ListRequest {
    private int marketId;

    public ListIdRequest(String token, String version, int platform, String phone, int count, int page, int marketId) {
        super(token, version, platform, phone, count, page);
        this.marketId = marketId;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }
}
