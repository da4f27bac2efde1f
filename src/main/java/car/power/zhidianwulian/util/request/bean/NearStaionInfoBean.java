/*
 * Holds a list of nested DataBean records on top of whatever RequestResultBaseBean supplies. The
 * outer class only stores and returns that list, and each DataBean is a flat set of independent
 * fields reached through plain getter and setter pairs. No method computes, validates or links
 * values: each getter returns exactly what its setter last received, or the Java default (null, 0,
 * 0.0) if that setter was never called. Callers therefore do all interpretation, including parsing
 * String fields such as calDistance or groupPrice when they need a number.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

/**
 * Adds only the data list; every other member a caller sees on this type comes from
 * RequestResultBaseBean.
 */
public class NearStaionInfoBean extends RequestResultBaseBean {

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the
     * returned reference changes what later calls see; it is null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getData(); passing null puts the bean back to the null it starts with.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    private List<DataBean> data;

    /**
     * Each instance is one element of the data list; being a static nested class it holds no
     * reference to an enclosing bean and can be built alone with new
     * NearStaionInfoBean.DataBean().
     */
    public static class DataBean {

        /**
         * Fields typed Object accept any value, so code reading them must test or cast the runtime
         * type, and a wrong cast fails with ClassCastException in the caller, not here.
         */
        private Object ads;
        /**
         * Kept as text rather than a number, so sorting entries by this value needs an explicit
         * parse first; a plain string comparison would put "10" before "9".
         */
        private String calDistance;
        private Object calDistanceDesc;
        private Object carBrandList;
        private Object carTypeList;
        private Object chargeEnd;
        private Object chargeStart;
        private Object discountType;
        /**
         * Primitive int fields read 0 when never set, so a 0 from getFavourStatus() or any other
         * int getter cannot be told apart from a value that was never supplied.
         */
        private int favourStatus;
        private String groupAddress;
        private String groupChargePrice;
        private String groupChargePriceStage;
        private String groupName;
        /**
         * groupPath and groupPath1 to groupPath3 are separate fields with no link: setting the
         * list does not fill the three strings or the reverse, so code must pick one source and
         * stay with it.
         */
        private List<String> groupPath;
        private String groupPath1;
        private String groupPath2;
        private String groupPath3;
        private String groupPrice;
        private int groupStatus;
        private int groupType;
        private Object hightTotalFee;
        private int isFPG;
        private List<String> label;//充电站带的标签
        /**
         * Both coordinates default to 0.0 when not set, and the point 0.0, 0.0 is itself valid, so
         * a missing position looks like a real one; the getter and setter names follow the field
         * spelling longtitude, so renaming one means renaming all three.
         */
        private double latitude;
        private double longtitude;
        private Object lowDiscountTotalFee;
        private String lowTotalFee;
        private int ordersIn7Days;
        private String originalGroupChargePrice;
        private String parkPrice;
        private Object payStyle;
        /**
         * A String here, whereas OrderDetailBean.StakeinfoBean keeps priceType as an int, so
         * comparing the two needs a conversion, e.g. "1".equals(String.valueOf(1)) is true.
         */
        private String priceType;
        private Object promotionId;
        private Object promotionName;
        private int promotionNum;
        private String serviceFee;
        private String servicePriceType;
        private int showType;
        /**
         * stakeAc, stakeAcFree, stakeDc and stakeDcFree are four independent ints; nothing here
         * keeps a Free count at or below its matching total, so stakeAc 2 with stakeAcFree 3 is
         * stored as given.
         */
        private int stakeAc;
        private int stakeAcFree;
        private int stakeDc;
        private int stakeDcFree;
        private String stakeGroupId;
        private int status;
        private String uuid;
        private int vipManage;

        public Object getAds() {
            return ads;
        }

        public void setAds(Object ads) {
            this.ads = ads;
        }

        public String getCalDistance() {
            return calDistance;
        }

        public void setCalDistance(String calDistance) {
            this.calDistance = calDistance;
        }

        public Object getCalDistanceDesc() {
            return calDistanceDesc;
        }

        public void setCalDistanceDesc(Object calDistanceDesc) {
            this.calDistanceDesc = calDistanceDesc;
        }

        public Object getCarBrandList() {
            return carBrandList;
        }

        public void setCarBrandList(Object carBrandList) {
            this.carBrandList = carBrandList;
        }

        public Object getCarTypeList() {
            return carTypeList;
        }

        public void setCarTypeList(Object carTypeList) {
            this.carTypeList = carTypeList;
        }

        public Object getChargeEnd() {
            return chargeEnd;
        }

        public void setChargeEnd(Object chargeEnd) {
            this.chargeEnd = chargeEnd;
        }

        public Object getChargeStart() {
            return chargeStart;
        }

        public void setChargeStart(Object chargeStart) {
            this.chargeStart = chargeStart;
        }

        public Object getDiscountType() {
            return discountType;
        }

