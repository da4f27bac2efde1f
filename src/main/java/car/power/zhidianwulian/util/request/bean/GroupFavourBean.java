/*
 * Holds a favourites list response: the inherited RequestResultBaseBean part plus a List of nested
 * DataBean entries, one per item, reached through getData and setData. Each DataBean is a flat
 * mutable holder whose setters store values as given and whose getters return them unchanged, with
 * no validation or derived values. Fields mix three kinds of type: int and double primitives that
 * default to 0, Strings that default to null, and bare Object fields that accept any value and
 * must be type-checked by readers. List fields are stored by reference, so callers share them with
 * the bean.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

/**
 * 收藏实体类
 */
public class GroupFavourBean extends RequestResultBaseBean {

    /**
     * Null until setData is called; the list is stored and returned by reference, not copied, so
     * callers editing it change the bean's contents.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an enclosing GroupFavourBean; no setter
     * touches any other field, so fields can be set in any order.
     */
    public static class DataBean {

        /**
         * The Object-typed fields here, starting with this one, carry no type information; their
         * getters return whatever was stored, and null if nothing was.
         */
        private Object ads;
        /**
         * Held as a String rather than a number, so any arithmetic or sorting by this value needs
         * a parse first, and a null or non-numeric value must be handled by the caller.
         */
        private String calDistance;
        private Object calDistanceDesc;
        private Object carBrandList;
        private Object carTypeList;
        private Object chargeEnd;
        private Object chargeStart;
        private Object discountType;
        /**
         * Primitive int, so it reads 0 when never set; that cannot be told apart from an
         * explicitly stored 0.
         */
        private int favourStatus;
        private String groupAddress;
        /**
         * Price and fee fields are Strings kept exactly as set, except hightTotalFee and
         * lowDiscountTotalFee, which are Object; nothing here formats, rounds or parses them.
         */
        private String groupChargePrice;
        private String groupChargePriceStage;
        private String groupName;
        /**
         * groupPath1, groupPath2 and groupPath3 are separate Strings independent of the groupPath
         * list below; setting one does not update the other, so the two forms can disagree.
         */
        private String groupPath1;
        private String groupPath2;
        private String groupPath3;
        private String groupPrice;
        private int groupStatus;
        private int groupType;
        /**
         * Object-typed unlike lowTotalFee, which is a String, so the two fee fields cannot be
         * compared without converting both.
         */
        private Object hightTotalFee;
        private int isFPG;
        /**
         * Coordinates are primitive doubles defaulting to 0.0, so an unset position reads as 0.0,
         * 0.0 and is indistinguishable from a real point at that location.
         */
        private double latitude;
        private double longtitude;
        private Object lowDiscountTotalFee;
        private String lowTotalFee;
        /**
         * Plain int count with no bounds check; negative values are stored as given.
         */
        private int ordersIn7Days;
        private String originalGroupChargePrice;
        private String parkPrice;
        private Object payStyle;
        private String priceType;
        private Object promotionId;
        private Object promotionName;
        /**
         * An int count, so it defaults to 0, while promotionId and promotionName are Objects that
         * default to null; a zero count alongside non-null promotion fields is not prevented.
         */
        private int promotionNum;
        private String serviceFee;
        private String servicePriceType;
        private int showType;
        /**
         * The four station counters are independent ints; nothing enforces that stakeAcFree stays
         * at or below stakeAc, or stakeDcFree at or below stakeDc.
         */
        private int stakeAc;
        private int stakeAcFree;
        private int stakeDc;
        private int stakeDcFree;
        private String stakeGroupId;
        private int status;
        private String uuid;
        private int vipManage;
        /**
         * Stored by reference and null until set; getGroupPath and getLabel return the very lists
         * passed to their setters, so mutating a returned list changes this entry.
         */
        private List<String> groupPath;
        private List<String> label;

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

        /**
         * Returned unchanged; no format or uniqueness check is made on it.
         */
        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Like the other int flags here, it is returned exactly as set with no range check.
         */
        public int getVipManage() {
            return vipManage;
        }

        public void setVipManage(int vipManage) {
            this.vipManage = vipManage;
        }

        public List<String> getGroupPath() {
            return groupPath;
        }

        public void setGroupPath(List<String> groupPath) {
            this.groupPath = groupPath;
        }

        /**
         * Returns null, not an empty list, when setLabel was never called.
         */
        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }
    }
}
