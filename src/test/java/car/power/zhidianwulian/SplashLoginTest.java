/*
 * Tests the splash screen and SMS login against ChargingServer. It covers the network check, the
 * permission request and its answers, auto login with a cached user, the agreement dialog and
 * pages, sending codes with a countdown, and login itself. Permission answers are injected through
 * the framework's activity-result dispatch. Time is moved with idle(seconds) on the main looper,
 * so the splash delays and the 60 s countdown pass without real waiting. The private click hides
 * the statically imported Screens.click; it also runs the looper and does not assert.
 */
package car.power.zhidianwulian;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import car.power.zhidianwulian.activity.AgreementActivity;
import car.power.zhidianwulian.activity.HomeActivity;
import car.power.zhidianwulian.activity.LoginActivity;
import car.power.zhidianwulian.activity.MainActivity;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import chargingstub.ChargingServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import static car.power.zhidianwulian.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务 1、2：启动页（网络、权限、自动登录）、短信登录、协议，对接本机的后端替身
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {

    private static ChargingServer server;
    /**
     * The order must match the splash screen's request, because answerPermissions pairs its
     * results with these names by index.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = ChargingServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void newUserSignsInWithSmsCodeAndIsAutoLoggedInAfterRestart() throws Exception {
        // 启动页：拒绝一项权限会再次请求，全部允许 3 秒后进入登录页
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash screen asks for all four permissions in one request.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        // 普通的拒绝：系统还会再问
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        // -1 is PackageManager.PERMISSION_DENIED for the second permission. Because a rationale is
        // allowed, the screen makes a new request, so the request object changes.
        answerPermissions(main, 0, -1, 0, 0);
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
        shadowOf(app).grantPermissions(PERMISSIONS);
        answerPermissions(main, 0, 0, 0, 0);
        // Moves the looper past the splash delay that follows a full grant.
        idle(3);
        LoginActivity login = (LoginActivity) start(main, LoginActivity.class);

        // 首次启动弹出协议框，链接打开协议页，同意后记下
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.agreement_dialog_register));
        assertAgreementPage(start(login, AgreementActivity.class), "zhidian_register_agreement.html");
        click(dialog.findViewById(R.id.agreement_dialog_agree));
        assertFalse(dialog.isShowing());
        assertTrue(UserCache.hasReadAgreement(app));
        click(login.findViewById(R.id.yinsixieyi));
        assertAgreementPage(start(login, AgreementActivity.class), "zhidian_private_agreement.html");

        // 号码格式不对时不发请求；两个号码各取一次验证码，60 秒倒计时后按钮恢复
        EditText phone = login.findViewById(R.id.login_name_id);
        TextView smsButton = login.findViewById(R.id.getsms_code_btn);
        // Ten digits fail the phone number check, and no code is requested.
        phone.setText("1380013800");
        click(smsButton);
        assertEquals(login.getString(R.string.phone_num_error), toast());
        phone.setText("13800138000");
        click(smsButton);
        // The button is disabled while the countdown runs.
        await(() -> !smsButton.isEnabled());
        assertNotNull(server.lastSmsCode("13800138000"));
        // 61 s covers the 60 s countdown, after which the button is enabled again.
        idle(61);
        assertTrue(smsButton.isEnabled());
        phone.setText("13900139000");
        click(smsButton);
        await(() -> !smsButton.isEnabled());
        String code = server.lastSmsCode("13900139000");

        // 未勾选协议不能登录；错误验证码显示服务端的说明；正确的进入首页并缓存用户
        EditText codeField = login.findViewById(R.id.sms_code_id);
        // Picks whichever fixed code differs from the real one, so the server rejects it.
        codeField.setText("000000".equals(code) ? "111111" : "000000");
        click(login.findViewById(R.id.login_btn));
        // The agreement box is still unchecked, so login is refused before any request is sent.
        assertEquals(login.getString(R.string.no_agree_xieyi), toast());
        ((CheckBox) login.findViewById(R.id.agree_btn)).setChecked(true);
        click(login.findViewById(R.id.login_btn));
        await(() -> "验证码错误，请重新输入".equals(toast()));
        codeField.setText(code);
        click(login.findViewById(R.id.login_btn));
        // A successful login caches the user and closes the login screen.
        await(login::isFinishing);
        UserInfo user = UserCache.getUserCache(app);
        assertEquals(server.user("13900139000").id, user.getUserId());
        assertEquals(server.user("13900139000").token, user.getToken());
        // 首页取用户信息写入缓存，侧边菜单显示昵称
        Activity home = start(login, HomeActivity.class);
        await(() -> "用户9000".equals(text(home, R.id.user_name_id)));
        assertEquals("13900139000", UserCache.getUserCache(app).getPhone());

        // 重新启动：缓存的用户自动登录，直接进入首页
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3);
        await(again::isFinishing);
        assertEquals(HomeActivity.class.getName(), resolve(shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void refusedCachedUserIsClearedAndAppExits() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A user id unknown to the server makes the auto login fail, which is meant to clear the
        // cache and exit.
        UserInfo stale = new UserInfo();
        stale.setUserId("no-such-user");
        UserCache.cacheUser(app, stale);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3);
        await(() -> UserCache.getUserCache(app) == null);
        assertEquals("请重新登录", toast());
        // The exit is delayed: the process is still alive right after the toast and is killed
        // after 2 more seconds.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        idle(2);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void permissionDeniedForGoodToastsAndExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Without a rationale the denial counts as final, so no new request is made, the same
        // request object remains, and the app toasts and exits.
        answerPermissions(main, 0, -1, 0, 0);
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertEquals("请在设置中允许所需权限后再使用", toast());
        idle(2);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void autoLoginThatCannotReachTheServerOpensLogin() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Caches a real user, so the splash screen tries auto login.
        login(server, "13900139001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the splash delay runs while the server address is unreachable; a failed auto-login
        // request falls back to the login screen.
        unreachable(() -> idle(3));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), resolve(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void withoutNetworkSplashToastsAndExits() {
        // With no active network the splash screen toasts and exits before it asks for any
        // permission.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("请先连接网络再使用", toast());
        assertNull(shadowOf(main).getLastRequestedPermission());
        idle(2);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** 系统权限框的回答，按系统的分发路径交给页面 */
    private static void answerPermissions(Activity activity, int... results) {
        // These extras carry the permission names and results in the form the framework delivers
        // them.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The who-string prefix makes dispatch call onRequestPermissionsResult instead of
        // onActivityResult.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 1002, Activity.RESULT_OK, data);
    }

    private void assertAgreementPage(Activity page, String file) throws Exception {
        // The agreement page loads the named file from the app's assets into its WebView.
        String url = shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/android_asset/" + file));
        try (InputStream in = page.getAssets().open(file)) {
            // The \A delimiter makes Scanner return the whole file as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("协议"));
        }
    }

    /** xUtils 的 @Event 忽略 300 ms 内的连击：像人一样稍隔片刻再点 */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(350);
        // Runs pending main-thread work before clicking, and does not assert that the click was
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.performClick();
    }

    private static void idle(int seconds) {
        // Moves the main looper clock by whole seconds and runs every message that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
