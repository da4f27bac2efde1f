/*
 * Extends RequestResultBaseBean with one DataBean that gathers identifier Strings, long and int
 * codes, and a double balance value. Every member is a plain getter and setter pair with no
 * conversion. Values come back exactly as stored, references read null until set and numeric
 * fields read 0 until set.
 */
package car.power.zhidianwulian.util.request.bean;

public class StartChargeBean extends RequestResultBaseBean {

    /**
     * Null until setData is called, so getData().getChargeid() and similar chains need a null
     * check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        private String accountid;
        /**
         * A double, so a decimal value such as 0.1 is held only approximately, and sums of such
         * values can differ slightly from the exact decimal result.
         */
        private double bebalance;
        /**
         * chargeapprove and chargestart are longs; this class does not convert them into dates or
         * durations.
         */
        private long chargeapprove;
        private String chargecode;
        private String chargeid;
        private String memberid;//会员编号
        private long chargestart;//开始充电时间
        /**
         * A String here but an int in UnLiquidatedOrderRecordrBean.DataBean, so orderType values
         * from the two beans need conversion before comparison.
         */
        private String orderType;
        private String gunName;
        private String windupdate;
        /**
         * stakeGroupId, stakeUuid and uuid are separate Strings; this class does not relate or
         * check them against each other.
         */
        private String stakeGroupId;
        private String stakeUuid;
        private String uuid;
        private int vipSysId;
        /**
         * paytype, chargetype, portindex and chargestatus are raw int codes; nothing in this class
         * maps them to meanings, and each reads 0 when unset.
         */
        private int paytype;
        private int chargetype;
        private int portindex;
        private int chargestatus;

        public String getAccountid() {
            return accountid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public String getChargeid() {
            return chargeid;
        }

        public void setChargeid(String chargeid) {
            this.chargeid = chargeid;
        }

        public String getChargecode() {
            return chargecode;
        }

        public void setChargecode(String chargecode) {
            this.chargecode = chargecode;
        }

        public String getStakeUuid() {
            return stakeUuid;
        }

        public void setStakeUuid(String stakeUuid) {
            this.stakeUuid = stakeUuid;
        }

        public int getVipSysId() {
            return vipSysId;
        }

        public void setVipSysId(int vipSysId) {
            this.vipSysId = vipSysId;
        }

        public int getChargetype() {
            return chargetype;
        }

        public void setChargetype(int chargetype) {
            this.chargetype = chargetype;
        }

        public int getPortindex() {
            return portindex;
        }

        public void setPortindex(int portindex) {
            this.portindex = portindex;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getStakeGroupId() {
            return stakeGroupId;
        }

        public void setStakeGroupId(String stakeGroupId) {
            this.stakeGroupId = stakeGroupId;
        }

        public int getChargestatus() {
            return chargestatus;
        }

        public void setChargestatus(int chargestatus) {
            this.chargestatus = chargestatus;
        }

        public String getGunName() {
            return gunName;
        }

        public void setGunName(String gunName) {
            this.gunName = gunName;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public long getChargestart() {
            return chargestart;
        }

        public void setChargestart(long chargestart) {
            this.chargestart = chargestart;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getWindupdate() {
            return windupdate;
        }

        public void setWindupdate(String windupdate) {
            this.windupdate = windupdate;
        }

        public double getBebalance() {
            return bebalance;
        }

        public void setBebalance(double bebalance) {
            this.bebalance = bebalance;
        }

        public long getChargeapprove() {
            return chargeapprove;
        }

        public void setChargeapprove(long chargeapprove) {
            this.chargeapprove = chargeapprove;
        }

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }
    }


}
