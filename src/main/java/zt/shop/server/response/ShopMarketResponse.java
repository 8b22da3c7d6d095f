/*
 * Carries one page of market posts in ShopMarketEntity, together with a size count and an optional
 * advertised shop typed as ShopInfoResponse.ShopInfoBean. Each ShopMarketBean holds a post's text,
 * pictures, author and flags, plus a list of MarketComment. MarketComment adds nothing to
 * MarketCommentsResponse.ResultBean.CommentsBean, so comments here share that type's fields.
 * RecommendResponse reuses ShopMarketBean for its recommended market posts.
 */
package zt.shop.server.response;

import java.util.List;

public class ShopMarketResponse extends BaseResponse {
    private ShopMarketEntity result;

    public ShopMarketEntity getResult() {
        return result;
    }

    public void setResult(ShopMarketEntity result) {
        this.result = result;
    }

    public static class ShopMarketEntity {
        /**
         * This is the page-level count, separate from each post's own size field. Neither is
         * derived from a list length.
         */
        private int size;
        /**
         * adShop is a single shop rather than a list. It stays null when unset, so readers must
         * allow for its absence.
         */
        private ShopInfoResponse.ShopInfoBean adShop;
        private List<ShopMarketBean> products;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public ShopInfoResponse.ShopInfoBean getAdShop() {
            return adShop;
        }

        public void setAdShop(ShopInfoResponse.ShopInfoBean adShop) {
            this.adShop = adShop;
        }

        public List<ShopMarketBean> getProducts() {
            return products;
        }

        public void setProducts(List<ShopMarketBean> products) {
            this.products = products;
        }
    }

    /**
     * A market post; size is its number of comments, comments the first few of them.
     */
    public static class ShopMarketBean {
        /**
         * The post id is an int, unlike the String ids of shops and products, so comparing across
         * these types needs a conversion.
         */
        private int id;
        private int clazz;
        private String title;
        /**
         * The trailing underscore is part of the field name, so getDesc_ and setDesc_ carry it
         * too; renaming the field means renaming both accessors and every caller.
         */
        private String desc_;
        private String imgs;
        private long createTime;
        private String username;
        private String phone;
        private String userId;
        private String userAvatar;
        private String encodeId;
        /**
         * A boxed Boolean, so it has three states: true, false, and null when never set. Unboxing
         * a null throws NullPointerException.
         */
        private Boolean collection;
        /**
         * Nothing links this size to comments.size(); set the two together when building a post.
         */
        private int size;
        private List<MarketComment> comments;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getClazz() {
            return clazz;
        }

        public void setClazz(int clazz) {
            this.clazz = clazz;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc_() {
            return desc_;
        }

        public void setDesc_(String desc_) {
            this.desc_ = desc_;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getEncodeId() {
            return encodeId;
        }

        public void setEncodeId(String encodeId) {
            this.encodeId = encodeId;
        }

        public Boolean getCollection() {
            return collection;
        }

        public void setCollection(Boolean collection) {
            this.collection = collection;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<MarketComment> getComments() {
            return comments;
        }

        public void setComments(List<MarketComment> comments) {
            this.comments = comments;
        }

        /**
         * A comment shown under a post: the same comment as in the comment list.
         */
        public static class MarketComment extends MarketCommentsResponse.ResultBean.CommentsBean {
        }
    }
}
