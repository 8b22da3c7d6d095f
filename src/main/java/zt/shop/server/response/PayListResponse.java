/*
 * Returns the available payment ways: result wraps a payWays list of PayWaysBean entries, each
 * with an int id, a payName, a logo, a payCode and a payConfig string.
 */
package zt.shop.server.response;

import java.util.List;

public class PayListResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<PayWaysBean> payWays;

        public List<PayWaysBean> getPayWays() {
            return payWays;
        }

        public void setPayWays(List<PayWaysBean> payWays) {
            this.payWays = payWays;
        }

        /**
         * payCode: "ZFB" Alipay, "YLZF" Yilian, "XXHK" offline transfer; payConfig is JSON text (PayConfig).
         */
        public static class PayWaysBean {
            /**
             * An absent id reads as 0.
             */
            private int id;
            private String payName;
            private String logo;
            /**
             * Compared as text, so match it with equals against the exact codes above; case and
             * spacing matter.
             */
            private String payCode;
            /**
             * Kept unparsed, so a caller that needs its fields must parse it; a null string yields
             * no object and malformed text makes the parse fail.
             */
            private String payConfig;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPayName() {
                return payName;
            }

            public void setPayName(String payName) {
                this.payName = payName;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getPayCode() {
                return payCode;
            }

            public void setPayCode(String payCode) {
                this.payCode = payCode;
            }

            public String getPayConfig() {
                return payConfig;
            }

            public void setPayConfig(String payConfig) {
                this.payConfig = payConfig;
            }
        }
    }
}
