/*
 * Groups three nested records (ChargingProcessBean, StakeinfoBean and ChargefeeBean) under one
 * outer record, next to result and error_remark strings. Every class involved implements
 * Serializable, so a whole OrderDetailBean with its nested beans can go through Java
 * serialization, which succeeds only if each Object-typed or List field holds a serializable
 * runtime value. Methods only store and return values; nothing computes totals, checks consistency
 * between the nested parts or copies lists, so any derived figure is the caller's job.
 */
package car.power.zhidianwulian.util.request.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the runtime derives one from
 * each class's shape; adding, removing or retyping a field changes it, and bytes written before
 * the change then fail to read back with InvalidClassException.
 */
public class OrderDetailBean  implements Serializable{

    /**
     * Each nested bean is null until its setter runs, so a chain such as
     * getChargefee().getPaidAmount() throws NullPointerException on an instance whose fee part was
     * never set.
     */
    private ChargingProcessBean chargingProcess;
    /**
     * result and error_remark are independent Strings; nothing here derives one from the other or
     * requires error_remark to be present for any particular result.
     */
    private String result;
    private StakeinfoBean stakeinfo;
    private ChargefeeBean chargefee;
    private String error_remark;

    public ChargingProcessBean getChargingProcess() {
        return chargingProcess;
    }

