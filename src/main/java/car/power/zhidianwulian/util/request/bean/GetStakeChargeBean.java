/*
 * Serializable holder for a single gunstatus int, defaulting to 0, with a getter and setter.
 */
package car.power.zhidianwulian.util.request.bean;

import java.io.Serializable;

public class GetStakeChargeBean implements Serializable {

    protected int gunstatus = 0;


    public int getGunstatus() {
        return gunstatus;
    }

    public void setGunstatus(int gunstatus) {
        this.gunstatus = gunstatus;
    }
}
