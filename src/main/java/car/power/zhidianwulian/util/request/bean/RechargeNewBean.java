/*
 * Holds one page of top-up records decoded from the server reply, with the same layout as the
 * consumption bean. data gives the overall count and this page's entries. Each entry has a type
 * label, a credit time in milliseconds, a promotion name and an amount as text. resultCode and msg
 * come from the base class.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

/**
 * 充值记录bean（分页）
 */
public class RechargeNewBean extends RequestResultBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Counts every top-up record, so it stays the same from page to page while list changes.
         */
        private int total;//记录总数
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String orderTypeStr;
            /**
             * Milliseconds need a long; an int would wrap after about 24.8 days' worth.
             */
            private long approveDateTime;//到账时间（毫秒）
            private String promotionName;
            /**
             * Text as sent by the server, so formatting and rounding are left to whoever displays
             * it.
             */
            private String cash;//金额

            public String getOrderTypeStr() {
                return orderTypeStr;
            }

            public void setOrderTypeStr(String orderTypeStr) {
                this.orderTypeStr = orderTypeStr;
            }

            public long getApproveDateTime() {
                return approveDateTime;
            }

            public void setApproveDateTime(long approveDateTime) {
                this.approveDateTime = approveDateTime;
            }

            public String getPromotionName() {
                return promotionName;
            }

            public void setPromotionName(String promotionName) {
                this.promotionName = promotionName;
            }

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }
        }
    }
}
