/*
 * Declares an empty public class with no fields or methods.
 */
package car.power.zhidianwulian;

public class Test {


}
