/*
 * Plain data object that UserCache turns into JSON and back with Gson. Gson uses the implicit
 * no-argument constructor, so keys missing from the stored JSON keep their initial values.
 * getHeadpic is a second read path onto iconUrl, not a field of its own.
 */
package car.power.zhidianwulian.bean;

/**
 * 缓存的登录用户。登录写入前六项，其余字段取自用户信息接口，初始为空值而不是 null。
 */
public class UserInfo {

    /**
     * Also returned by getHeadpic, and setIconUrl is the only way to change it.
     */
    private String iconUrl = "";
    private int isNew;
    private String token = "";
    private String userId = "";
    private int userStatus;
    private int userType;

    private String nickname = "";
    private String phone = "";
    private int usersex;
    private String birthday = "";
    /**
     * Starts at 0 and holds whatever value setBalance is given.
     */
    private double balance;
    private String rankName = "";

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 头像：登录写入的 iconUrl 就是页面读的 headpic
     */
    public String getHeadpic() {
        // There is no headpic field, so JSON written by Gson, which serialises fields rather than
        // getters, contains only iconUrl.
        return iconUrl;
    }

    public int getUsersex() {
        return usersex;
    }

    public void setUsersex(int usersex) {
        this.usersex = usersex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }
}
