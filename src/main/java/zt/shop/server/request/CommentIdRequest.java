/*
 * Identifies one comment within one market by two numeric ids, on top of the common fields the
 * full BaseRequest constructor fills.
 */
package zt.shop.server.request;

public class CommentIdRequest extends BaseRequest {
    private int commentId;
    private int marketId;

    /**
     * Argument order is marketId first, then commentId; both are ints, so a swap compiles
     * silently.
     */
    public CommentIdRequest(String token, String version, int platform, String phone, int marketId, int commentId) {
        super(token, version, platform, phone);
        this.marketId = marketId;
        this.commentId = commentId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }
}
