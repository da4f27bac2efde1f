// Stand-in for the charging back end (https://app.charging.example/phone/sysapi/...): the state
// the in-memory server keeps (users, seeded station groups with piles and guns, orders,
// recharges, messages) and the small JSON helpers its handlers share.
package chargingstub;

import car.power.zhidianwulian.constants.Constants;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Data {

    static final int CAR = 0;
    static final int BIKE = Integer.valueOf(Constants.STAKEGROUPTYPE_BIKE);
    /** 开启充电所需的最低余额（元） */
    static final double MIN_BALANCE = 5.0;
    static final int PAGE_SIZE = 10;
    /** 枪状态：0 离线，1 空闲，2 充电中，3 故障 */
    static final String[] GUN_STATUS = {"离线", "空闲", "充电中", "故障"};

    public static class User {
        public String id, phone, token, nickname, birthday = "1990-01-01", headpic = "";
        public int usersex = 1;
        public double balance = 100.0;
        public boolean isNew = true;
        public final Set<String> favourites = new LinkedHashSet<>();
    }

    static class Group {
        String id, name, address;
        int type;
        double lat, lon, price, serviceFee;
        final List<Pile> piles = new ArrayList<>();
    }

    static class Pile {
        String code, name;
        Group group;
        boolean dc;
        int power;       // 额定功率 kW
        double draw;     // 实际充电功率 kW
        final List<Gun> guns = new ArrayList<>();
    }

    static class Gun {
        Pile pile;
        int no, status;
        Order order;

        String name() {
            return String.valueOf(no + 1);
        }
    }

    /** 订单状态：1 充电中，2 桩已结束待结算，3 已结算 */
    static class Order {
        String uuid;
        User user;
        Gun gun;
        long start, end;
        int status = 1, socStart = 30;
        double hours, energy, fee, elecFee, serviceFee, balanceAfter;
    }

    static class Recharge {
        String tradeno;
        User user;
        double cash;
        int cashType;
        boolean paid;
        long time;
    }

    static class Message {
        int id;
        User user;
        String title, text;
        long time;
    }

    final Map<String, User> users = new LinkedHashMap<>();        // 手机号 -> 用户
    final Map<String, String> smsCodes = new LinkedHashMap<>();   // 手机号 -> 验证码
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Pile> piles = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Recharge> recharges = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, byte[]> headpics = new LinkedHashMap<>();
    int seq = 1000;
    long clockOffset;

    Data() {
        Group g = group("G1001", CAR, "西湖文化广场充电站", "杭州市下城区中山北路580号西湖文化广场地下停车场", 30.2770, 120.1655, 0.80, 0.60);
        pile(g, "10011", true, 60, 1, 1);
        pile(g, "10012", false, 7, 1);
        pile(g, "10013", false, 7, 0);
        g = group("G1002", CAR, "武林广场充电站", "杭州市下城区武林广场1号地下停车场", 30.2712, 120.1638, 0.90, 0.50);
        pile(g, "10021", true, 120, 2, 1);
        pile(g, "10022", false, 7, 1);
        g = group("G1003", CAR, "湖滨银泰充电站", "杭州市上城区东坡路7号湖滨银泰C区停车场", 30.2583, 120.1628, 1.00, 0.80);
        pile(g, "10031", true, 60, 1, 3);
        g = group("B2001", BIKE, "浙大玉泉校区电单车充电点", "杭州市西湖区浙大路38号浙江大学玉泉校区", 30.2683, 120.1236, 1.00, 0);
        pile(g, "20011", false, 1, 1, 1, 2, 1, 1, 0, 1, 1, 2, 1);
        g = group("B2002", BIKE, "黄龙体育中心电单车充电棚", "杭州市西湖区黄龙路1号黄龙体育中心东门", 30.2690, 120.1440, 0.80, 0);
        pile(g, "20021", false, 1, 1, 1, 1, 2, 1, 1, 1, 1);
    }

    private Group group(String id, int type, String name, String address, double lat, double lon, double price, double serviceFee) {
        Group g = new Group();
        g.id = id;
        g.type = type;
        g.name = name;
        g.address = address;
        g.lat = lat;
        g.lon = lon;
        g.price = price;
        g.serviceFee = serviceFee;
        groups.put(id, g);
        return g;
    }

    private void pile(Group g, String code, boolean dc, int power, int... gunStatus) {
        Pile p = new Pile();
        p.code = code;
        p.group = g;
        p.dc = dc;
        p.power = power;
        p.draw = round(g.type == BIKE ? 0.4 : dc ? power * 0.6 : power * 0.95);
        p.name = (dc ? "直流桩" : "交流桩") + code;
        for (int i = 0; i < gunStatus.length; i++) {
            Gun gun = new Gun();
            gun.pile = p;
            gun.no = i;
            gun.status = gunStatus[i];
            p.guns.add(gun);
        }
        g.piles.add(p);
        piles.put(code, p);
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    String next(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(now())) + (++seq);
    }

    User userById(String id) {
        for (User u : users.values())
            if (u.id.equals(id))
                return u;
        return null;
    }

    /** 用户编号与token均匹配才算有效 */
    User auth(JsonObject req) {
        User u = userById(str(req, "userId"));
        return u != null && u.token.equals(str(req, "token")) ? u : null;
    }

    void addMessage(User u, String title, String text) {
        Message m = new Message();
        m.id = ++seq;
        m.user = u;
        m.title = title;
        m.text = text;
        m.time = now();
        messages.add(m);
    }

    // ---------------- 充电计算 ----------------

    /** 每小时费用：汽车按电量（电价+服务费），自行车按时长 */
    static double ratePerHour(Pile p) {
        return p.group.type == BIKE ? p.group.price : p.draw * (p.group.price + p.group.serviceFee);
    }

    /** 按时钟推进充电中的订单：充满（直流）或余额用完时电桩自行结束 */
    void update(Order o) {
        if (o.status != 1)
            return;
        Pile p = o.gun.pile;
        double hours = (now() - o.start) / 3600000.0;
        double limit = o.user.balance / ratePerHour(p);
        if (p.dc)
            limit = Math.min(limit, (100 - o.socStart) / 100.0 * 60 / p.draw);
        if (hours >= limit) {
            hours = limit;
            o.end = o.start + (long) (limit * 3600000);
            o.status = 2;
            free(o.gun);
        }
        compute(o, hours);
    }

    private void compute(Order o, double hours) {
        Group g = o.gun.pile.group;
        o.hours = hours;
        o.energy = o.gun.pile.draw * hours;
        o.elecFee = g.type == BIKE ? hours * g.price : o.energy * g.price;
        o.serviceFee = g.type == BIKE ? 0 : o.energy * g.serviceFee;
        o.fee = round(o.elecFee + o.serviceFee);
    }

    /** 结算：结束充电并从余额中扣费 */
    void settle(Order o) {
        update(o);
        if (o.status == 3)
            return;
        if (o.status == 1) {
            o.end = now();
            free(o.gun);
        }
        o.status = 3;
        o.user.balance = round(o.user.balance - o.fee);
        o.balanceAfter = o.user.balance;
    }

    private void free(Gun gun) {
        gun.status = 1;
        gun.order = null;
    }

    int soc(Order o) {
        return o.gun.pile.dc ? (int) Math.min(100, o.socStart + o.energy / 60 * 100) : 0;
    }

    double volt(Order o) {
        return o.status != 1 ? 0 : o.gun.pile.dc ? round(350 + soc(o) * 0.5) : 220;
    }

    List<Order> orders(User u, int... status) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.user != u)
                continue;
            for (int s : status)
                if (o.status == s)
                    list.add(0, o);
        }
        return list;
    }

    Order order(User u, JsonObject req) {
        for (Order o : orders)
            if (o.user == u && o.uuid.equals(str(req, "chargeUuid")))
                return o;
        return null;
    }

    // ---------------- 公共 JSON ----------------

    static final Gson GSON = new Gson();

    /** 由键值对组成 JSON 对象 */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject ok(Object data) {
        return obj("resultCode", 0, "msg", "成功", "data", data);
    }

    static JsonObject fail(int code, String msg) {
        return obj("resultCode", code, "msg", msg);
    }

    /** 分页：页码从 1 开始 */
    static <T> JsonObject page(List<T> all, int page, java.util.function.Function<T, JsonObject> row) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(all.size(), page * PAGE_SIZE); i++)
            list.add(row.apply(all.get(i)));
        return ok(obj("total", all.size(), "list", list));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int num(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    static String duration(long ms) {
        long s = Math.max(0, ms / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** 两点间距离（公里），请求未带位置时为 -1 */
    static double distance(JsonObject req, Group g) {
        if (!req.has("latitude") || !req.has("longitude"))
            return -1;
        double lat1 = Math.toRadians(req.get("latitude").getAsDouble()), lat2 = Math.toRadians(g.lat);
        double dLat = lat2 - lat1, dLon = Math.toRadians(g.lon - req.get("longitude").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
