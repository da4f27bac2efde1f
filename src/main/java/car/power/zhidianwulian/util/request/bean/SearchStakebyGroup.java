/*
 * Wraps a list of DataBean entries on top of RequestResultBaseBean, each entry being a flat record
 * of one stake with its gun, lock, status and power fields. Every field has a plain getter and
 * setter pair. The only derived value is isFast, which turns the textual stakepower into a fast or
 * slow flag. Callers iterate getData() and must handle a null list when setData was never called.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

public class SearchStakebyGroup extends RequestResultBaseBean {
    /**
     * Null until setData is called; getData returns this same list reference, not a copy.
     */
    private List<DataBean> data;
    public  List<DataBean> getData() {
        return data;
    }
    public  void setData(List<DataBean> data) {
        this.data = data;
    }
    public static class DataBean {
        private String name;
        private String codeSelf;
        private int gunNo;
        private int guncount;
        private int soc;
        private String gunCode;
        private String devicename;
        /**
         * The field is spelled UUID, in capitals, and its accessors getUUID and setUUID match that
         * spelling.
         */
        private String UUID;
        private int attr;
        private int stakestatus;
        private String stakestatusname;
        private int lockStatus;
        private String stakeid;
        /**
         * Kept as a String; isFast is the only place in this class that reads it as a number.
         */
        private String stakepower;
        private String staketypename;
        public int getGuncount() {
            return guncount;
        }
        public void setGuncount(int guncount) {
            this.guncount = guncount;
        }
        public int getGunNo() {
            return gunNo;
        }
        public void setGunNo(int gunNo) {
            this.gunNo = gunNo;
        }
        /**
         * Typed Object, so callers must check its runtime type before casting. These fields have
         * no initializers, so declaring them after the methods changes nothing.
         */
        private Object address;
        private int staketype;
        /**
         * An int here, whereas ScanBean in the scan result keeps hasParkingLock as a String, so
         * values from the two beans need conversion before they are compared.
         */
        private int hasParkingLock;
        public Object getAddress() {
            return address;
        }
        public void setAddress(Object address) {
            this.address = address;
        }
        public int getSoc() {
            return soc;
        }
        public void setSoc(int soc) {
            this.soc = soc;
        }
        public int getStaketype() {
            return staketype;
        }
        public void setStaketype(int staketype) {
            this.staketype = staketype;
        }
        public int getHasParkingLock() {
            return hasParkingLock;
        }
        public void setHasParkingLock(int hasParkingLock) {
            this.hasParkingLock = hasParkingLock;
        }
        public String getStakepower() {
            return stakepower;
        }
        public void setStakepower(String stakepower) {
            this.stakepower = stakepower;
        }
        public String getStaketypename() {
            return staketypename;
        }
        public void setStaketypename(String staketypename) {
            this.staketypename = staketypename;
        }
        public String getStakeid() {
            return stakeid;
        }
        public void setStakeid(String stakeid) {
            this.stakeid = stakeid;
        }
        public String getStakestatusname() {
            return stakestatusname;
        }
        public void setStakestatusname(String stakestatusname) {
            this.stakestatusname = stakestatusname;
        }
        public int getLockStatus() {
            return lockStatus;
        }
        public void setLockStatus(int lockStatus) {
            this.lockStatus = lockStatus;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getCodeSelf() {
            return codeSelf;
        }
        public void setCodeSelf(String codeSelf) {
            this.codeSelf = codeSelf;
        }
        public String getGunCode() {
            return gunCode;
        }
        public void setGunCode(String gunCode) {
            this.gunCode = gunCode;
        }
        public String getDevicename() {
            return devicename;
        }
        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }
        public String getUUID() {
            return UUID;
        }
        public void setUUID(String UUID) {
            this.UUID = UUID;
        }
        public int getAttr() {
            return attr;
        }
        public void setAttr(int attr) {
            this.attr = attr;
        }
        public int getStakestatus() {
            return stakestatus;
        }
        // a stake whose power parses to more than 10 counts as fast; unparsable power counts as slow
        public boolean isFast() {
            boolean fast = false;
            int power = 0;
            try {
                // Integer.valueOf accepts only whole numbers. "60" gives 60, but "7.5", "60kW" or
                // a null stakepower throw; the catch swallows the exception and power keeps its 0.
                power = Integer.valueOf(getStakepower());
            }catch (Exception e){

            }
            // The test is strictly greater than 10, so "10" yields false and "11" yields true. A
            // negative text such as "-20" parses but still yields false.
            if (power > 10){
                fast = true;
            }
            return fast;
        }
        public void setStakestatus(int stakestatus) {
            this.stakestatus = stakestatus;
        }
    }
}
