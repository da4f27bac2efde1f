/*
 * Holds one page of charging order records decoded from the server reply. data gives the overall
 * record count and the records of the requested page. Each record has an order number, station
 * group name, amount paid, order time in milliseconds and electricity fee. Money values are kept
 * as text, exactly as sent. resultCode and msg come from the base class, and absent fields stay
 * null or zero after decoding.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

/**
 * 充电订单记录bean（分页）
 */
public class OrderRecordrBean extends RequestResultBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Total across all pages; compare it with the records loaded so far to decide whether to
         * request the next page.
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

            private String uuid;//订单编号
            private String groupName;
            /**
             * Amount paid and the fee below are Strings, so convert them before summing or
             * comparing.
             */
            private String paymentPrice;//实付金额
            /**
             * Milliseconds as a long, since int overflows after about 24.8 days' worth of
             * milliseconds.
             */
            private long orderDate;//下单时间（毫秒）
            private String chargefee;//电费

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getPaymentPrice() {
                return paymentPrice;
            }

            public void setPaymentPrice(String paymentPrice) {
                this.paymentPrice = paymentPrice;
            }

            public long getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(long orderDate) {
                this.orderDate = orderDate;
            }

            public String getChargefee() {
                return chargefee;
            }

            public void setChargefee(String chargefee) {
                this.chargefee = chargefee;
            }
        }
    }
}
