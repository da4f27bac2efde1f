/*
 * Holds one charging-status response: the inherited RequestResultBaseBean part plus a single
 * nested DataBean reached through getData and setData. DataBean is a plain mutable holder whose
 * setters store values as given and whose getters return them unchanged, with no validation,
 * conversion or copying. Its readings use mixed types: some are double or int, some are String,
 * and one is a bare Object, so callers must read each through its own getter type. Nothing links
 * the fields to one another, so any consistency between them, such as matching series lengths, has
 * to come from whoever fills the bean.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

/**
 * 充电状态bean
 */
public class ChargingOrderBean extends RequestResultBaseBean {

    /**
     * Stays null until setData is called, so getData may return null and callers must check before
     * reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a ChargingOrderBean instance; each field has a
     * matching getter and setter that read and write it directly.
     */
    public static class DataBean {

        private String balance;
        private String chargeFee;
        private String chargeTime;
        private String chargeValue;
        /**
         * Primitive numeric fields like this one default to 0 rather than null, so an unset
         * reading cannot be told apart from a real zero.
         */
        private double current;
        private String discount;
        private String gunName;
        private String gunno;
        private int gunstatus;
        private String maxCurrent;
        private double maxPower;
        private String maxTemp;
        private String maxVolt;
        private String orderUuid;
        private double power;
        /**
         * Declared as Object, so any value type can be stored and getSatisfaction returns it
         * uncast; callers must check its runtime type before use.
         */
        private Object satisfaction;
        private int soc;
        private String stakeId;
        private long startTime;
        private String temperature;
        private long uploadTime;
        private double volt;
        /**
         * Explicitly set to 0, which matches the primitive default, so a new DataBean reports 0
         * from getAttr until setAttr is called.
         */
        private int attr = 0;
        private String gunSelf;
        /**
         * The three series lists start null and are stored by reference: setters keep the caller's
         * list and getters hand back that same list, so changes made through either side show up
         * in the bean. Their lengths are not checked against one another.
         */
        private List<Double> tempArray;
        private List<String> timeArray;
        private List<Double> powerArray;

        public String getGunSelf() {
            return gunSelf;
        }

        public void setGunSelf(String gunSelf) {
            this.gunSelf = gunSelf;
        }

        public int getAttr() {
            return attr;
        }

        public void setAttr(int attr) {
            this.attr = attr;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getChargeFee() {
            return chargeFee;
        }

        public void setChargeFee(String chargeFee) {
            this.chargeFee = chargeFee;
        }

        public String getChargeTime() {
            return chargeTime;
        }

        public void setChargeTime(String chargeTime) {
            this.chargeTime = chargeTime;
        }

        public String getChargeValue() {
            return chargeValue;
        }

        public void setChargeValue(String chargeValue) {
            this.chargeValue = chargeValue;
        }

        public double getCurrent() {
            return current;
        }

        public void setCurrent(double current) {
            this.current = current;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getGunName() {
            return gunName;
        }

        public void setGunName(String gunName) {
            this.gunName = gunName;
        }

        public String getGunno() {
            return gunno;
        }

        public void setGunno(String gunno) {
            this.gunno = gunno;
        }

        public int getGunstatus() {
            return gunstatus;
        }

        public void setGunstatus(int gunstatus) {
            this.gunstatus = gunstatus;
        }

        public String getMaxCurrent() {
            return maxCurrent;
        }

        public void setMaxCurrent(String maxCurrent) {
            this.maxCurrent = maxCurrent;
        }

        public double getMaxPower() {
            return maxPower;
        }

        public void setMaxPower(double maxPower) {
            this.maxPower = maxPower;
        }

        public String getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(String maxTemp) {
            this.maxTemp = maxTemp;
        }

        public String getMaxVolt() {
            return maxVolt;
        }

        public void setMaxVolt(String maxVolt) {
            this.maxVolt = maxVolt;
        }

        public String getOrderUuid() {
            return orderUuid;
        }

        public void setOrderUuid(String orderUuid) {
            this.orderUuid = orderUuid;
        }

        public double getPower() {
            return power;
        }

        public void setPower(double power) {
            this.power = power;
        }

        public Object getSatisfaction() {
            return satisfaction;
        }

        public void setSatisfaction(Object satisfaction) {
            this.satisfaction = satisfaction;
        }

        public int getSoc() {
            return soc;
        }

        public void setSoc(int soc) {
            this.soc = soc;
        }

        public String getStakeId() {
            return stakeId;
        }

        public void setStakeId(String stakeId) {
            this.stakeId = stakeId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public double getVolt() {
            return volt;
        }

        public void setVolt(double volt) {
            this.volt = volt;
        }

        /**
         * Returns the stored list itself, not a copy, and null if setPowerArray was never called.
         */
        public List<Double> getPowerArray() {
            return powerArray;
        }

        public void setPowerArray(List<Double> powerArray) {
            this.powerArray = powerArray;
        }

        public List<Double> getTempArray() {
            return tempArray;
        }

        public void setTempArray(List<Double> tempArray) {
            this.tempArray = tempArray;
        }

        public List<String> getTimeArray() {
            return timeArray;
        }

        public void setTimeArray(List<String> timeArray) {
            this.timeArray = timeArray;
        }
    }
}
