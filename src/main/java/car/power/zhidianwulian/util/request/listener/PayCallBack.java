/*
 * Callback pair that reports whether a payment succeeded or failed.
 */
package car.power.zhidianwulian.util.request.listener;

/**
 * 支付是否成功
 */

public interface PayCallBack {

    public  void paySuccess();
    public  void payFiald();
}
