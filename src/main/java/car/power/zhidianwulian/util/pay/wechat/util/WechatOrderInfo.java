/*
 * Plain holder filled by WechatPayUtil; sign covers these fields plus partnerid and package.
 */
package car.power.zhidianwulian.util.pay.wechat.util;

/**
 * 微信统一下单后，调起微信支付所需的参数（已做客户端签名）。
 */
public class WechatOrderInfo {

    public String appid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
