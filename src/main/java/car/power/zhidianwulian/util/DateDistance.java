/*
 * Formats a millisecond duration as text with days, hours, minutes and seconds.
 */
package car.power.zhidianwulian.util;

public class DateDistance {

    /**
     * 毫秒时长转成 “x天x小时x分x秒”，为 0 的高位省略
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        // Once a higher unit is printed, lower units print even when zero. 90061000 ms gives
        // 1天1小时1分1秒, 86400000 ms gives 1天0小时0分0秒, and 5000 ms gives 5秒.
        if (sb.length() > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        if (sb.length() > 0 || minute > 0) {
            sb.append(minute).append("分");
        }
        sb.append(seconds % 60).append("秒");
        return sb.toString();
    }
}
