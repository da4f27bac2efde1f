/*
 * Raw envelope whose response string must still be decoded before it can be read as one of the
 * typed beans; resultCode and msg come from the base class.
 */
package car.power.zhidianwulian.util.request.bean;

/**
 * 接口原始应答：{"response":"<编码后的 JSON>"}；请求出错时由 Xutils 填入 msg
 */
public class RequestResult extends RequestResultBaseBean {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
