/*
 * Reply of the config call: result holds the list of information channels and a base config with
 * splashPage and the int switchAddMarket. ChannelBean sits on the outer class, not inside
 * ResultBean, so other code can name it as ConfigResponse.ChannelBean.
 */
package zt.shop.server.response;

import java.util.List;

public class ConfigResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<ChannelBean> channels;
        private BaseConfigBean baseConfig;

        public List<ChannelBean> getChannels() {
            return channels;
        }

        public void setChannels(List<ChannelBean> channels) {
            this.channels = channels;
        }

        public BaseConfigBean getBaseConfig() {
            return baseConfig;
        }

        public void setBaseConfig(BaseConfigBean baseConfig) {
            this.baseConfig = baseConfig;
        }

        public static class BaseConfigBean {
            /**
             * Kept as a String exactly as sent; nothing here loads or checks it.
             */
            private String splashPage;
            /**
             * An int rather than a boolean, so the meaning of each value is decided where it is
             * read; nothing here maps it to on or off.
             */
            private int switchAddMarket;

            public String getSplashPage() {
                return splashPage;
            }

            public void setSplashPage(String splashPage) {
                this.splashPage = splashPage;
            }

            public int getSwitchAddMarket() {
                return switchAddMarket;
            }

            public void setSwitchAddMarket(int switchAddMarket) {
                this.switchAddMarket = switchAddMarket;
            }
        }
    }

    /**
     * An information channel (also a tab label).
     */
    public static class ChannelBean {
        private String id;
        private String title;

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
    }
}
