package car.power.zhidianwulian.util;

/**
 * 对话框的确认/取消回调
 */
public interface ActionCallBack {
    // 确认
    void sure();

    // 取消
    void cancel();
}
