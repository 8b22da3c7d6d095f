/*
 * Holds a page of information items: result wraps a size figure and a products list of
 * InformationBean entries, each giving an id, title, thumbnail, outUrl and update time.
 */
package zt.shop.server.response;

import java.util.List;

public class InformationResponse extends BaseResponse {
    private InformationEntity result;

    public InformationEntity getResult() {
        return result;
    }

    public void setResult(InformationEntity result) {
        this.result = result;
    }

    public static class InformationEntity {
        /**
         * Set on its own by whoever fills the bean; it is not computed from the products list and
         * may differ from its length.
         */
        private int size;
        private List<InformationBean> products;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<InformationBean> getProducts() {
            return products;
        }

        public void setProducts(List<InformationBean> products) {
            this.products = products;
        }
    }

    /**
     * Declared beside InformationEntity, not inside it, so code names it
     * InformationResponse.InformationBean; the id is text, so compare ids with equals.
     */
    public static class InformationBean {
        private String id;
        private String title;
        private String outUrl;
        private long updateTime;
        private String thumbnail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOutUrl() {
            return outUrl;
        }

        public void setOutUrl(String outUrl) {
            this.outUrl = outUrl;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
