/*
 * Delivers a request code with either a success result or a failure object.
 */
package car.power.zhidianwulian.util.request.listener;

public interface RequestCallBack {
    public  void requestSuccess(int code, Object result);
    public  void  requestFiald(int code, Object error);
}
