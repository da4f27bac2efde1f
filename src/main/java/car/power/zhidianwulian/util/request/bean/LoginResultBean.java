/*
 * Decoded login reply, with resultCode and msg from the base class. data holds the userId and
 * token, the same field names that requests carry, plus the avatar URL and three integer flags.
 * All fields are plain values filled by setters or JSON decoding.
 */
package car.power.zhidianwulian.util.request.bean;

/**
 * 登录结果bean（登录与自动登录共用）
 */
public class LoginResultBean extends RequestResultBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String userId;
        private String token;
        private String iconUrl;//头像地址
        /**
         * Only 1 is documented as a new user; an absent field decodes to 0.
         */
        private int isNew;//1 新用户
        private int userStatus;
        private int userType;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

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
    }
}
