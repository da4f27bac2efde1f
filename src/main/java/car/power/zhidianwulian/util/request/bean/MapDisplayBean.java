/*
 * Decoded reply to mapDisplay. data is a flat list with one entry per stake group, each giving its
 * id, name, type and coordinates for a map marker. There is no paging or total, so the whole list
 * arrives in one reply.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

/**
 * 地图桩群显示bean
 */
public class MapDisplayBean extends RequestResultBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String stakeGroupId;
        private String groupName;
        /**
         * Matches the 0 that HomePageRequest.groupType sends for electric vehicles. The bike value
         * there comes from a constant, not a literal 1.
         */
        private int type;//桩群类型 0 电动车 1 自行车
        private double latitude;
        /**
         * Spelled longtitude, and decoding fills a field only when its name matches the JSON key;
         * a renamed field would stay 0.0.
         */
        private double longtitude;

        public String getStakeGroupId() {
            return stakeGroupId;
        }

        public void setStakeGroupId(String stakeGroupId) {
            this.stakeGroupId = stakeGroupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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
