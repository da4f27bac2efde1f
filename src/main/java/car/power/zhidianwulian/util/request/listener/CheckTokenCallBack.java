/*
 * Callback pair that reports whether a token check succeeded or failed.
 */
package car.power.zhidianwulian.util.request.listener;

/**
 * 检查token 是否失效
 */

public interface CheckTokenCallBack {

    public  void success();
    public  void fiald();
}
