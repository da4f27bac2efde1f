/*
 * Holds the name of the push-message permission as a string constant.
 */
package car.power.zhidianwulian;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "car.power.zhidianwulian.permission.JPUSH_MESSAGE";
    }
}
