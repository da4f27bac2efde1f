// Stand-in for the charging back end's user and wallet endpoints (user/*.p, pay/*.p): SMS codes it
// makes per phone number (standing in for the SMS gateway), users and tokens it issues, profile,
// head pictures, messages, spending and recharge records, recharge orders and placeholder pay keys.
package chargingstub;

import static chargingstub.Data.obj;
import static chargingstub.Data.ok;
import static chargingstub.Data.fail;
import static chargingstub.Data.str;
import static chargingstub.Data.num;
import static chargingstub.Data.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

class UserApi {

    private static final Random RANDOM = new Random();

    /** 无需登录的接口：获取验证码、登录、自动登录 */
    static JsonObject login(Data d, String name, JsonObject req) {
        switch (name) {
            case "smscode": {
                String phone = str(req, "phoneNumber");
                if (phone == null || !phone.matches("1\\d{10}"))
                    return fail(1, "手机号码格式不正确");
                d.smsCodes.put(phone, String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
                return obj("resultCode", 0, "msg", "验证码已发送");
            }
            case "login": {
                String phone = str(req, "phoneNumber");
                String code = d.smsCodes.get(phone);
                if (code == null)
                    return fail(1, "请先获取验证码");
                if (!code.equals(str(req, "smscode")))
                    return fail(1, "验证码错误，请重新输入");
                d.smsCodes.remove(phone);
                Data.User u = d.users.get(phone);
                if (u == null) {
                    u = new Data.User();
                    u.id = String.valueOf(++d.seq);
                    u.phone = phone;
                    u.nickname = "用户" + phone.substring(7);
                    d.users.put(phone, u);
                    d.addMessage(u, "欢迎使用智电物联", "扫码或输入电桩编号即可开始充电。");
                    d.addMessage(u, "充电优惠", "新用户已获赠" + money(u.balance) + "元充电余额。");
                } else {
                    u.isNew = false;
                }
                u.token = UUID.randomUUID().toString().replace("-", "");
                return loginResult(u);
            }
            case "autologin": {
                Data.User u = d.userById(str(req, "userId"));
                if (u == null || u.token == null || (req.has("token") && !u.token.equals(str(req, "token"))))
                    return fail(1, "登录信息已失效，请重新登录");
                u.isNew = false;
                return loginResult(u);
            }
        }
        return null;
    }

    private static JsonObject loginResult(Data.User u) {
        return ok(obj("userId", u.id, "token", u.token, "iconUrl", u.headpic, "isNew", u.isNew ? 1 : 0,
                "userStatus", 1, "userType", 1));
    }

    static JsonObject handle(Data d, Data.User u, String name, JsonObject req, byte[] file, String base) {
        switch (name) {
            case "getUserInfo":
                return ok(obj("uuid", u.id, "phone", u.phone, "nickname", u.nickname, "headpic", u.headpic,
                        "usersex", u.usersex, "birthday", u.birthday, "balance", u.balance, "rank", "1",
                        "rankName", "普通会员", "userType", 1));
            case "userModify": {
                String nickname = str(req, "nickname");
                if (nickname != null && nickname.trim().isEmpty())
                    return fail(1, "昵称不能为空");
                if (nickname != null)
                    u.nickname = nickname;
                if (req.has("usersex"))
                    u.usersex = num(req, "usersex", u.usersex);
                if (req.has("birthday"))
                    u.birthday = str(req, "birthday");
                return ok(null);
            }
            case "uploadHeadIcon": {
                if (file == null || file.length == 0)
                    return fail(1, "未收到头像文件");
                String path = "/phone/headpic/" + u.id + "_" + (++d.seq) + ".jpg";
                d.headpics.put(path, file);
                u.headpic = base + path;
                return ok(obj("headpic", u.headpic));
            }
            case "userMsg": {
                long since = 0;
                try {
                    since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str(req, "time")).getTime();
                } catch (Exception e) {
                    // 时间缺失或格式不对时返回全部消息
                }
                JsonArray list = new JsonArray();
                for (Data.Message m : d.messages)
                    if (m.user == u && m.time > since)
                        list.add(obj("id", m.id, "pushcontent", m.title, "contents", m.text, "createTime", Data.time(m.time)));
                return ok(obj("list", list));
            }
            case "getConsume":
                return Data.page(d.orders(u, 3), num(req, "page", 1), o -> obj("orderTypeStr", "充电消费",
                        "approveDateTime", o.end, "promotionName", o.gun.pile.group.name, "cash", "-" + money(o.fee)));
            case "getRechargeNew": {
                List<Data.Recharge> paid = new ArrayList<>();
                for (Data.Recharge r : d.recharges)
                    if (r.user == u && r.paid)
                        paid.add(0, r);
                return Data.page(paid, num(req, "page", 1), r -> obj("orderTypeStr", r.cashType == 1 ? "微信充值" : "支付宝充值",
                        "approveDateTime", r.time, "promotionName", "无优惠", "cash", money(r.cash)));
            }
            case "getRechargeOrder": {
                int total = num(req, "totalFee", 0);
                if (total <= 0)
                    return fail(1, "充值金额必须大于0");
                Data.Recharge r = new Data.Recharge();
                r.tradeno = d.next("CZ");
                r.user = u;
                r.cash = total;
                r.cashType = num(req, "cashType", 0);
                r.time = d.now();
                d.recharges.add(r);
                return ok(obj("tradeno", r.tradeno, "totalFee", total));
            }
            case "getPayConfigInfo":
                return ok(obj("alipayKey", "ALIPAY_KEY_PLACEHOLDER", "aliPayPartner", "ALIPAY_PARTNER_PLACEHOLDER",
                        "wxAppId", "WECHAT_APP_ID_PLACEHOLDER", "wxMuchId", "WECHAT_MCH_ID_PLACEHOLDER",
                        "wxPaySignKey", "WECHAT_PAY_KEY_PLACEHOLDER"));
        }
        return null;
    }
}
