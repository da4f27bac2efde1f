/*
 * Static helpers for date and duration text and for mobile-number checks.
 */
package car.power.zhidianwulian.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class Utils {

    /**
     * 毫秒时间戳按格式转成文字
     */
    public static String formatUTC(long time, String pattern) {
        // Formats in the device's default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String formatUTC(long time) {
        return formatUTC(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 秒数转成 时:分:秒，例如 3725 为 "01:02:05"
     */
    public static String getTime(int seconds) {
        // Hours do not wrap at 24, so 90000 seconds gives "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 11 位、以 1 开头、第二位为 3 到 9 的手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }
}
