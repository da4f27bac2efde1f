// Stand-in for the charging back end's charging and order endpoints (charge/*.p, order/*.p): a
// charge the server runs itself on the seeded guns, its live figures growing with the clock, and
// the fee (energy x the pile's price) taken from the balance when the order is settled.
package chargingstub;

import static chargingstub.Data.obj;
import static chargingstub.Data.ok;
import static chargingstub.Data.fail;
import static chargingstub.Data.str;
import static chargingstub.Data.num;
import static chargingstub.Data.money;
import static chargingstub.Data.round;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class ChargeApi {

    static JsonObject handle(Data d, Data.User u, String name, JsonObject req) {
        switch (name) {
            case "getScanInfo": {
                List<Data.Order> open = d.orders(u, 1, 2);
                if (!open.isEmpty()) {
                    Data.Order o = open.get(0);
                    return obj("resultCode", o.status == 1 ? 3 : 4, "msg", o.status == 1 ? "您有正在充电的订单，请先结束充电" : "您有未结算的订单，请先结算",
                            "data", obj("chargingUuid", o.uuid));
                }
                Data.Pile p = d.piles.get(str(req, "stakeId"));
                if (p == null)
                    return fail(2, "未找到该电桩，请核对电桩编号");
                JsonArray guns = new JsonArray();
                for (Data.Gun gun : p.guns)
                    guns.add(obj("gunName", gun.name(), "gunNo", gun.no, "isFast", p.dc ? 1 : 0, "lockStatus", 0,
                            "soc", gun.order == null ? 0 : d.soc(gun.order), "status", gun.status, "statusName", Data.GUN_STATUS[gun.status]));
                Data.Group g = p.group;
                String price = money(g.type == Data.BIKE ? g.price : g.price + g.serviceFee);
                return ok(obj("chargingUuid", "", "scan", obj("stakeId", p.code, "stakeName", p.name, "stakeGroupId", g.id,
                        "stakeGroupType", g.type, "price", price, "groupChargePrice", price, "originalGroupChargePrice", price,
                        "power", String.valueOf(p.power), "chargeType", p.dc ? "直流" : "交流", "hasParkingLock", "0", "gunList", guns)));
            }
            case "startCharge": {
                Data.Pile p = d.piles.get(str(req, "stakeId"));
                int no = num(req, "gunNo", -1);
                if (p == null || no < 0 || no >= p.guns.size())
                    return fail(1, "未找到该充电枪");
                Data.Gun gun = p.guns.get(no);
                if (gun.status == 2)
                    return fail(1, "该充电枪正在使用中，请选择其他充电枪");
                if (gun.status != 1)
                    return fail(1, "该充电枪" + Data.GUN_STATUS[gun.status] + "，暂不能充电");
                if (u.balance < Data.MIN_BALANCE)
                    return fail(1, "余额不足" + money(Data.MIN_BALANCE) + "元，请先充值");
                Data.Order o = new Data.Order();
                o.uuid = d.next("CD");
                o.user = u;
                o.gun = gun;
                o.start = d.now();
                gun.status = 2;
                gun.order = o;
                d.orders.add(o);
                return ok(obj("uuid", o.uuid, "chargeid", o.uuid, "gunName", gun.name(), "stakeGroupId", p.group.id,
                        "stakeUuid", p.code, "chargecode", p.code, "chargestart", o.start, "chargestatus", 1,
                        "chargetype", p.dc ? 1 : 2, "portindex", gun.no, "bebalance", u.balance, "memberid", u.id));
            }
            case "getStakeCharge": {
                Data.Order o = d.order(u, req);
                return o == null ? fail(1, "订单不存在") : obj("resultCode", 0, "msg", "成功", "gunstatus", o.status == 1 ? 2 : 1);
            }
            case "getChargingOrder": {
                Data.Order o = d.order(u, req);
                if (o == null)
                    return fail(1, "订单不存在");
                Data.Pile p = o.gun.pile;
                double volt = d.volt(o), power = o.status == 1 ? p.draw : 0;
                return ok(obj("orderUuid", o.uuid, "stakeId", p.code, "gunno", String.valueOf(o.gun.no), "gunName", o.gun.name(),
                        "gunSelf", o.gun.name(), "gunstatus", o.status == 1 ? 2 : 1, "attr", p.dc ? 1 : 0,
                        "volt", volt, "current", volt == 0 ? 0 : round(power * 1000 / volt), "power", power, "soc", d.soc(o),
                        "startTime", o.start, "uploadTime", d.now(), "chargeTime", Data.duration((o.status == 1 ? d.now() : o.end) - o.start),
                        "chargeValue", money(o.energy), "chargeFee", money(o.fee), "balance", money(u.balance),
                        "maxVolt", p.dc ? "750" : "220", "maxCurrent", p.dc ? "250" : "32", "maxPower", p.power, "temperature", "35"));
            }
            case "stopCharge":
            case "callBackCharge": {
                Data.Order o = d.order(u, req);
                if (o == null)
                    return fail(1, "订单不存在");
                if (o.status == 3)
                    return fail(1, "该订单已结算");
                d.settle(o);
                return ok(obj("chargeUuid", o.uuid, "chargeFee", money(o.fee), "balance", money(u.balance)));
            }
            case "stopChargingOrder": {
                List<Data.Order> open = d.orders(u, 1, 2);
                for (Data.Order o : open)
                    d.settle(o);
                return ok(obj("count", open.size()));
            }
            case "getMapOrder": {
                JsonArray list = new JsonArray();
                for (Data.Order o : d.orders(u, 1))
                    list.add(obj("chargeUuid", o.uuid, "longTime", (d.now() - o.start) / 1000));
                return ok(obj("orderList", list));
            }
            case "unLiquidatedOrder": {
                JsonArray list = new JsonArray();
                for (Data.Order o : d.orders(u, 1, 2)) {
                    Data.Pile p = o.gun.pile;
                    list.add(obj("chargeUuid", o.uuid, "orderCode", o.uuid, "groupName", p.group.name,
                            "gunNo", String.valueOf(o.gun.no), "gunSelf", o.gun.name(), "isFast", p.dc ? 1 : 0, "attr", p.dc ? 1 : 0,
                            "orderStatus", o.status == 1 ? "充电中" : "待结算", "orderType", 1,
                            "power", String.valueOf(o.status == 1 ? p.draw : 0), "soc", String.valueOf(d.soc(o)),
                            "stakeCodeSelf", p.code, "stakeId", p.code, "startTime", Data.time(o.start)));
                }
                return ok(list);
            }
            case "chargeDetail": {
                Data.Order o = d.order(u, req);
                if (o == null)
                    return fail(1, "订单不存在");
                Data.Pile p = o.gun.pile;
                long end = o.status == 1 ? d.now() : o.end;
                JsonObject fee = obj("chargefee", o.status == 1 ? "计算中" : money(o.fee), "electricityfee", money(o.elecFee),
                        "servicefee", money(o.serviceFee), "balance", money(o.status == 3 ? o.balanceAfter : u.balance),
                        "chargestart", Data.time(o.start), "chargeend", o.status == 1 ? "" : Data.time(end),
                        "chargetime", Data.duration(end - o.start), "chargevalue", money(o.energy), "paidAmount", money(o.status == 3 ? o.fee : 0),
                        "socStart", String.valueOf(p.dc ? o.socStart : 0), "socEnd", String.valueOf(d.soc(o)));
                JsonObject stake = obj("stakeGroupType", String.valueOf(p.group.type), "stakeGroupName", p.group.name, "stakeGroupId", p.group.id,
                        "stakeId", p.code, "name", p.name, "codeSelf", p.code, "gunName", o.gun.name(), "address", p.group.address,
                        "basePrice", p.group.price, "serviceFee", p.group.serviceFee);
                JsonObject process = obj("orderUuid", o.uuid, "chargeValue", money(o.energy), "chargeFee", money(o.fee),
                        "chargeTime", Data.duration(end - o.start), "soc", d.soc(o), "startTime", o.start);
                return obj("resultCode", 0, "msg", "成功", "result", "success", "chargefee", fee, "stakeinfo", stake, "chargingProcess", process);
            }
            case "getOrderRecord":
                return Data.page(d.orders(u, 3), num(req, "page", 1), o -> obj("uuid", o.uuid, "groupName", o.gun.pile.group.name,
                        "paymentPrice", money(o.fee), "orderDate", o.start, "chargefee", money(o.elecFee)));
        }
        return null;
    }
}
