/*
 * Decoded reply to getMapOrder. Charging orders are nested under data.orderList, and each entry
 * here carries only its elapsed charging time.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

/**
 * 地图上充电中订单bean
 */
public class MapOrderListBean extends RequestResultBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public static class OrderListBean {

            /**
             * Elapsed time in seconds, e.g. 3725 is 1 h 2 min 5 s.
             */
            private int longTime;//已充电时长（秒）

            public int getLongTime() {
                return longTime;
            }

            public void setLongTime(int longTime) {
                this.longTime = longTime;
            }
        }
    }
}
