/*
 * Models a response whose msg and resultCode are declared directly on this class rather than
 * inherited, with a single DataBean holding a large flat set of stake group attributes. Only
 * getResultCode transforms its value: it parses the stored String into an int on each call. Every
 * other getter returns exactly what was stored. Within DataBean, prices, fees and distances are
 * Strings, counts and statuses are ints, coordinates are doubles, and several members are typed
 * Object or wildcard lists, so callers must convert values or check their types themselves.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

    /**
     * Does not extend RequestResultBaseBean, unlike the other result beans in this package, so
     * code typed against that base class cannot accept a StakeGroupDetail.
     */
    public class StakeGroupDetail{

    private DataBean data;
    private String msg;
    /**
     * Stored as text but returned as an int by getResultCode, so the setter and getter types
     * differ.
     */
    private String resultCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Integer.valueOf parses the text and the result is unboxed: "0" gives 0 and "200" gives 200.
     * " 200" with a space, or "ok", throws NumberFormatException. A null resultCode, the state
     * before setResultCode is called, also throws NumberFormatException. The parsing runs on every
     * call, so a bad stored value fails every time this getter is read.
     */
    public int getResultCode() {
        return Integer.valueOf(resultCode);
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Static nested holder, created independently of StakeGroupDetail and attached with setData;
     * it stays null until then.
     */
    public static class DataBean {
        /**
         * ads, chargeStart, chargeEnd, discountType and the other Object-typed members hold
         * whatever value was stored and are null until set; check the runtime type before casting.
         */
        private Object ads;
        /**
         * calDistance and calDistanceDesc are two separate Strings; nothing here derives one from
         * the other.
         */
        private String calDistance;
        private String calDistanceDesc;
        private Object chargeEnd;
        private Object chargeStart;
        private Object discountType;
        private int favourStatus;
        private String groupAddress;
        /**
         * All price fields in this class are Strings, so no arithmetic, rounding or formatting is
         * applied to them here.
         */
        private String groupChargePrice;
        private String groupChargePriceStage;
        private String groupName;
        /**
         * groupPath1 is a String, groupPath2 and groupPath3 are typed Object, and groupPath is a
         * list; the class keeps all four independently.
         */
        private String groupPath1;
        private Object groupPath2;
        private Object groupPath3;
        private String groupPrice;
        /**
         * groupStatus, groupType and status are three separate ints that read 0 until set; no code
         * here maps them to names.
         */
        private int groupStatus;
        private int groupType;
        /**
         * hightTotalFee and lowDiscountTotalFee are typed Object while lowTotalFee is a String, so
         * reading fees needs a type check for the first two and parsing for the third.
         */
        private Object hightTotalFee;
        private int isFPG;
        /**
         * Both coordinates are doubles that read 0.0 until set, so an unset position looks the
         * same as a stored 0.0, 0.0.
         */
        private double latitude;
        private double longtitude;
        private Object lowDiscountTotalFee;
        private String lowTotalFee;
        /**
         * An int counter that reads 0 until set, so 0 cannot tell an unset value from a stored
         * zero.
         */
        private int ordersIn7Days;
        private String originalGroupChargePrice;
        private String parkPrice;
        private String priceType;
        private Object promotionId;
        private Object promotionName;
        private int promotionNum;
        private String serviceFee;
        private String servicePriceType;
        private Object showType;
        /**
         * Four separate int counts; this class enforces no relation among stakeAc, stakeAcFree,
         * stakeDc and stakeDcFree.
         */
        private int stakeAc;
        private int stakeAcFree;
        private int stakeDc;
        private int stakeDcFree;
        /**
         * Typed Object here, while ScanBean and StartChargeBean.DataBean keep stakeGroupId as a
         * String, so comparing them needs a type check or conversion.
         */
        private Object stakeGroupId;
        private int status;
        private String uuid;
        private int vipManage;
        /**
         * Wildcard lists: elements can only be read as Object, and nothing except null can be
         * added through these references.
         */
        private List<?> carBrandList;
        private List<?> carTypeList;
        private List<?> groupPath;
        /**
         * label and payStyle are String lists. Like every list here, they stay null until set, and
         * their getters return the stored reference, not a copy.
         */
        private List<String> label;
        private List<String> payStyle;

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

        public String getCalDistanceDesc() {
            return calDistanceDesc;
        }

        public void setCalDistanceDesc(String calDistanceDesc) {
            this.calDistanceDesc = calDistanceDesc;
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

        public Object getGroupPath2() {
            return groupPath2;
        }

        public void setGroupPath2(Object groupPath2) {
            this.groupPath2 = groupPath2;
        }

        public Object getGroupPath3() {
            return groupPath3;
        }

        public void setGroupPath3(Object groupPath3) {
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

        public Object getShowType() {
            return showType;
        }

        public void setShowType(Object showType) {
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

        public Object getStakeGroupId() {
            return stakeGroupId;
        }

        public void setStakeGroupId(Object stakeGroupId) {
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

        public List<?> getCarBrandList() {
            return carBrandList;
        }

        public void setCarBrandList(List<?> carBrandList) {
            this.carBrandList = carBrandList;
        }

        public List<?> getCarTypeList() {
            return carTypeList;
        }

        public void setCarTypeList(List<?> carTypeList) {
            this.carTypeList = carTypeList;
        }

        public List<?> getGroupPath() {
            return groupPath;
        }

        public void setGroupPath(List<?> groupPath) {
            this.groupPath = groupPath;
        }

        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }

        public List<String> getPayStyle() {
            return payStyle;
        }

        public void setPayStyle(List<String> payStyle) {
            this.payStyle = payStyle;
        }
    }

}
