/*
 * Extends RequestResultBaseBean with a list of DataBean records, each holding order, gun and stake
 * fields, status text and a few untyped values. All members are plain getter and setter pairs that
 * return exactly what was stored, so no parsing or validation happens here. Callers iterate
 * getData() and must handle null when setData was never called.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

public class UnLiquidatedOrderRecordrBean extends RequestResultBaseBean {

    /**
     * getData returns this same list reference, so edits made through it change the bean's
     * contents.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int attr;
        private String chargeUuid;
        private String groupName;
        /**
         * A String here, while GunListBean and SearchStakebyGroup.DataBean keep gunNo as an int,
         * so comparing values across these beans needs parsing.
         */
        private String gunNo;
        private String gunSelf;
        /**
         * Returned as the raw int by getIsFast. GunListBean's isFast(), by contrast, reduces the
         * value to a boolean that is true only for 1.
         */
        private int isFast;
        private String orderCode;
        private String orderStatus;
        private int orderType;
        /**
         * parkingTime, parkingTimeStr, startTime and unLiquidatedCause are typed Object; they are
         * null until set and need a runtime type check before casting.
         */
        private Object parkingTime;
        private Object parkingTimeStr;
        private String power;
        /**
         * power and soc are Strings here, so numeric use needs parsing by the caller; GunListBean
         * keeps soc as an int.
         */
        private String soc;
        private String stakeCodeSelf;
        private String stakeId;
        private Object startTime;
        private Object unLiquidatedCause;

        public int getAttr() {
            return attr;
        }

        public void setAttr(int attr) {
            this.attr = attr;
        }

        public String getChargeUuid() {
            return chargeUuid;
        }

        public void setChargeUuid(String chargeUuid) {
            this.chargeUuid = chargeUuid;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGunNo() {
            return gunNo;
        }

        public void setGunNo(String gunNo) {
            this.gunNo = gunNo;
        }

        public String getGunSelf() {
            return gunSelf;
        }

        public void setGunSelf(String gunSelf) {
            this.gunSelf = gunSelf;
        }

        public int getIsFast() {
            return isFast;
        }

        public void setIsFast(int isFast) {
            this.isFast = isFast;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public Object getParkingTime() {
            return parkingTime;
        }

        public void setParkingTime(Object parkingTime) {
            this.parkingTime = parkingTime;
        }

        public Object getParkingTimeStr() {
            return parkingTimeStr;
        }

        public void setParkingTimeStr(Object parkingTimeStr) {
            this.parkingTimeStr = parkingTimeStr;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public String getSoc() {
            return soc;
        }

        public void setSoc(String soc) {
            this.soc = soc;
        }

        public String getStakeCodeSelf() {
            return stakeCodeSelf;
        }

        public void setStakeCodeSelf(String stakeCodeSelf) {
            this.stakeCodeSelf = stakeCodeSelf;
        }

        public String getStakeId() {
            return stakeId;
        }

        public void setStakeId(String stakeId) {
            this.stakeId = stakeId;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public Object getUnLiquidatedCause() {
            return unLiquidatedCause;
        }

        public void setUnLiquidatedCause(Object unLiquidatedCause) {
            this.unLiquidatedCause = unLiquidatedCause;
        }
    }
}
