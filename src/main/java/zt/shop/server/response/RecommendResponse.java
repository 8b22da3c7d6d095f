/*
 * Carries a recommendation payload as one RecommendEntity with five independent lists: banners,
 * hot areas, recommended shops, information items and market posts. The last two lists reuse the
 * bean types of InformationResponse and ShopMarketResponse, so those classes define their element
 * shape here too. No list is bounded or checked for duplicates.
 */
package zt.shop.server.response;

import java.util.List;

public class RecommendResponse extends BaseResponse {
    private RecommendEntity result;

    public RecommendEntity getResult() {
        return result;
    }

    public void setResult(RecommendEntity result) {
        this.result = result;
    }

    public static class RecommendEntity {
        /**
         * Each list field stays null until its setter runs, so a missing section reads as null
         * rather than as an empty list.
         */
        private List<BannerEntity> bannerUrls;
        private List<HotAreasEntity> hotAreas;
        private List<RecommendShopEntity> recommendShops;
        private List<InformationResponse.InformationBean> recommendInfos;
        /**
         * Typed with ShopMarketBean, so each post here can carry its comment list and collection
         * flag exactly as in the market response.
         */
        private List<ShopMarketResponse.ShopMarketBean> recommendMarketProducts;

        public List<BannerEntity> getBannerUrls() {
            return bannerUrls;
        }

        public void setBannerUrls(List<BannerEntity> bannerUrls) {
            this.bannerUrls = bannerUrls;
        }

        public List<HotAreasEntity> getHotAreas() {
            return hotAreas;
        }

        public void setHotAreas(List<HotAreasEntity> hotAreas) {
            this.hotAreas = hotAreas;
        }

        public List<RecommendShopEntity> getRecommendShops() {
            return recommendShops;
        }

        public void setRecommendShops(List<RecommendShopEntity> recommendShops) {
            this.recommendShops = recommendShops;
        }

        public List<InformationResponse.InformationBean> getRecommendInfos() {
            return recommendInfos;
        }

        public void setRecommendInfos(List<InformationResponse.InformationBean> recommendInfos) {
            this.recommendInfos = recommendInfos;
        }

        public List<ShopMarketResponse.ShopMarketBean> getRecommendMarketProducts() {
            return recommendMarketProducts;
        }

        public void setRecommendMarketProducts(List<ShopMarketResponse.ShopMarketBean> recommendMarketProducts) {
            this.recommendMarketProducts = recommendMarketProducts;
        }
    }

    /**
     * One home banner: the picture and the page a tap opens (read by ImgScrollLayout).
     */
    public static class BannerEntity {
        /**
         * Both values are kept as raw strings. Nothing here checks that they are well formed or
         * that linkUrl is present.
         */
        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    /**
     * Declares no fields, so an instance holds no data of its own.
     */
    public static class HotAreasEntity {
    }

    /**
     * The shop id and userId are both Strings, unlike ProductsBean.shopId, which is an int.
     */
    public static class RecommendShopEntity {
        private String id;
        private String name;
        private String logo;
        private String userId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
