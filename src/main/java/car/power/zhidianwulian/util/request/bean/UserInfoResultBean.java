/*
 * Models a user-info reply: the base reply fields come from RequestResultBaseBean, and the payload
 * sits in a nested DataBean. The getters for DataBean's Object-typed fields return an empty string
 * in place of null, so callers can show or concatenate them without null checks. The String and
 * List getters return their fields unchanged, so they can still return null. Number fields default
 * to 0 or 0.0 when never set. Only the getters and setters shown here read or write these values.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

public class UserInfoResultBean extends RequestResultBaseBean {

    /**
     * Holds the user payload, and stays null until setData is called, so callers must check it
     * before reading the user fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer UserInfoResultBean instance. It
     * mixes three kinds of field: primitives that read as 0 when unset, Strings that can read as
     * null, and Object fields whose getters turn null into "".
     */
    public static class DataBean {

        /**
         * A double, so fractional amounts keep their digits, with the usual binary rounding of
         * floating point.
         */
        private double balance;
        private int beThreshold;
        /**
         * Declared as Object, so any value type can be stored here; callers must check or cast
         * what they get back.
         */
        private Object birthday;
        private Object carTypeId;
        private Object carTypeName;
        private int cardNum;
        private Object city;
        private int couponNum;
        private Object gGroupId;
        private int growthVal;
        private String headpic;
        private Object isFreeze;
        private Object mGroupId;
        private Object nextRankGrowth;
        private Object nextRankGrowthDvalue;
        private String nextRankName;
        private String nextRrank;
        private String nickname;
        private Object orgnize;
        private String phone;
        private int pointsVal;
        private String rank;
        private String rankName;
        private Object share;
        private Object sharePicUrl;
        private int tobeOverduePoints;
        private int unReadNum;
        private int userType;
        private int usersex;
        private String uuid;
        /**
         * An unbounded wildcard list: elements can be read as Object, but nothing except null can
         * be added through this type.
         */
        private List<?> promotions;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getBeThreshold() {
            return beThreshold;
        }

        public void setBeThreshold(int beThreshold) {
            this.beThreshold = beThreshold;
        }

        /**
         * Returns "" when birthday is null. For example, if setBirthday(null) was called, this
         * returns "" rather than null. The other Object getters below follow the same rule.
         */
        public Object getBirthday() {
            return birthday ==null?"":birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public Object getCarTypeId() {
            return carTypeId ==null?"":carTypeId;
        }

        public void setCarTypeId(Object carTypeId) {
            this.carTypeId = carTypeId;
        }

        public Object getCarTypeName() {
            return carTypeName ==null?"":carTypeName;
        }

        public void setCarTypeName(Object carTypeName) {
            this.carTypeName = carTypeName;
        }

        public int getCardNum() {
            return cardNum;
        }

        public void setCardNum(int cardNum) {
            this.cardNum = cardNum;
        }

        public Object getCity() {
            return city ==null?"":city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public int getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(int couponNum) {
            this.couponNum = couponNum;
        }

        /**
         * Reads the field gGroupId through the accessor name GGroupId. Like the other Object
         * getters, it returns "" when the field is null.
         */
        public Object getGGroupId() {
            return gGroupId ==null?"":gGroupId;
        }

        public void setGGroupId(Object gGroupId) {
            this.gGroupId = gGroupId;
        }

        public int getGrowthVal() {
            return growthVal;
        }

        public void setGrowthVal(int growthVal) {
            this.growthVal = growthVal;
        }

        /**
         * Unlike the Object getters, this returns null when no head picture was set, so callers
         * must handle null themselves.
         */
        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public Object getIsFreeze() {
            return isFreeze ==null?"":isFreeze;
        }

        public void setIsFreeze(Object isFreeze) {
            this.isFreeze = isFreeze;
        }

        public Object getMGroupId() {
            return mGroupId ==null?"":mGroupId;
        }

        public void setMGroupId(Object mGroupId) {
            this.mGroupId = mGroupId;
        }

        public Object getNextRankGrowth() {
            return nextRankGrowth ==null?"":nextRankGrowth;
        }

        public void setNextRankGrowth(Object nextRankGrowth) {
            this.nextRankGrowth = nextRankGrowth;
        }

        public Object getNextRankGrowthDvalue() {
            return nextRankGrowthDvalue ==null?"":nextRankGrowthDvalue;
        }

        public void setNextRankGrowthDvalue(Object nextRankGrowthDvalue) {
            this.nextRankGrowthDvalue = nextRankGrowthDvalue;
        }

        /**
         * Returns null when unset; there is no fallback to an empty string as there is for the
         * Object fields.
         */
        public String getNextRankName() {
            return nextRankName;
        }

        public void setNextRankName(String nextRankName) {
            this.nextRankName = nextRankName;
        }

        public String getNextRrank() {
            return nextRrank;
        }

        public void setNextRrank(String nextRrank) {
            this.nextRrank = nextRrank;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Reads the field named orgnize, as spelled, and returns "" when it is null.
         */
        public Object getOrgnize() {
            return orgnize ==null?"":orgnize;
        }

        public void setOrgnize(Object orgnize) {
            this.orgnize = orgnize;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPointsVal() {
            return pointsVal;
        }

        public void setPointsVal(int pointsVal) {
            this.pointsVal = pointsVal;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getRankName() {
            return rankName;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }

        public Object getShare() {
            return share ==null?"":share;
        }

        public void setShare(Object share) {
            this.share = share;
        }

        /**
         * A null share picture URL comes back as "", so a caller testing for a missing URL must
         * check for emptiness, not for null.
         */
        public Object getSharePicUrl() {
            return sharePicUrl ==null?"":sharePicUrl;
        }

        public void setSharePicUrl(Object sharePicUrl) {
            this.sharePicUrl = sharePicUrl;
        }

        public int getTobeOverduePoints() {
            return tobeOverduePoints;
        }

        public void setTobeOverduePoints(int tobeOverduePoints) {
            this.tobeOverduePoints = tobeOverduePoints;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getUsersex() {
            return usersex;
        }

        public void setUsersex(int usersex) {
            this.usersex = usersex;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * May return null when no promotions were set; callers should check for null before
         * iterating.
         */
        public List<?> getPromotions() {
            return promotions;
        }

        public void setPromotions(List<?> promotions) {
            this.promotions = promotions;
        }
    }
}
