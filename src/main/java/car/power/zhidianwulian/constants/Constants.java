/*
 * Shared constants. Stake-group types are kept and compared as strings, not ints.
 */
package car.power.zhidianwulian.constants;

public class Constants {

    /**
     * 桩群类型：0 为电动汽车，1 为电动自行车
     */
    public static final String STAKEGROUPTYPE_BIKE = "1";
}
