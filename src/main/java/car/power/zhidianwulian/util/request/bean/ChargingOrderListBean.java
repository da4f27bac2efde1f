/*
 * Holds a list-style response: the inherited RequestResultBaseBean part plus a List of nested
 * DataBean entries reached through getData and setData. Each DataBean is a plain mutable holder
 * with one getter and one setter per field and no other logic. Only chargeUuid and orderCode are
 * typed as String; every other field is a bare Object, so values pass through unconverted and
 * readers must check and cast the runtime type themselves.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

/**
 * 充电订单列表bean
 */
public class ChargingOrderListBean extends RequestResultBaseBean {

    /**
     * Null until setData is called; setData keeps the caller's list by reference and getData
     * returns that same list, so an empty list and a missing one are distinct cases callers must
     * handle.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be built independently of the enclosing bean; all fields start
     * null because none of them is primitive.
     */
    public static class DataBean {

        /**
         * Typed Object, so getAttr may return any type, unlike the int attr in
         * ChargingOrderBean.DataBean; code moving values between the two beans must convert
         * explicitly.
         */
        private Object attr;
        private String chargeUuid;
        private Object groupName;
        private Object gunNo;
        private Object gunSelf;
        private Object isFast;
        private String orderCode;
        private Object orderStatus;
        private Object orderType;
        private Object parkingTime;
        private Object parkingTimeStr;
        private Object power;
        private Object soc;
        private Object stakeCodeSelf;
        private Object stakeId;
        /**
         * Object-typed, so no time format or unit is assumed here; the value is returned exactly
         * as stored.
         */
        private Object startTime;
        private Object unLiquidatedCause;

        public Object getAttr() {
            return attr;
        }

        public void setAttr(Object attr) {
            this.attr = attr;
        }

        /**
         * One of the two String fields, so it can be read without a cast, but it is still null
         * until setChargeUuid is called.
         */
        public String getChargeUuid() {
            return chargeUuid;
        }

        public void setChargeUuid(String chargeUuid) {
            this.chargeUuid = chargeUuid;
        }

        public Object getGroupName() {
            return groupName;
        }

        public void setGroupName(Object groupName) {
            this.groupName = groupName;
        }

        public Object getGunNo() {
            return gunNo;
        }

        public void setGunNo(Object gunNo) {
            this.gunNo = gunNo;
        }

        public Object getGunSelf() {
            return gunSelf;
        }

        public void setGunSelf(Object gunSelf) {
            this.gunSelf = gunSelf;
        }

        public Object getIsFast() {
            return isFast;
        }

        public void setIsFast(Object isFast) {
            this.isFast = isFast;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public Object getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(Object orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Object getOrderType() {
            return orderType;
        }

        public void setOrderType(Object orderType) {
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

        public Object getPower() {
            return power;
        }

        public void setPower(Object power) {
            this.power = power;
        }

        public Object getSoc() {
            return soc;
        }

        public void setSoc(Object soc) {
            this.soc = soc;
        }

        public Object getStakeCodeSelf() {
            return stakeCodeSelf;
        }

        public void setStakeCodeSelf(Object stakeCodeSelf) {
            this.stakeCodeSelf = stakeCodeSelf;
        }

        public Object getStakeId() {
            return stakeId;
        }

        public void setStakeId(Object stakeId) {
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
