/*
 * Static helpers shared by the Robolectric tests. They log in through the app's real request layer
 * against ChargingServer, open home, turn request replies into strings, start the activity that an
 * intent resolves to, and read views, list rows and toasts. Requests run on their own threads, so
 * await polls a condition while running the main looper, and most of the helpers and tests wait
 * this way. unreachable points the charging.server property at a closed port for one step and
 * restores it afterwards.
 */
package car.power.zhidianwulian;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import car.power.zhidianwulian.activity.HomeActivity;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.bean.LoginResultBean;
import car.power.zhidianwulian.util.request.connect.RequestUtils;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import chargingstub.ChargingServer;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 各测试共用：经后端替身登录、等待请求、点击、启动下一页、读提示
 */
final class Screens {

    private Screens() {
    }

    /** 经后端替身用短信验证码登录，按登录页的方式缓存用户 */
    static UserInfo login(ChargingServer server, String phone) throws Exception {
        String[] reply = new String[1];
        RequestUtils.sendPost(callBack(r -> reply[0] = r), null, "{\"phoneNumber\":\"" + phone + "\"}",
                "https://app.charging.example/phone/sysapi/user/smscode.p", 0);
        await(() -> reply[0] != null);
        // Reset so that the second await waits for the login reply and not for the SMS reply.
        reply[0] = null;
        RequestUtils.sendPost(callBack(r -> reply[0] = r), null, "{\"phoneNumber\":\"" + phone + "\",\"smscode\":\""
                + server.lastSmsCode(phone) + "\"}", "https://app.charging.example/phone/sysapi/user/login.p", 0);
        await(() -> reply[0] != null);
        LoginResultBean.DataBean data = new Gson().fromJson(reply[0], LoginResultBean.class).getData();
        UserInfo user = new UserInfo();
        user.setUserId(data.getUserId());
        user.setToken(data.getToken());
        UserCache.cacheUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** 登录后打开首页：首页取用户信息写入缓存 */
    static HomeActivity home(ChargingServer server, String phone) throws Exception {
        // Location must be granted before home is built, or home would stop to ask for it.
        login(server, phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newInstance()).setup().get();
        // Returns only once home's user-info fetch has written this phone into the cache.
        await(() -> phone.equals(UserCache.getUserCache(RuntimeEnvironment.getApplication()).getPhone()));
        return home;
    }

    interface Reply {
        void arrived(String response);
    }

    /**
     * Adapts a RequestCallBack to a string reply. A failure is only logged, so a caller that is
     * waiting times out after 30 s instead of failing at once.
     */
    static RequestCallBack callBack(Reply reply) {
        return new RequestCallBack() {
            @Override
            public void requestSuccess(int code, Object response) {
                reply.arrived(response.toString());
            }

            @Override
            public void requestFiald(int code, Object response) {
                Log.e("Screens", "request failed: " + response);
            }
        };
    }

    /** 隐式 intent 按清单解析到的页面，以该 intent 启动 */
    static Activity start(Activity from, Class<? extends Activity> type) {
        // This takes the next started intent off the shadow's queue. The screen is then built with
        // that same intent so that its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), resolve(intent));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 隐式 intent 按清单解析到的页面 */
    static String resolve(Intent intent) {
        // If nothing in the manifest resolves the intent, resolveActivity returns null and this
        // throws NullPointerException.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    static int rows(ListView list) {
        // Counts data rows only: footers are subtracted, and a list without an adapter counts as
        // 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            texts.add(((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString());
        return texts;
    }

    /** 最后一条提示，没有时为 null */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** xUtils 的 @Event 丢弃 300 毫秒内的连续点击 */
    static void click(View view) throws InterruptedException {
        // The sleep is in real time and longer than the 300 ms window. The assertion fails if the
        // view has no click listener.
        Thread.sleep(350);
        assertTrue(view.performClick());
    }

    /** 处理主线程消息，并让时钟走过一帧，页面随之布局 */
    static void idle() {
        // Runs the main-thread messages that are due and moves the looper clock forward 20 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    interface Step {
        void run() throws Exception;
    }

    /** 后端不可达（本机一个没有在监听的端口）时走这一步，等到一个请求失败后恢复后端地址 */
    static void unreachable(Step step) throws Exception {
        // Saved so that the finally block can restore the real server address.
        String server = System.getProperty("charging.server");
        // Port 0 picks a free port; closing the socket at once leaves nothing listening there, so
        // requests fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("charging.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // The baseline count is taken first, so the await below waits for a new failure and not
        // for an old one.
        int failed = logged("请求失败");
        try {
            step.run();
            await(() -> logged("请求失败") > failed);
        } finally {
            System.setProperty("charging.server", server);
        }
    }

    /** 应用以 charges_充电 记下的、以 prefix 开头的日志条数 */
    static int logged(String prefix) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("charges_充电"))
            if (item.msg.startsWith(prefix))
                n++;
        return n;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** xUtils 的请求在它自己的线程上跑：处理主线程消息并稍等，直到条件成立 */
    static void await(Condition done) throws Exception {
        // 30 s deadline. Each round sleeps 20 ms of real time and then idles 20 ms of looper time.
        long end = System.currentTimeMillis() + 30000;
        while (!done.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }
}