    public void setChargingProcess(ChargingProcessBean chargingProcess) {
        this.chargingProcess = chargingProcess;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public StakeinfoBean getStakeinfo() {
        return stakeinfo;
    }

    public void setStakeinfo(StakeinfoBean stakeinfo) {
        this.stakeinfo = stakeinfo;
    }

    /**
     * Returns the nested ChargefeeBean, which itself has a String getChargefee(); reading the
     * inner amount is therefore getChargefee().getChargefee(), and renaming either level must keep
     * the two apart.
     */
    public ChargefeeBean getChargefee() {
        return chargefee;
    }

    public void setChargefee(ChargefeeBean chargefee) {
        this.chargefee = chargefee;
    }

    public String getError_remark() {
        return error_remark;
    }

    public void setError_remark(String error_remark) {
        this.error_remark = error_remark;
    }

    /**
     * Static nested, so instances carry no hidden reference to an outer OrderDetailBean and
     * serialize on their own; live readings current, power and volt are doubles while the peaks
     * maxCurrent, maxVolt and maxTemp are Strings (maxPower alone is a double), so comparing a
     * reading with its peak needs a parse first.
     */
    public static class ChargingProcessBean implements Serializable {

        /**
         * Object-typed fields accept any value, but serializing this bean throws
         * NotSerializableException if one of them holds an object that does not implement
         * Serializable.
         */
        private Object attr;
        private Object balance;
        /**
         * chargeFee, chargeTime and chargeValue are separate from the similarly named lowercase
         * fields of ChargefeeBean; no code here keeps the two sets in step.
         */
        private String chargeFee;
        private String chargeTime;
        private String chargeValue;
        private double current;
        private Object discount;
        private Object gunName;
        private Object gunno;
        private Object gunstatus;
        private String maxCurrent;
        private double maxPower;
        private String maxTemp;
        private String maxVolt;
        private String orderUuid;
        private double power;
        private int satisfaction;
        /**
         * A plain int with no range check, so any value is stored unchanged, and it reads 0 when
         * never set.
         */
        private int soc;
        private Object stakeId;
        /**
         * Both times are longs that read 0 when unset, and nothing here fixes their unit or orders
         * them, so uploadTime - startTime with startTime unset and uploadTime 1000 simply gives
         * 1000.
         */
        private long startTime;
        private String temperature;
        private long uploadTime;
        private double volt;

        /**
         * The three lists are stored and returned by reference and are independent: nothing checks
         * that their sizes match, so code walking them together by index must bound the loop by
         * the smallest size. For serialization the concrete List must itself be serializable, as
         * ArrayList is.
         */
        private List<Double> powerArray;
        private List<Double> tempArray;
        private List<String> timeArray;

        public Object getAttr() {
            return attr;
        }

        public void setAttr(Object attr) {
            this.attr = attr;
        }

        public Object getBalance() {
            return balance;
        }

        public void setBalance(Object balance) {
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

        public Object getDiscount() {
            return discount;
        }

        public void setDiscount(Object discount) {
            this.discount = discount;
        }

        public Object getGunName() {
            return gunName;
        }

        public void setGunName(Object gunName) {
            this.gunName = gunName;
        }

        public Object getGunno() {
            return gunno;
        }

        public void setGunno(Object gunno) {
            this.gunno = gunno;
        }

        public Object getGunstatus() {
            return gunstatus;
        }

        public void setGunstatus(Object gunstatus) {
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

        public int getSatisfaction() {
            return satisfaction;
        }

        public void setSatisfaction(int satisfaction) {
            this.satisfaction = satisfaction;
        }

        public int getSoc() {
            return soc;
        }

        public void setSoc(int soc) {
            this.soc = soc;
        }

        public Object getStakeId() {
            return stakeId;
        }

        public void setStakeId(Object stakeId) {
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

    /**
     * Types here differ from same-named fields elsewhere: priceType is an int and serviceFee a
     * double where NearStaionInfoBean.DataBean keeps both as Strings, and groupstatus is a String
     * where that class has an int groupStatus, so moving values between the two needs explicit
     * conversion.
     */
    public static class StakeinfoBean implements Serializable {

        private String address;
        private String groupstatus;
        private double wattagerate;
        private int priceType;
        private String stakeGroupId;
        /**
         * The price fields topHighPrice, highPrice, basePrice and lowPrice are doubles, so sums of
         * them carry binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004; the matching Stage
         * strings are separate fields that nothing here parses or pairs with a price.
         */
        private double topHighPrice;
        private String uuid;
        /**
         * Unlike the other price fields it is typed Object, so it may be null or of any type and
         * must be checked before use, and it must hold a serializable value when the bean is
         * serialized.
         */
        private Object fixedPrice;
        private String staketypename;
        /**
         * gunName, stakeId and attr are Strings here but Object in ChargingProcessBean, so moving
         * a value from that class into this one needs a cast or String.valueOf.
         */
        private String gunName;
        private String stakeId;
        private double lowPrice;
        private String highStage;
        private String name;
        private double highPrice;
        private String codeSelf;
        private String stakeGroupName;
        private String attr;
        private String baseStage;
        private double basePrice;

        private String lowStage;//平时电价时段段
        private String topHighStage;//高峰电价时段段
        /**
         * Reads 0 when never set, the same as an explicit 0, so a state encoded as 0 cannot be
         * told from a missing one.
         */
        private int gun; //枪状态
        private double serviceFee;//服务费
        private String stakeGroupType;//费率类型


        public String getStakeGroupType() {
            return stakeGroupType;
        }

        public void setStakeGroupType(String stakeGroupType) {
            this.stakeGroupType = stakeGroupType;
        }

        public double getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(double serviceFee) {
            this.serviceFee = serviceFee;
        }

        public int getGun() {
            return gun;
        }

        public void setGun(int gun) {
            this.gun = gun;
        }

        public String getLowStage() {
            return lowStage;
        }

        public void setLowStage(String lowStage) {
            this.lowStage = lowStage;
        }

        public String getTopHighStage() {
            return topHighStage;
        }

        public void setTopHighStage(String topHighStage) {
            this.topHighStage = topHighStage;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGroupstatus() {
            return groupstatus;
        }

        public void setGroupstatus(String groupstatus) {
            this.groupstatus = groupstatus;
        }

        public double getWattagerate() {
            return wattagerate;
        }

        public void setWattagerate(double wattagerate) {
            this.wattagerate = wattagerate;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public String getStakeGroupId() {
            return stakeGroupId;
        }

        public void setStakeGroupId(String stakeGroupId) {
            this.stakeGroupId = stakeGroupId;
        }

        public double getTopHighPrice() {
            return topHighPrice;
        }

        public void setTopHighPrice(double topHighPrice) {
            this.topHighPrice = topHighPrice;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public Object getFixedPrice() {
            return fixedPrice;
        }

        public void setFixedPrice(Object fixedPrice) {
            this.fixedPrice = fixedPrice;
        }

        public String getStaketypename() {
            return staketypename;
        }

        public void setStaketypename(String staketypename) {
            this.staketypename = staketypename;
        }

        public String getGunName() {
            return gunName;
        }

        public void setGunName(String gunName) {
            this.gunName = gunName;
        }

        public String getStakeId() {
            return stakeId;
        }

        public void setStakeId(String stakeId) {
            this.stakeId = stakeId;
        }

        public double getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(double lowPrice) {
            this.lowPrice = lowPrice;
        }

        public String getHighStage() {
            return highStage;
        }

        public void setHighStage(String highStage) {
            this.highStage = highStage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(double highPrice) {
            this.highPrice = highPrice;
        }

        public String getCodeSelf() {
            return codeSelf;
        }

        public void setCodeSelf(String codeSelf) {
            this.codeSelf = codeSelf;
        }

        public String getStakeGroupName() {
            return stakeGroupName;
        }

        public void setStakeGroupName(String stakeGroupName) {
            this.stakeGroupName = stakeGroupName;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getBaseStage() {
            return baseStage;
        }

        public void setBaseStage(String baseStage) {
            this.baseStage = baseStage;
        }

        public double getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(double basePrice) {
            this.basePrice = basePrice;
        }
    }

    /**
     * Every field except discountType is a String, so arithmetic needs parsing first, e.g. new
     * BigDecimal("12.50").subtract(new BigDecimal("2.50")) gives 10.00; nothing here checks that
     * paidAmount matches chargefee less the discount, coupon and promotion amounts.
     */
    public static class ChargefeeBean implements Serializable {

        private String chargeapprove;
        /**
         * A String here but Object in ChargingProcessBean, so the two balance fields are not
         * interchangeable without a check or conversion.
         */
        private String balance;
        private String chargetime;
        private String chargeend;
        /**
         * socStart and socEnd are Strings while ChargingProcessBean.soc is an int, so comparing
         * them needs Integer.parseInt, which throws NumberFormatException on null or non-digit
         * text.
         */
        private String socEnd;
        private Object discountType;
        private String paidAmount;
        private String promotionAmount;
        private String chargefee;
        private String chargevalue;
        private String couponAmount;
        private String customerDiscount;
        private String socStart;
        private String electricityfee;
        /**
         * chargestart and chargeend are Strings, unlike the long startTime of ChargingProcessBean,
         * so no time arithmetic is possible on them without parsing.
         */
        private String chargestart;
        private String servicefee;
        private String discountAmount;

        public String getChargefee() {
            return chargefee;
        }

        public void setChargefee(String chargefee) {
            this.chargefee = chargefee;
        }

        public String getServicefee() {
            return servicefee;
        }

        public void setServicefee(String servicefee) {
            this.servicefee = servicefee;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getSocStart() {
            return socStart;
        }

        public void setSocStart(String socStart) {
            this.socStart = socStart;
        }

        public String getElectricityfee() {
            return electricityfee;
        }

        public void setElectricityfee(String electricityfee) {
            this.electricityfee = electricityfee;
        }

        public String getChargestart() {
            return chargestart;
        }

        public void setChargestart(String chargestart) {
            this.chargestart = chargestart;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getCustomerDiscount() {
            return customerDiscount;
        }

        public void setCustomerDiscount(String customerDiscount) {
            this.customerDiscount = customerDiscount;
        }

        public String getSocEnd() {
            return socEnd;
        }

        public void setSocEnd(String socEnd) {
            this.socEnd = socEnd;
        }

        public String getChargeapprove() {
            return chargeapprove;
        }

        public void setChargeapprove(String chargeapprove) {
            this.chargeapprove = chargeapprove;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getChargetime() {
            return chargetime;
        }

        public void setChargetime(String chargetime) {
            this.chargetime = chargetime;
        }

        public String getChargeend() {
            return chargeend;
        }

        public void setChargeend(String chargeend) {
            this.chargeend = chargeend;
        }

        /**
         * Typed Object like discountType in NearStaionInfoBean.DataBean, so it needs a type check
         * before any cast and a serializable value when this bean is serialized.
         */
        public Object getDiscountType() {
            return discountType;
        }

        public void setDiscountType(Object discountType) {
            this.discountType = discountType;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public String getPromotionAmount() {
            return promotionAmount;
        }

        public void setPromotionAmount(String promotionAmount) {
            this.promotionAmount = promotionAmount;
        }

        public String getChargevalue() {
            return chargevalue;
        }

        public void setChargevalue(String chargevalue) {
            this.chargevalue = chargevalue;
        }
    }
}
