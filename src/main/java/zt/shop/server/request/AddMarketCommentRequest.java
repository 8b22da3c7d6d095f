/*
 * Holds the fields for adding a comment on a market: the market's phone, numeric id, encoded id
 * and name, the encoded ids and names of the commenter and of the one replied to, and the text. It
 * has only the implicit no-argument constructor, so the empty BaseRequest constructor runs. The
 * inherited token, timestamp and device fields stay unset until their setters are called.
 */
package zt.shop.server.request;

public class AddMarketCommentRequest extends BaseRequest{
    private String marketPhone;
    /**
     * Numeric id kept beside the string marketEncodeId; each is set on its own and nothing here
     * keeps the two in step.
     */
    private int marketId;
    private String commentEncodeId;
    private String replyEncodeId;
    private String marketEncodeId;
    private String marketName;
    private String commentName;
    private String replyName;
    private String content;

    public String getMarketPhone() {
        return marketPhone;
    }

    public void setMarketPhone(String marketPhone) {
        this.marketPhone = marketPhone;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getMarketEncodeId() {
        return marketEncodeId;
    }

    public void setMarketEncodeId(String marketEncodeId) {
        this.marketEncodeId = marketEncodeId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentEncodeId() {
        return commentEncodeId;
    }

    public void setCommentEncodeId(String commentEncodeId) {
        this.commentEncodeId = commentEncodeId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyEncodeId() {
        return replyEncodeId;
    }

    public void setReplyEncodeId(String replyEncodeId) {
        this.replyEncodeId = replyEncodeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
