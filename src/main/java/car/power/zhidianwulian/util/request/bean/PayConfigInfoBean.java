/*
 * Holds one DataBean of five String settings on top of RequestResultBaseBean; the outer class
 * stores and returns it by reference, and the nested class keeps each string exactly as given,
 * with null for any setter never called.
 */
package car.power.zhidianwulian.util.request.bean;

public class PayConfigInfoBean extends RequestResultBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Getters are declared in a different order from the fields, but each returns only its own
     * field, and no method reads or combines another.
     */
    public static class DataBean {

        private String aliPayPartner;
        private String wxMuchId;
        private String wxAppId;
        private String alipayKey;
        private String wxPaySignKey;


        public String getWxMuchId() {
            return wxMuchId;
        }

        public void setWxMuchId(String wxMuchId) {
            this.wxMuchId = wxMuchId;
        }

        public String getAliPayPartner() {
            return aliPayPartner;
        }

        public void setAliPayPartner(String aliPayPartner) {
            this.aliPayPartner = aliPayPartner;
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public void setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
        }

        public String getAlipayKey() {
            return alipayKey;
        }

        public void setAlipayKey(String alipayKey) {
            this.alipayKey = alipayKey;
        }

        public String getWxPaySignKey() {
            return wxPaySignKey;
        }

        public void setWxPaySignKey(String wxPaySignKey) {
            this.wxPaySignKey = wxPaySignKey;
        }
    }
}
