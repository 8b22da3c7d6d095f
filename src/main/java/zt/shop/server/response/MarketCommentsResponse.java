package zt.shop.server.response;

import java.util.List;

public class MarketCommentsResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int size;
        private List<CommentsBean> comments;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public static class CommentsBean {
            private int id;
            private int marketId;
            private String marketName;
            private String commentName;
            private String commentPhone;
            private String commentEncodeId;
            private String commentPortraitUri;
            private String replyName;
            private String replyEncodeId;
            private String content;
            private long createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getMarketId() {
                return marketId;
            }

            public void setMarketId(int marketId) {
                this.marketId = marketId;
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

            public String getCommentPhone() {
                return commentPhone;
            }

            public void setCommentPhone(String commentPhone) {
                this.commentPhone = commentPhone;
            }

            public String getCommentEncodeId() {
                return commentEncodeId;
            }

            public void setCommentEncodeId(String commentEncodeId) {
                this.commentEncodeId = commentEncodeId;
            }

            public String getCommentPortraitUri() {
                return commentPortraitUri;
            }

            public void setCommentPortraitUri(String commentPortraitUri) {
                this.commentPortraitUri = commentPortraitUri;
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

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
