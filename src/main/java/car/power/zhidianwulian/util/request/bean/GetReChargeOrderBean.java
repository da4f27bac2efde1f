/*
 * Decoded reply to getRechargeOrder: resultCode and msg from the base class, plus data.tradeno.
 * data is null when the reply has no data object.
 */
package car.power.zhidianwulian.util.request.bean;

/**
 * 充值订单bean
 */
public class GetReChargeOrderBean extends RequestResultBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String tradeno;//交易号

        public String getTradeno() {
            return tradeno;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }
    }
}
