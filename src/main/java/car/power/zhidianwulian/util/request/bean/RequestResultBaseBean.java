/*
 * Base of every response bean here, so callers can check getResultCode() == 0 before reading a
 * subclass's data.
 */
package car.power.zhidianwulian.util.request.bean;

/**
 * 解码后应答的公共字段：resultCode 为 0 表示成功，msg 为服务端说明
 */
public class RequestResultBaseBean {

    /**
     * A reply without resultCode decodes to 0, the success value.
     */
    private int resultCode;
    private String msg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
