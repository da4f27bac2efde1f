/*
 * Models a nested response payload: the outer class extends RequestResultBaseBean and adds one
 * DataBean, which holds a ScanBean, a charging identifier and an untyped subscribe value. The
 * ScanBean describes one stake and holds the list of GunListBean entries for its guns. Nothing
 * here sends a request, parses text or validates values. Each private field has a setter, and all
 * but the gun's isFast are read back unchanged through a getter. Callers walk data, then scan,
 * then gunList, and any of these can be null if it was never set.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

public class ScanStaionInfoBean extends RequestResultBaseBean {
    /**
     * Stays null until setData is called, so a chain such as getData().getScan() needs a null
     * check at each step.
     */
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * Static nested type, so it can be created without an outer ScanStaionInfoBean instance and
     * attached later with setData.
     */
    public static class DataBean {
        private ScanBean scan;
        private String chargingUuid;
        /**
         * Typed Object, so it can hold a value of any type; callers must check the runtime type
         * before casting it.
         */
        private Object subscribe;

        public Object getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(Object subscribe) {
            this.subscribe = subscribe;
        }

        public String getChargingUuid() {
            return chargingUuid;
        }

        public void setChargingUuid(String chargingUuid) {
            this.chargingUuid = chargingUuid;
        }

        public ScanBean getScan() {
            return scan;
        }

        public void setScan(ScanBean scan) {
            this.scan = scan;
        }

        /**
         * Price, power and the parking-lock flag are kept as Strings, so any numeric comparison
         * needs parsing by the caller; this class converts nothing.
         */
        public static class ScanBean {
            private String chargeType;
            private String groupChargePrice;
            private String groupChargePriceStage;
            private String hasParkingLock;
            private String originalGroupChargePrice;
            private String power;
            private String price;
            /**
             * promotionId and promotionName are typed Object and read null until set, while the
             * int promotionNum reads 0 until set, so a 0 count does not prove that a count was
             * stored.
             */
            private Object promotionId;
            private Object promotionName;
            private int promotionNum;
            private String stakeGroupId;
            private String stakeId;
            private String stakeName;
            private int stakeGroupType;
            /**
             * Null until setGunList is called; getGunList returns this same list reference, so
             * changes made through it are seen by every later reader of the bean.
             */
            private List<GunListBean> gunList;

            public int getStakeGroupType() {
                return stakeGroupType;
            }

            public void setStakeGroupType(int stakeGroupType) {
                this.stakeGroupType = stakeGroupType;
            }

            public String getChargeType() {
                return chargeType;
            }

            public void setChargeType(String chargeType) {
                this.chargeType = chargeType;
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

            public String getHasParkingLock() {
                return hasParkingLock;
            }

            public void setHasParkingLock(String hasParkingLock) {
                this.hasParkingLock = hasParkingLock;
            }

            public String getOriginalGroupChargePrice() {
                return originalGroupChargePrice;
            }

            public void setOriginalGroupChargePrice(String originalGroupChargePrice) {
                this.originalGroupChargePrice = originalGroupChargePrice;
            }

            public String getPower() {
                return power;
            }

            public void setPower(String power) {
                this.power = power;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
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

            public String getStakeGroupId() {
                return stakeGroupId;
            }

            public void setStakeGroupId(String stakeGroupId) {
                this.stakeGroupId = stakeGroupId;
            }

            public String getStakeId() {
                return stakeId;
            }

            public void setStakeId(String stakeId) {
                this.stakeId = stakeId;
            }

            public String getStakeName() {
                return stakeName;
            }

            public void setStakeName(String stakeName) {
                this.stakeName = stakeName;
            }

            public List<GunListBean> getGunList() {
                return gunList;
            }

            public void setGunList(List<GunListBean> gunList) {
                this.gunList = gunList;
            }

            /**
             * Holds one gun of the stake; isFast, lockStatus, status and soc are stored as raw
             * ints, and only isFast is interpreted here.
             */
            public static class GunListBean {
                private String gunName;
                private int gunNo;
                private int isFast;
                private int lockStatus;
                private int soc;
                /**
                 * Typed Object, so its runtime type is whatever was stored; check it before
                 * casting.
                 */
                private Object spaceId;
                private int status;
                /**
                 * Stored apart from the int status; nothing here keeps the two consistent.
                 */
                private String statusName;

                public String getGunName() {
                    return gunName;
                }

                public void setGunName(String gunName) {
                    this.gunName = gunName;
                }

                public int getGunNo() {
                    return gunNo;
                }

                public void setGunNo(int gunNo) {
                    this.gunNo = gunNo;
                }

                /**
                 * Only the exact value 1 counts as fast: setIsFast(1) gives true, while 0, 2 or -1
                 * give false, and so does the default 0 when setIsFast was never called.
                 */
                public boolean isFast() {
                    return isFast == 1;
                }

                /**
                 * The getter returns a boolean while this setter takes an int, and there is no
                 * getIsFast, so the raw int cannot be read back from the bean.
                 */
                public void setIsFast(int isFast) {
                    this.isFast = isFast;
                }

                public int getLockStatus() {
                    return lockStatus;
                }

                public void setLockStatus(int lockStatus) {
                    this.lockStatus = lockStatus;
                }

                public int getSoc() {
                    return soc;
                }

                public void setSoc(int soc) {
                    this.soc = soc;
                }

                public Object getSpaceId() {
                    return spaceId;
                }

                public void setSpaceId(Object spaceId) {
                    this.spaceId = spaceId;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getStatusName() {
                    return statusName;
                }

                public void setStatusName(String statusName) {
                    this.statusName = statusName;
                }
            }
        }
    }
}
