/*
 * Decoded reply to searchStake. data is a flat list of matching stations with no paging or total.
 * Each station has a name, an address, a distance as text and coordinates for placing it on a map.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

/**
 * 搜索充电站结果bean
 */
public class SerachStakeBean extends RequestResultBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String groupName;
        private String groupAddress;
        /**
         * Kilometres as text, e.g. "1.5", so it must be parsed before sorting by distance.
         */
        private String calDistance;//距离（公里）
        private double latitude;
        /**
         * Spelled longtitude to match the JSON key; a renamed field would not be filled and would
         * read 0.0.
         */
        private double longtitude;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupAddress() {
            return groupAddress;
        }

        public void setGroupAddress(String groupAddress) {
            this.groupAddress = groupAddress;
        }

        public String getCalDistance() {
            return calDistance;
        }

        public void setCalDistance(String calDistance) {
            this.calDistance = calDistance;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongtitude() {
            return longtitude;
        }

        public void setLongtitude(double longtitude) {
            this.longtitude = longtitude;
        }
    }
}
