/*
 * Holds the fields of a QQ or WeChat login result. Each setter stores its value as given, with no
 * checks. The class has no getters, so toString is the only code here that reads the fields back.
 */
package car.power.zhidianwulian.util.tencent.bean;

/**
 * QQ/微信登录得到的用户信息
 */
public class QQUserInfo {
    private String openId;
    private String accessToken;
    private String payToken;
    /**
     * Kept as a String exactly as received; nothing here converts it to a number or a time.
     */
    private String expiresIn;
    private String pf;
    private String pfKey;
    private String nickName;
    private String province;
    private String city;
    private String gender;
    private String imgUrl100_100;
    private String imuUrl140_140;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setPfKey(String pfKey) {
        this.pfKey = pfKey;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImgUrl100_100(String imgUrl100_100) {
        this.imgUrl100_100 = imgUrl100_100;
    }

    public void setImuUrl140_140(String imuUrl140_140) {
        this.imuUrl140_140 = imuUrl140_140;
    }

    @Override
    public String toString() {
        // Joins every field in declaration order; a field that was never set appears as the text
        // null.
        return "QQUserInfo{openId=" + openId + ", accessToken=" + accessToken + ", payToken=" + payToken
                + ", expiresIn=" + expiresIn + ", pf=" + pf + ", pfKey=" + pfKey + ", nickName=" + nickName
                + ", province=" + province + ", city=" + city + ", gender=" + gender
                + ", imgUrl100_100=" + imgUrl100_100 + ", imuUrl140_140=" + imuUrl140_140 + "}";
    }
}
