// Stand-in for the charging back end's station endpoints (stake/*.p): map groups, group detail,
// piles of a group, text search, nearby groups and favourites, answered from the seeded groups.
package chargingstub;

import static chargingstub.Data.obj;
import static chargingstub.Data.ok;
import static chargingstub.Data.fail;
import static chargingstub.Data.str;
import static chargingstub.Data.num;
import static chargingstub.Data.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class StationApi {

    /** 地图上显示的范围（公里） */
    private static final double MAP_RANGE = 50;

    static JsonObject handle(Data d, Data.User u, String name, JsonObject req) {
        switch (name) {
            case "mapDisplay": {
                JsonArray list = new JsonArray();
                for (Data.Group g : sorted(d, req, num(req, "groupType", Data.CAR), ""))
                    if (Data.distance(req, g) <= MAP_RANGE)
                        list.add(group(g, u, req));
                return ok(list);
            }
            case "stakeGroupDetail": {
                Data.Group g = d.groups.get(str(req, "stakeGroupId"));
                return g == null ? fail(1, "该桩群不存在") : ok(group(g, u, req));
            }
            case "searchStakeByGroup": {
                Data.Group g = d.groups.get(str(req, "stakeGroupId"));
                if (g == null)
                    return fail(1, "该桩群不存在");
                JsonArray list = new JsonArray();
                for (Data.Pile p : g.piles)
                    for (Data.Gun gun : p.guns)
                        list.add(gun(d, gun));
                return ok(list);
            }
            case "searchStake": {
                JsonArray list = new JsonArray();
                for (Data.Group g : sorted(d, req, -1, str(req, "key")))
                    list.add(group(g, u, req));
                return ok(list);
            }
            case "searchStakeGroup": {
                List<Data.Group> all = sorted(d, req, num(req, "groupType", Data.CAR), str(req, "key"));
                int page = num(req, "page", 1);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * Data.PAGE_SIZE; i < Math.min(all.size(), page * Data.PAGE_SIZE); i++)
                    list.add(group(all.get(i), u, req));
                return ok(list);
            }
            case "setGroupFavour":
            case "cancelGroupFavour": {
                String id = str(req, "stakeGroupId");
                if (!d.groups.containsKey(id))
                    return fail(1, "该桩群不存在");
                boolean set = name.equals("setGroupFavour");
                if (set ? !u.favourites.add(id) : !u.favourites.remove(id))
                    return fail(1, set ? "您已收藏过该桩群" : "您未收藏该桩群");
                return ok(null);
            }
            case "getGroupFavour": {
                JsonArray list = new JsonArray();
                for (String id : u.favourites)
                    list.add(group(d.groups.get(id), u, req));
                return ok(list);
            }
        }
        return null;
    }

    /** 按类型（-1 为全部）和关键字（名称或地址）筛选，按距离由近到远 */
    private static List<Data.Group> sorted(Data d, final JsonObject req, int type, String key) {
        List<Data.Group> list = new ArrayList<>();
        for (Data.Group g : d.groups.values())
            if ((type == -1 || g.type == type) && (key == null || g.name.contains(key) || g.address.contains(key)))
                list.add(g);
        list.sort((a, b) -> Double.compare(Data.distance(req, a), Data.distance(req, b)));
        return list;
    }

    /** 桩群信息，字段覆盖各桩群bean（MapDisplayBean、StakeGroupDetail、NearStaionInfoBean、GroupFavourBean、SerachStakeBean） */
    static JsonObject group(Data.Group g, Data.User u, JsonObject req) {
        int ac = 0, acFree = 0, dc = 0, dcFree = 0;
        for (Data.Pile p : g.piles)
            for (Data.Gun gun : p.guns) {
                // 电单车卡片读的是 stakeDc/stakeDcFree
                if (p.dc || g.type == Data.BIKE) {
                    dc++;
                    dcFree += gun.status == 1 ? 1 : 0;
                } else {
                    ac++;
                    acFree += gun.status == 1 ? 1 : 0;
                }
            }
        double km = Data.distance(req, g);
        String dist = km < 0 ? "" : String.format(Locale.US, "%.2f", km);
        return obj("stakeGroupId", g.id, "uuid", g.id, "groupName", g.name, "groupAddress", g.address,
                "type", g.type, "groupType", g.type, "latitude", g.lat, "longtitude", g.lon,
                "calDistance", dist, "calDistanceDesc", km < 0 ? "" : dist + "km",
                "groupPrice", money(g.price), "serviceFee", money(g.serviceFee),
                "groupChargePrice", money(g.price + g.serviceFee), "status", 1, "groupStatus", 1,
                "stakeAc", ac, "stakeAcFree", acFree, "stakeDc", dc, "stakeDcFree", dcFree,
                "favourStatus", u.favourites.contains(g.id) ? 1 : 2);
    }

    /** 一把枪（SearchStakebyGroup.DataBean） */
    private static JsonObject gun(Data d, Data.Gun gun) {
        Data.Pile p = gun.pile;
        Data.Order o = gun.order;
        return obj("name", p.name, "codeSelf", gun.name(), "gunNo", gun.no, "guncount", p.guns.size(),
                "soc", o == null ? 0 : d.soc(o), "gunCode", p.code, "devicename", p.name, "UUID", p.code,
                "attr", p.dc ? 1 : 0, "stakestatus", gun.status, "stakestatusname", Data.GUN_STATUS[gun.status],
                "lockStatus", 0, "stakeid", p.code, "stakepower", String.valueOf(p.power),
                "staketypename", p.dc ? "直流快充" : "交流慢充", "staketype", p.dc ? 1 : 2,
                "hasParkingLock", 0, "address", p.group.address);
    }
}
