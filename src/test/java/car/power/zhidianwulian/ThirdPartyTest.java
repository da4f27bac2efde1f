/*
 * Starts a loopback-only HTTP proxy before the tests and points the JVM's https proxy properties
 * at it, then clears them and closes the proxy afterwards. Each test drives an activity through
 * clicks and checks what comes out: started intents, toasts, private fields read with
 * ReflectionHelpers, and log lines. Where a WeChat server reply would be needed, the test puts the
 * reply JSON into a Message and sends it to the private handler that would have received it.
 * Requests that do go out over https run on background threads, so await polls the log while
 * draining the main looper.
 */
package car.power.zhidianwulian;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import car.power.zhidianwulian.activity.OtherLoginActivity;
import car.power.zhidianwulian.activity.PayActivity;
import car.power.zhidianwulian.activity.WechatShareActivity;
import car.power.zhidianwulian.util.tencent.WechatLoginUtils;
import car.power.zhidianwulian.util.tencent.bean.QQUserInfo;
import car.power.zhidianwulian.wxapi.WXEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务 17：QQ登录、微信登录与分享、微信支付页。
 * 微信/QQ 的服务器是公网地址：https 请求都经本机的假代理（对 CONNECT 回 403），走各自的失败分支，不连公网。
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    /**
     * Shared by every test in the class; closing it in stopProxy is also what ends the accept
     * thread.
     */
    private static ServerSocket proxy;

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startProxy() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for https.proxyPort. The
        // backlog is 50, and binding to loopback keeps the proxy off other interfaces.
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                // Each connection gets one answer: header lines are read up to the blank line that
                // ends them, a bodiless 403 is written, and try-with-resources closes the socket.
                try (Socket socket = proxy.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // readLine gives null if the client hangs up before the blank line; the
                    // NullPointerException is then handled by the catch below like any other
                    // failure on that connection.
                    while (!in.readLine().isEmpty()) {
                    }
                    socket.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (Exception e) {
                    // accept throws once stopProxy has closed the socket, and isClosed tells that
                    // case apart from one bad connection, so only then does the thread end.
                    if (proxy.isClosed()) {
                        return;
                    }
                }
            }
        });
        // A daemon thread so the blocked accept loop never keeps the JVM alive.
        thread.setDaemon(true);
        thread.start();
        // These standard Java networking properties route only https connections through the
        // proxy; plain http still goes directly.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    @AfterClass
    public static void stopProxy() throws IOException {
        // Cleared so that later test classes in the same JVM connect directly again.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        proxy.close();
    }

    @Test
    public void qqLoginAsksQqAppAndItsResultFillsTheUserInfo() {
        OtherLoginActivity activity = Robolectric.buildActivity(OtherLoginActivity.class, OtherLoginActivity.newInstance()).setup().get();
        activity.findViewById(R.id.qqLogin).performClick();

        // The QQ button starts the QQ app for a result with request code 1; receiveResult then
        // plays back the answer that app would give under the key_response extra.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", asked.intent.getComponent().getPackageName());
        assertEquals(1, asked.requestCode);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"openid\":\"OPEN1\",\"access_token\":\"TOKEN1\",\"expires_in\":\"7776000\"}"));

        // The activity's private qqUserInfo is read reflectively, and its toString must contain
        // all three values parsed from the response JSON.
        String info = ReflectionHelpers.getField(activity, "qqUserInfo").toString();
        assertTrue(info, info.contains("openId=OPEN1") && info.contains("accessToken=TOKEN1") && info.contains("expiresIn=7776000"));
        // 用户信息查询没有QQ服务器，错误交到页面的回调
        assertTrue(ShadowLog.getLogsForTag("QQ登陆").stream().anyMatch(l -> l.msg.startsWith("错误信息是：没有QQ服务器")));
    }

    @Test
    public void weChatLoginAndShareWithoutWeChatShowNotInstalled() {
        OtherLoginActivity activity = Robolectric.buildActivity(OtherLoginActivity.class, OtherLoginActivity.newInstance()).setup().get();
        activity.findViewById(R.id.wchatLogin).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您还没有安装微信哦！"));

        ShadowToast.reset();
        // The share button is taken as the fifth child (index 4) of the row holding the QQ button,
        // so reordering that layout changes which button this clicks.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.qqLogin).getParent();
        buttons.getChildAt(4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WechatShareActivity.class.getName(), next.getComponent().getClassName());
        // The share screen is built from the intent the login screen started, and the first child
        // of its content root's first child is clicked.
        WechatShareActivity share = Robolectric.buildActivity(WechatShareActivity.class, next).setup().get();
        ((ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您还没有安装微信哦！"));
    }

    @Test
    public void weChatLoginTokenReachesOtherLoginActivity() throws InterruptedException {
        // The controller is kept, not just the activity, so that the intent WXEntryActivity sends
        // can later be delivered to this same instance.
        ActivityController<OtherLoginActivity> login = Robolectric.buildActivity(OtherLoginActivity.class, OtherLoginActivity.newInstance()).setup();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // 没有微信服务器：把换取 access_token 的应答交给 WXEntryActivity 的 handler
        Handler handler = ReflectionHelpers.getField(entry, "handler");
        // A message with what 1 addressed to that handler, carrying the token reply under "result"
        // in its data bundle; idle then processes it at once.
        Message msg = handler.obtainMessage(1);
        msg.getData().putString("result", "{\"access_token\":\"WXTOKEN\",\"expires_in\":7200,\"refresh_token\":\"WXREFRESH\","
                + "\"openid\":\"WXOPEN\",\"scope\":\"snsapi_userinfo\"}");
        handler.sendMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();

        // The started intent is read from the application's shadow, and it must carry
        // OtherLoginActivity's action and FLAG_ACTIVITY_SINGLE_TOP.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OtherLoginActivity.newInstance().getAction(), next.getAction());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // newIntent hands the intent to the existing instance, as single-top delivery would,
        // instead of creating a new activity.
        login.newIntent(next);
        String info = ReflectionHelpers.getField(login.get(), "qqUserInfo").toString();
        assertTrue(info, info.contains("openId=WXOPEN") && info.contains("accessToken=WXTOKEN"));
        // With the token in place the activity requests the user info over https; the proxy
        // refuses it, and this waits for the resulting failure log.
        await("微信接口请求失败：https://api.weixin.qq.com/sns/userinfo");

        // 没有微信服务器：把用户信息的应答交给查询它的 handler，中文昵称原样存下
        QQUserInfo user = new QQUserInfo();
        // Built with the activity's own callback field and a fresh QQUserInfo, so that parsing the
        // injected reply fills user.
        WechatLoginUtils utils = new WechatLoginUtils(login.get(), ReflectionHelpers.getField(login.get(), "loginByWeChatCallback"), user);
        utils.getInfo("WXTOKEN", "WXOPEN");
        Handler userInfo = ReflectionHelpers.getField(utils, "handler");
        msg = userInfo.obtainMessage(4);
        msg.getData().putString("result", "{\"nickname\":\"小明\",\"headimgurl\":\"\",\"sex\":1,\"province\":\"浙江\","
                + "\"city\":\"杭州\",\"country\":\"中国\"}");
        userInfo.sendMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
        // The trailing comma checks that the nickname ends exactly at 小明, not merely that it
        // starts with it.
        assertTrue(user.toString(), user.toString().contains("nickName=小明,"));
    }

    @Test
    public void payButtonRequestsTheOrderAndReportsTheFailure() throws InterruptedException {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, PayActivity.newInstance()).setup().get();
        pay.findViewById(R.id.appay_btn).performClick();
        // The toast appears synchronously on the click; the order request itself fails later
        // through the proxy, which is what await waits for.
        assertEquals("获取订单中...", ShadowToast.getTextOfLatestToast());
        await("请求错误");
    }

    /** 请求在子线程上跑：处理主线程消息并稍等，直到出现以 prefix 开头的日志 */
    private static void await(String prefix) throws InterruptedException {
        // Gives up after 20 seconds of wall-clock time. Each pass sleeps 20 ms so the background
        // request can progress, then idles the main looper so the results it posted get handled.
        long end = System.currentTimeMillis() + 20000;
        while (ShadowLog.getLogsForTag("charges_充电").stream().noneMatch(l -> l.msg.startsWith(prefix))) {
            assertTrue("timed out waiting for " + prefix, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
