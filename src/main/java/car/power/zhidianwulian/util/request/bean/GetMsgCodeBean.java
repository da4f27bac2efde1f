package car.power.zhidianwulian.util.request.bean;

/**
 * 获取验证码bean类
 */

public class GetMsgCodeBean extends RequestResult {

}
