/*
 * Static helpers over one private SharedPreferences file. The user object is stored as a JSON
 * string and read back with Gson. put and get store other values as their String.valueOf text,
 * while the agreement flag is a real boolean. Every write uses a synchronous commit.
 */
package car.power.zhidianwulian.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import car.power.zhidianwulian.bean.UserInfo;

import com.google.gson.Gson;

/**
 * 用户缓存：登录用户以 JSON 存在 SharedPreferences 中，另存少量键值
 */
public class UserCache {

    private static final String FILE_NAME = "user_cache";
    private static final String USER_KEY = "user_info";
    private static final String AGREEMENT_KEY = "has_read_agreement";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有缓存用户时返回 null
     */
    public static UserInfo getUserCache(Context context) {
        // A missing key and an empty string both mean there is no cached user.
        String json = getPreferences(context).getString(USER_KEY, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserInfo.class);
    }

    public static void cacheUser(Context context, UserInfo userInfo) {
        getPreferences(context).edit().putString(USER_KEY, new Gson().toJson(userInfo)).commit();
    }

    public static void clear(Context context) {
        // Only the user entry goes; the agreement flag and values stored with put stay.
        getPreferences(context).edit().remove(USER_KEY).commit();
    }

    /**
     * put(ctx, "count", 3) stores "3", and get then returns the String "3", not an Integer.
     */
    public static void put(Context context, String key, Object value) {
        getPreferences(context).edit().putString(key, String.valueOf(value)).commit();
    }

    /**
     * 没有存过时返回默认值
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // The default is turned into text as well, so a null default comes back as "null".
        return getPreferences(context).getString(key, String.valueOf(defaultValue));
    }

    public static boolean hasReadAgreement(Context context) {
        return getPreferences(context).getBoolean(AGREEMENT_KEY, false);
    }

    public static void setHasReadAgreement(Context context, boolean hasRead) {
        getPreferences(context).edit().putBoolean(AGREEMENT_KEY, hasRead).commit();
    }
}