        public void setDiscountType(Object discountType) {
            this.discountType = discountType;
        }

        public int getFavourStatus() {
            return favourStatus;
        }

        public void setFavourStatus(int favourStatus) {
            this.favourStatus = favourStatus;
        }

        public String getGroupAddress() {
            return groupAddress;
        }

        public void setGroupAddress(String groupAddress) {
            this.groupAddress = groupAddress;
        }

        public String getGroupChargePrice() {
            return groupChargePrice;
        }

        public void setGroupChargePrice(String groupChargePrice) {
            this.groupChargePrice = groupChargePrice;
        }

        public String getGroupChargePriceStage() {
            return groupChargePriceStage;
        }

        public void setGroupChargePriceStage(String groupChargePriceStage) {
            this.groupChargePriceStage = groupChargePriceStage;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupPath1() {
            return groupPath1;
        }

        public void setGroupPath1(String groupPath1) {
            this.groupPath1 = groupPath1;
        }

        public String getGroupPath2() {
            return groupPath2;
        }

        public void setGroupPath2(String groupPath2) {
            this.groupPath2 = groupPath2;
        }

        public String getGroupPath3() {
            return groupPath3;
        }

        public void setGroupPath3(String groupPath3) {
            this.groupPath3 = groupPath3;
        }

        public String getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(String groupPrice) {
            this.groupPrice = groupPrice;
        }

        public int getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(int groupStatus) {
            this.groupStatus = groupStatus;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public Object getHightTotalFee() {
            return hightTotalFee;
        }

        public void setHightTotalFee(Object hightTotalFee) {
            this.hightTotalFee = hightTotalFee;
        }

        public int getIsFPG() {
            return isFPG;
        }

        public void setIsFPG(int isFPG) {
            this.isFPG = isFPG;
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

        public Object getLowDiscountTotalFee() {
            return lowDiscountTotalFee;
        }

        public void setLowDiscountTotalFee(Object lowDiscountTotalFee) {
            this.lowDiscountTotalFee = lowDiscountTotalFee;
        }

        public String getLowTotalFee() {
            return lowTotalFee;
        }

        public void setLowTotalFee(String lowTotalFee) {
            this.lowTotalFee = lowTotalFee;
        }

        public int getOrdersIn7Days() {
            return ordersIn7Days;
        }

        public void setOrdersIn7Days(int ordersIn7Days) {
            this.ordersIn7Days = ordersIn7Days;
        }

        public String getOriginalGroupChargePrice() {
            return originalGroupChargePrice;
        }

        public void setOriginalGroupChargePrice(String originalGroupChargePrice) {
            this.originalGroupChargePrice = originalGroupChargePrice;
        }

        public String getParkPrice() {
            return parkPrice;
        }

        public void setParkPrice(String parkPrice) {
            this.parkPrice = parkPrice;
        }

        public Object getPayStyle() {
            return payStyle;
        }

        public void setPayStyle(Object payStyle) {
            this.payStyle = payStyle;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public Object getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(Object promotionId) {
            this.promotionId = promotionId;
        }

        public Object getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(Object promotionName) {
            this.promotionName = promotionName;
        }

        public int getPromotionNum() {
            return promotionNum;
        }

        public void setPromotionNum(int promotionNum) {
            this.promotionNum = promotionNum;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }

        public String getServicePriceType() {
            return servicePriceType;
        }

        public void setServicePriceType(String servicePriceType) {
            this.servicePriceType = servicePriceType;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public int getStakeAc() {
            return stakeAc;
        }

        public void setStakeAc(int stakeAc) {
            this.stakeAc = stakeAc;
        }

        public int getStakeAcFree() {
            return stakeAcFree;
        }

        public void setStakeAcFree(int stakeAcFree) {
            this.stakeAcFree = stakeAcFree;
        }

        public int getStakeDc() {
            return stakeDc;
        }

        public void setStakeDc(int stakeDc) {
            this.stakeDc = stakeDc;
        }

        public int getStakeDcFree() {
            return stakeDcFree;
        }

        public void setStakeDcFree(int stakeDcFree) {
            this.stakeDcFree = stakeDcFree;
        }

        public String getStakeGroupId() {
            return stakeGroupId;
        }

        public void setStakeGroupId(String stakeGroupId) {
            this.stakeGroupId = stakeGroupId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getVipManage() {
            return vipManage;
        }

        public void setVipManage(int vipManage) {
            this.vipManage = vipManage;
        }

        /**
         * Returns the stored list reference, so changes made through it are visible to every other
         * holder of this DataBean.
         */
        public List<String> getGroupPath() {
            return groupPath;
        }

        public void setGroupPath(List<String> groupPath) {
            this.groupPath = groupPath;
        }

        /**
         * Null until setLabel is called, so iteration needs a null check; an empty list and a
         * missing one are different states here.
         */
        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }
    }
}
