/*
 * Drives the charging flows end to end under Robolectric against a ChargingServer started fresh
 * for every test. Tests move between screens by taking the intent each activity started and
 * building the target activity from it. They wait for asynchronous replies with await and advance
 * the main looper clock with idle. The helpers cover three jobs: scan enters a pile code through
 * the capture screen, call issues the app's own request methods directly, and row renders one
 * adapter row.
 */
package car.power.zhidianwulian;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import car.power.zhidianwulian.activity.ChargingOrderActivity;
import car.power.zhidianwulian.activity.HomeActivity;
import car.power.zhidianwulian.activity.OrderDetailActivity;
import car.power.zhidianwulian.activity.OrderListActivity;
import car.power.zhidianwulian.activity.ReadTimeOrderActivity;
import car.power.zhidianwulian.activity.RechargeCenterActivity;
import car.power.zhidianwulian.activity.UnLiquidatedOrderActivity;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.OrderDetailBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.LX_LoadListView;
import chargingstub.ChargingServer;
import car.power.zhidianwulian.zxing.android.CaptureActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import static car.power.zhidianwulian.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务 6–9：扫码（输入桩编码）充电、等待插枪、充电中、停止与订单详情、地图上的充电角标与未结算订单、订单记录分页
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingTest {

    /**
     * Account used to log in and to read and set the balance on the server.
     */
    private static final String PHONE = "13700137000";
    private final Application app = RuntimeEnvironment.getApplication();
    private ChargingServer server;
    private UserInfo user;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // A new server for every test, stopped in tearDown, so balances, orders and gun states
        // never carry over between tests.
        server = ChargingServer.start();
        // Granted to the application before any activity is built, so permission checks in the
        // screens pass.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE");
        // 通过替身服务器的短信验证码登录并缓存用户
        user = login(server, PHONE);
        // setup runs create, start and resume, so the home screen is live for every test.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedPileCodeChargesLiveStopsIntoDetailAndBadgeOpensUnsettledOrder() throws Exception {
        // 输入桩编码显示该桩的枪，价格单位随桩类型：电单车按小时，汽车按度；确认空闲枪后启动充电
        scan("20011");
        assertEquals("元/小时", text(home, R.id.yuan_du_id));
        // The second scan replaces the list; the helper waits until the first row shows the new
        // pile code.
        ListView guns = scan("10011");
        assertEquals("元/度", text(home, R.id.yuan_du_id));
        // row renders the first gun through the adapter, detached from the ListView.
        TextView gun = row(guns, 0).findViewById(R.id.action_btn);
        assertEquals("立即充电", gun.getText().toString());
        gun.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否开启1号枪充电？", ((TextView) ask.findViewById(R.id.text_content_id)).getText().toString());
        ask.findViewById(R.id.station_input_sure_btn).performClick();
        // Starting the charge is asynchronous, so the test waits until an intent is queued before
        // taking it.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent waiting = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadTimeOrderActivity.class.getName(), resolve(waiting));

        // 等待页查询到枪已在充电，转到充电中页面，显示实时数据
        ReadTimeOrderActivity readTime = Robolectric.buildActivity(ReadTimeOrderActivity.class, waiting).setup().get();
        // The waiting screen finishes itself once it hands over to the charging screen.
        await(readTime::isFinishing);
        Intent chargingIntent = shadowOf(readTime).getNextStartedActivity();
        assertEquals(ChargingOrderActivity.class.getName(), resolve(chargingIntent));
        ChargingOrderActivity charging = Robolectric.buildActivity(ChargingOrderActivity.class, chargingIntent).setup().get();
        TextView volt = charging.findViewById(R.id.dianya_txt), fee = charging.findViewById(R.id.yugu_txt);
        // Waits for the first live reply; the exact figures below are the ones the server reports.
        await(() -> volt.getText().toString().endsWith("V"));
        assertEquals("365.0V", volt.getText().toString());
        assertEquals("98.63A", text(charging, R.id.dianliu_txt));
        assertEquals("36000.0W", text(charging, R.id.gonglv_txt));
        assertEquals("1号枪", text(charging, R.id.yichong_txt));

        // 地图角标：计入正在充电的订单，并按秒计时
        TextView badge = home.findViewById(R.id.charge_count_view);
        // Count and label sit on two lines; await allows for the badge updating asynchronously.
        await(() -> "1个\n充电".equals(badge.getText().toString()));

        // 半小时后（替身时钟）重新获取，电压、SOC 与费用随之增长
        server.advanceClock(30 * 60 * 1000);
        // Sixty seconds of main-looper time lets the screen's periodic refresh run.
        idle(60);
        await(() -> "380.0V".equals(volt.getText().toString()));
        double charged = Double.parseDouble(fee.getText().toString());
        // After the half hour the fee must lie in [25.20, 26); a value of 25.5 passes.
        assertTrue("fee " + charged, charged >= 25.20 && charged < 26);
        // Once timing starts, the badge shows a clock with a colon instead of the label.
        assertTrue(badge.getText().toString(), badge.getText().toString().contains(":"));

        // 角标打开未结算订单列表，行打开该订单的充电页
        home.findViewById(R.id.the_status_view_id).performClick();
        Intent unsettledIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(UnLiquidatedOrderActivity.class.getName(), resolve(unsettledIntent));
        UnLiquidatedOrderActivity unsettled = Robolectric.buildActivity(UnLiquidatedOrderActivity.class, unsettledIntent).setup().get();
        ListView orders = unsettled.findViewById(R.id.order_list);
        await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1);
        assertEquals("西湖文化广场充电站", ((TextView) row(orders, 0).findViewById(R.id.statck_name)).getText().toString());
        orders.performItemClick(row(orders, 0), 0, 0);
        Intent reopened = shadowOf(unsettled).getNextStartedActivity();
        assertEquals(ChargingOrderActivity.class.getName(), resolve(reopened));
        // The reopened screen must carry the same charge uuid as the one first opened.
        assertEquals(chargingIntent.getExtras().getString("chargeuuid"), reopened.getExtras().getString("chargeuuid"));

        // 停止充电：回复到达时页面不卡住，等 9 秒后打开订单详情：电费按电量计，总费用已从余额中扣除
        charging.findViewById(R.id.action_btn).performClick();
        // Waits for the stop reply by its log tag, then checks that the screen has not closed yet.
        await(() -> !ShadowLog.getLogsForTag("停止充电结果").isEmpty());
        assertFalse(charging.isFinishing());
        // Advances the looper just far enough for the delayed close to run.
        idle(9);
        assertTrue(charging.isFinishing());
        Intent detailIntent = shadowOf(charging).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), resolve(detailIntent));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        TextView total = detail.findViewById(R.id.total_money_id);
        await(() -> total.getText().length() > 0);
        double balance = server.user(PHONE).balance;
        // The balance started at 100, so the total shown is the amount deducted: a balance of
        // 74.50 must show 25.50.
        assertEquals(String.format(Locale.US, "%.2f", 100 - balance), total.getText().toString());
        assertEquals(String.format(Locale.US, "￥%.2f", balance), text(detail, R.id.yue_view));
        // Drops the first character, the currency sign, and divides the energy fee by the per-kWh
        // price of 0.80. For example, a fee of 14.40 gives 18 kWh, the least the test allows.
        double energy = Double.parseDouble(text(detail, R.id.dianfei_view).substring(1)) / 0.80;
        assertTrue("energy " + energy, energy >= 18);
        // 订单详情连同其各部分可以序列化（页面间传递或保存）
        JsonObject reply = call(cb -> HomePageRequest.chargeDetail(cb, 0, detailIntent.getExtras().getString("chargeuuid"), user));
        // writeObject throws NotSerializableException if the bean or any part it holds is not
        // Serializable, and that fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new Gson().fromJson(reply, OrderDetailBean.class));
    }

    @Test
    public void tooLittleBalanceOffersRechargeAndBusyGunIsRefused() throws Exception {
        // 地图上桩群的交流桩列表：余额不足时服务端拒绝，弹出充值框
        server.setBalance(PHONE, 1);
        // Opens group G1001's pile list on the home screen through the app's own broadcast.
        app.sendBroadcast(new Intent("car.power.zhidianwulian.receiver.open_group_info")
                .putExtra("stakeGroupId", "G1001").putExtra("stakeType", 0));
        ListView piles = home.findViewById(R.id.stakebygroup_lsit);
        await(() -> piles.getAdapter() != null && piles.getAdapter().getCount() > 0);
        row(piles, 0).findViewById(R.id.action_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.station_input_sure_btn).performClick();
        // The recharge dialog appears only after the server's refusal arrives, so the test waits
        // for its button.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recharge_now_btn) != null);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("余额不足5.00元，请先充值", ((TextView) recharge.findViewById(R.id.msg_id)).getText().toString());
        recharge.findViewById(R.id.recharge_now_btn).performClick();
        assertEquals(RechargeCenterActivity.class.getName(), resolve(shadowOf(home).getNextStartedActivity()));

        // 充电中的枪在本地就被拒绝；列表显示空闲、确认时已被占用的枪由服务端拒绝
        server.setBalance(PHONE, 100);
        ListView guns = scan("10021");
        Dialog before = ShadowDialog.getLatestDialog();
        row(guns, 0).findViewById(R.id.action_btn).performClick();
        // The first gun is already charging, so it is refused with a toast and no confirm dialog;
        // assertSame proves this because the latest dialog is unchanged.
        assertEquals("该充电枪正在充电中，请选择空闲的充电枪", toast());
        assertSame(before, ShadowDialog.getLatestDialog());
        row(guns, 1).findViewById(R.id.action_btn).performClick();
        // Changes the second gun's state on the server after the list showed it as free, so only
        // the server can refuse it.
        server.setGunStatus("10021", 1, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.station_input_sure_btn).performClick();
        await(() -> "该充电枪正在使用中，请选择其他充电枪".equals(toast()));
        // No screen was started for the refused gun.
        assertNull(shadowOf(home).getNextStartedActivity());

        // 启动请求没有到达服务端：加载框关闭，提示启动失败
        row(guns, 1).findViewById(R.id.action_btn).performClick();
        Dialog[] loading = new Dialog[1];
        // The confirm click runs while the server is unreachable; the dialog taken right after it
        // is the loading dialog.
        unreachable(() -> {
            ShadowDialog.getLatestDialog().findViewById(R.id.station_input_sure_btn).performClick();
            loading[0] = ShadowDialog.getLatestDialog();
        });
        await(() -> "操作失败，请重试！".equals(toast()));
        // The failure path must close the loading dialog, not leave it showing.
        assertFalse(loading[0].isShowing());
    }

    @Test
    public void unsettledOrderIsEndedFromScanAndOrderHistoryPages() throws Exception {
        // 11 笔充电：前 10 笔经启动、停止结算，最后一笔仍在充电
        for (int i = 0; i < 11; i++) {
            // call waits for each reply, so the requests run in order.
            JsonObject started = call(cb -> HomePageRequest.startCharge(cb, 0, "10012", 0, user));
            if (i < 10)
                call(cb -> HomePageRequest.stopCharge(cb, 0, started.getAsJsonObject("data").get("uuid").getAsString(), user));
        }
        // 有未结算订单时扫码，提示结束该订单
        home.findViewById(R.id.saoma_chongdian_btn).performClick();
        Intent scanIntent = shadowOf(home).getNextStartedActivity();
        // Fakes the capture screen's result with a pile code instead of running that screen.
        Intent result = new Intent().putExtra("codedContent", "10011");
        shadowOf(home).receiveResult(scanIntent, Activity.RESULT_OK, result);
        // The dialog with a cancel button is the end-order prompt, and it must also be showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.station_input_sure_btn).performClick();
        // Waits until the first record page reports 11 orders in total.
        await(() -> ordersTotal() == 11);

        // 订单记录每页 10 笔，滑到底部加载下一页，行打开订单详情
        OrderListActivity history = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        LX_LoadListView list = history.findViewById(R.id.order_list);
        // The first page holds 10 orders; the adapter counts one item beyond them, as the later 11
        // + 1 check also shows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 1);
        // firstVisible 0, visible 11 and total 11 mean the last item is on screen.
        list.onScroll(list, 0, 11, 11);
        // 第二页请求失败：加载结束，再滑到底部时重新请求这一页
        unreachable(() -> {
            // The idle scroll state triggers the next-page request, which fails here.
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            idle(1);
        });
        // Scrolling to idle again retries page 2, which now succeeds.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle(1);
        await(() -> list.getAdapter().getCount() == 11 + 1);
        // Position 10 is the eleventh order, the only one on page 2.
        list.performItemClick(row(list, 10), 10, 10);
        assertEquals(OrderDetailActivity.class.getName(), resolve(shadowOf(history).getNextStartedActivity()));
    }

    @Test
    public void chargingScreenOutlivesAnEmptyRefreshAndItsTimersEndWithItAndWithTheWaitingScreen() throws Exception {
        // Starts a charge directly through the request code and opens its charging screen by uuid.
        String uuid = call(cb -> HomePageRequest.startCharge(cb, 0, "10012", 0, user)).getAsJsonObject("data").get("uuid").getAsString();
        ActivityController<ChargingOrderActivity> screen = Robolectric.buildActivity(ChargingOrderActivity.class,
                ChargingOrderActivity.newInstance(uuid)).setup();
        TextView elapsed = screen.get().findViewById(R.id.shichang_txt);
        await(() -> text(screen.get(), R.id.dianya_txt).endsWith("V"));
        // 计时按本机时钟算已充时长：等过一秒再走一拍
        String shown = elapsed.getText().toString();
        // A wall-clock sleep, because the elapsed time comes from the device clock, which idle
        // does not move.
        Thread.sleep(1100);
        idle(1);
        assertNotEquals(shown, elapsed.getText().toString());

        // 账号在另一台手机登录，本机的 token 失效：一分钟后的刷新不带数据，页面不崩溃，计时停下
        UserInfo elsewhere = login(server, PHONE);
        UserCache.cacheUser(app, user);
        // One minute of looper time triggers the refresh that comes back without data.
        idle(60);
        await(() -> "暂无充电详情".equals(toast()));
        idle(2);
        String stopped = elapsed.getText().toString();
        Thread.sleep(1100);
        idle(1);
        // Text that is unchanged after a real second proves that the timer stopped.
        assertEquals(stopped, elapsed.getText().toString());

        // 再次登录后的刷新带回数据，计时继续；离开页面后不再计时
        UserCache.cacheUser(app, elsewhere);
        idle(60);
        await(() -> !stopped.equals(elapsed.getText().toString()));
        // Destroying the screen must cancel its timer, so the text stays the same after a real
        // second.
        screen.pause().stop().destroy();
        String left = elapsed.getText().toString();
        Thread.sleep(1100);
        idle(1);
        assertEquals(left, elapsed.getText().toString());

        // 等待插枪页：一次查询失败后下一秒再查
        String started = call(cb -> HomePageRequest.startCharge(cb, 0, "10011", 0, elsewhere)).getAsJsonObject("data").get("uuid").getAsString();
        Intent wait = ReadTimeOrderActivity.newInstance(started, "1");
        ActivityController<ReadTimeOrderActivity>[] waiting = new ActivityController[1];
        // The screen is built while the server is unreachable, so its first status query fails.
        unreachable(() -> waiting[0] = Robolectric.buildActivity(ReadTimeOrderActivity.class, wait).setup());
        // Two seconds let the next query run and succeed, after which the screen finishes and
        // opens the charging screen.
        idle(2);
        await(waiting[0].get()::isFinishing);
        assertEquals(ChargingOrderActivity.class.getName(), resolve(shadowOf(waiting[0].get()).getNextStartedActivity()));

        // 枪还没插上（订单已结束）时离开等待页：不再查询，90 秒后也不提示失效
        call(cb -> HomePageRequest.stopCharge(cb, 0, started, elsewhere));
        ActivityController<ReadTimeOrderActivity> closed = Robolectric.buildActivity(ReadTimeOrderActivity.class,
                ReadTimeOrderActivity.newInstance(started, "1")).setup();
        closed.pause().stop().destroy();
        // 91 looper seconds go past the 90-second limit, yet the destroyed screen must not show
        // its expiry toast.
        idle(91);
        assertNotEquals("此次充电失效,请放回枪后重试!", toast());
    }

    @Test
    public void cameraFrameWithQrCodeIsDecodedIntoTheResult() throws Exception {
        // Opened only to learn the preview size the capture screen will read, then released so
        // that surfaceCreated can open it again.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();
        // 相机是设备：这里把一帧含二维码的 NV21 预览数据交给扫码页
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 255 is white in the luminance plane.
        Arrays.fill(frame, (byte) 255);
        BitMatrix qr = new QRCodeWriter().encode("10011", BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++)
                frame[(y + 20) * size.width + x + 20] = (byte) (qr.get(x, y) ? 0 : 255);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, CaptureActivity.newInstance()).setup().get();
        // Called directly so that the camera and preview size are set up before the frame arrives.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.capture_preview)).getHolder());
        // onPreviewFrame does not use its camera argument, so null is enough.
        capture.onPreviewFrame(frame, null);
        await(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("10011", shadowOf(capture).getResultIntent().getStringExtra("codedContent"));
        assertNotNull(shadowOf(capture).getResultIntent().getParcelableExtra("codedBitmap"));
    }

    @Test
    public void refusedEndOfUnsettledOrderIsShownAndClosedHomeStopsTheBadgeTimer() throws Exception {
        // The charge is started before a new home screen is built, so the new screen sees the
        // unsettled order.
        call(cb -> HomePageRequest.startCharge(cb, 0, "10012", 0, user));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity charging = controller.get();
        // 登录已失效时结束未结算订单：服务端拒绝，提示其原因
        charging.findViewById(R.id.saoma_chongdian_btn).performClick();
        shadowOf(charging).receiveResult(shadowOf(charging).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "10011"));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn) != null);
        // Expiring the token after the prompt appears makes the end-order request the one the
        // server refuses.
        user.setToken("expired");
        UserCache.cacheUser(app, user);
        ShadowDialog.getLatestDialog().findViewById(R.id.station_input_sure_btn).performClick();
        await(() -> "登录信息已失效，请重新登录".equals(toast()));

        // 角标按秒计时；首页关闭后不再计时
        TextView badge = charging.findViewById(R.id.charge_count_view);
        await(() -> badge.getText().toString().contains(":"));
        // After destroy, three looper seconds must leave the badge text unchanged.
        controller.pause().stop().destroy();
        String shown = badge.getText().toString();
        idle(3);
        assertEquals(shown, badge.getText().toString());
    }

    // ---------------- 辅助 ----------------

    /** 首页扫码：扫码页里输入桩编码，结果交回首页，等到枪列表出现 */
    private ListView scan(String code) throws Exception {
        // Taps scan, checks that the capture screen is the target, builds it from a copy of the
        // intent, enters the code and feeds the result back to home.
        home.findViewById(R.id.saoma_chongdian_btn).performClick();
        Intent scanIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), resolve(scanIntent));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent(scanIntent)).setup().get();
        // xUtils 的 @Event 会丢弃上一次点击后 300 ms 内的点击
        Thread.sleep(300);
        capture.findViewById(R.id.capture_input_code_btn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.station_code_view)).setText(code);
        input.findViewById(R.id.station_input_sure_btn).performClick();
        // Entering a code finishes the capture screen at once, before any camera frame.
        assertTrue(capture.isFinishing());
        shadowOf(home).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        ListView guns = home.findViewById(R.id.gun_list_id);
        // Also requires the first row to show this code, so a list left over from an earlier scan
        // does not end the wait.
        await(() -> guns.getAdapter() != null && guns.getAdapter().getCount() > 0
                && ((TextView) row(guns, 0).findViewById(R.id.zhuanghao_id)).getText().toString().equals("桩编号：" + code));
        return guns;
    }

    private int ordersTotal() throws Exception {
        // Page 1 of the order record; data.total counts all orders.
        return call(cb -> HomePageRequest.getOrderRecord(cb, 0, 1, user)).getAsJsonObject("data").get("total").getAsInt();
    }

    private static View row(ListView list, int position) {
        // Passing null as convertView asks the adapter for a fresh row view.
        return list.getAdapter().getView(position, null, list);
    }

    /** 经应用自己的请求代码发出，等到回复 */
    private static JsonObject call(java.util.function.Consumer<RequestCallBack> request) throws Exception {
        // A one-element array lets the anonymous callback set a value that the method reads
        // afterwards.
        Object[] reply = new Object[1];
        request.accept(new RequestCallBack() {
            @Override
            public void requestSuccess(int code, Object result) {
                reply[0] = result;
            }

            @Override
            public void requestFiald(int code, Object error) {
                // A failure stores empty JSON, so await still ends and the caller gets an empty
                // object rather than waiting forever.
                reply[0] = "{}";
            }
        });
        await(() -> reply[0] != null);
        // The reply is parsed from its toString form, so a String or any object that prints as
        // JSON works.
        return new JsonParser().parse(reply[0].toString()).getAsJsonObject();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task due in that
        // span; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
