// Stand-in for the charging back end at https://app.charging.example/phone/sysapi/...: a small
// in-memory HTTP server on a free loopback port speaking the app's protocol (POST form field
// "request" holding the JSON encoded by Base64EnDecoder; reply {"response": "<encoded JSON>"}).
// start() points the app at it through the system property charging.server.
package chargingstub;

import car.power.zhidianwulian.util.encode.Base64EnDecoder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChargingServer {

    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    private final Base64EnDecoder coder = new Base64EnDecoder("XOR_KEY_PLACEHOLDER".getBytes());
    private final Data data = new Data();
    private final HttpServer http;
    private final String base;

    private ChargingServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/phone/sysapi/", this::api);
        http.createContext("/phone/headpic/", this::headpic);
        http.start();
    }

    /** 在空闲的本机端口启动，并让应用的请求指向它 */
    public static ChargingServer start() {
        try {
            ChargingServer server = new ChargingServer();
            System.setProperty("charging.server", server.base);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("charging.server");
    }

    // ---------------- 测试辅助 ----------------

    /** 短信网关的替身：交出为该号码生成的验证码 */
    public synchronized String lastSmsCode(String phone) {
        return data.smsCodes.get(phone);
    }

    /** 该号码的用户（未登录过为 null），可读其昵称、性别、生日、头像、余额、收藏 */
    public synchronized Data.User user(String phone) {
        return data.users.get(phone);
    }

    public synchronized void setBalance(String phone, double amount) {
        data.users.get(phone).balance = amount;
    }

    public synchronized void addMessage(String phone, String title, String text) {
        data.addMessage(data.users.get(phone), title, text);
    }

    /** 支付平台到账通知的替身：记一笔已支付的充值并加到余额 */
    public synchronized void recharge(String phone, double amount, int cashType) {
        Data.Recharge r = new Data.Recharge();
        r.tradeno = data.next("CZ");
        r.user = data.users.get(phone);
        r.cash = amount;
        r.cashType = cashType;
        r.paid = true;
        r.time = data.now();
        data.recharges.add(r);
        r.user.balance = Data.round(r.user.balance + amount);
    }

    /** 设置某桩某枪的状态（0 离线，1 空闲，2 充电中，3 故障） */
    public synchronized void setGunStatus(String stakeId, int gunNo, int status) {
        data.piles.get(stakeId).guns.get(gunNo).status = status;
    }

    /** 让服务器的时钟前进，充电数据随之增长 */
    public synchronized void advanceClock(long millis) {
        data.clockOffset += millis;
    }

    // ---------------- 协议 ----------------

    private void api(HttpExchange ex) throws IOException {
        try {
            Map<String, byte[]> form = form(ex);
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".p", "");
            byte[] request = form.get("request");
            JsonObject req = request == null ? new JsonObject()
                    : new JsonParser().parse(coder.decodeDataInfo(new String(request, StandardCharsets.UTF_8))).getAsJsonObject();
            JsonObject resp;
            synchronized (this) {
                resp = handle(name, req, form.get("file"));
            }
            if (resp == null) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("response", coder.encodeDataInfo(resp.toString()));
            send(ex, 200, "application/json;charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject handle(String name, JsonObject req, byte[] file) {
        JsonObject resp = UserApi.login(data, name, req);
        if (resp != null)
            return resp;
        Data.User u = data.auth(req);
        if (u == null)
            return Data.fail(1, "登录信息已失效，请重新登录");
        for (Data.Order o : data.orders)
            data.update(o);
        resp = StationApi.handle(data, u, name, req);
        if (resp == null)
            resp = ChargeApi.handle(data, u, name, req);
        if (resp == null)
            resp = UserApi.handle(data, u, name, req, file, base);
        return resp;
    }

    private void headpic(HttpExchange ex) throws IOException {
        byte[] image;
        synchronized (this) {
            image = data.headpics.get(ex.getRequestURI().getPath());
        }
        if (image == null)
            send(ex, 404, "text/plain", new byte[0]);
        else
            send(ex, 200, "image/jpeg", image);
    }

    /** 表单字段：URL 编码的表单体或查询串，或 multipart（带文件名的部分记为 "file"） */
    private static Map<String, byte[]> form(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Map<String, byte[]> form = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (!m.find())
                    continue;
                String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                form.put(part.substring(0, head).contains("filename=") ? "file" : m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        } else {
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : (new String(body, StandardCharsets.UTF_8) + "&" + (query == null ? "" : query)).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0)
                    form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8").getBytes(StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
