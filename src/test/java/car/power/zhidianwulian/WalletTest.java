/*
 * Tests the wallet, spending, recharge-record and recharge screens against one ChargingServer
 * shared by the whole class, with a different phone number in each test so one test's orders never
 * show in another's lists. Server state is built partly through the app's own requests, where a
 * startCharge is followed by a stopCharge and the callbacks write into one-element arrays that
 * await polls, and partly through the server's setters. Paging is triggered by selecting past the
 * loaded rows and calling the list's scroll listener with SCROLL_STATE_IDLE directly. The recharge
 * test follows the confirm dialog to a generated order and checks, through the log, that the
 * order's tradeno reached the signing failure.
 */
package car.power.zhidianwulian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import car.power.zhidianwulian.activity.ChongZhiListActivity;
import car.power.zhidianwulian.activity.MineMoneyActivity;
import car.power.zhidianwulian.activity.MoneyInfoListActivity;
import car.power.zhidianwulian.activity.RechargeCenterActivity;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.request.HomePageRequest;
import chargingstub.ChargingServer;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static car.power.zhidianwulian.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务 10、11：钱包余额、消费明细、充值记录，以及充值（金额校验、充值订单、支付宝以未支付结束），对接本机的后端替身
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Started once before all tests and stopped after them, so state built by one test stays on
     * the server for the rest of the class.
     */
    static ChargingServer server;

    @BeforeClass
    public static void startServer() {
        server = ChargingServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void walletShowsBalanceSpendingAndPagesRechargeRecords() throws Exception {
        UserInfo user = login(server, "13700137001");
        // 一笔已结束的充电订单、12 笔已到账的充值（两页），再设定余额
        String[] uuid = new String[1];
        // The callback parses data.uuid from the reply into the array; await blocks until the
        // asynchronous request has delivered it, since stopCharge needs that uuid.
        HomePageRequest.startCharge(callBack(r -> uuid[0] = new JsonParser().parse(r).getAsJsonObject()
                .getAsJsonObject("data").get("uuid").getAsString()), 0, "10012", 0, user);
        await(() -> uuid[0] != null);
        // Moves the server's clock half an hour ahead so the order is stopped after 30 minutes of
        // charging.
        server.advanceClock(30 * 60 * 1000);
        String[] stopped = new String[1];
        HomePageRequest.stopCharge(callBack(r -> stopped[0] = r), 0, uuid[0], user);
        await(() -> stopped[0] != null);
        // Recharges of 10, 20, ..., 120, passing 1 and 0 in turn as the third argument. The first
        // row is expected to read 120.00 and the twelfth 10.00, so the records list the newest
        // first.
        for (int i = 1; i <= 12; i++)
            server.recharge("13700137001", 10 * i, i % 2);
        server.setBalance("13700137001", 88.5);

        MineMoneyActivity wallet = Robolectric.buildActivity(MineMoneyActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.total_money_id);
        // The expected text "￥88.5" keeps the single decimal place that setBalance was given.
        await(() -> "￥88.5".equals(balance.getText().toString()));

        click(wallet.findViewById(R.id.detail_btn));
        Activity spending = start(wallet, MoneyInfoListActivity.class);
        ListView consume = spending.findViewById(R.id.order_list);
        await(() -> rows(consume) == 1);
        View row = consume.getAdapter().getView(0, null, consume);
        assertEquals("西湖文化广场充电站", text(row, R.id.feiyong_type));
        // Only the shape is checked, a minus sign and two decimals (for example -12.50), not the
        // amount itself.
        assertTrue(text(row, R.id.money_val_id).matches("-\\d+\\.\\d\\d"));

        click(wallet.findViewById(R.id.history_btn));
        Activity records = start(wallet, ChongZhiListActivity.class);
        ListView list = records.findViewById(R.id.order_list);
        // Ten rows from twelve records shows the first page holds ten; the second page adds the
        // remaining two.
        await(() -> rows(list) == 10);
        assertEquals("120.00", text(list.getAdapter().getView(0, null, list), R.id.money_val_id));
        // 滑到底部停下：加载下一页
        list.setSelection(10);
        // Idling lets the selection take effect before the listener runs. The list itself is cast
        // to OnScrollListener, so the app's paging code is called directly rather than through a
        // simulated fling.
        idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> rows(list) == 12);
        assertEquals("10.00", text(list.getAdapter().getView(11, null, list), R.id.money_val_id));
    }

    @Test
    public void failedPageOfSpendingIsAskedForAgain() throws Exception {
        // Eleven finished orders make a full first page of ten and a second page of one.
        UserInfo user = login(server, "13700137003");
        // 11 笔已结束的充电订单：消费明细两页
        for (int i = 0; i < 11; i++) {
            String[] uuid = new String[1];
            HomePageRequest.startCharge(callBack(r -> uuid[0] = new JsonParser().parse(r).getAsJsonObject()
                    .getAsJsonObject("data").get("uuid").getAsString()), 0, "10012", 0, user);
            await(() -> uuid[0] != null);
            String[] stopped = new String[1];
            HomePageRequest.stopCharge(callBack(r -> stopped[0] = r), 0, uuid[0], user);
            await(() -> stopped[0] != null);
        }
        Activity spending = Robolectric.buildActivity(MoneyInfoListActivity.class).setup().get();
        ListView list = spending.findViewById(R.id.order_list);
        await(() -> rows(list) == 10);
        list.setSelection(10);
        idle();
        // 第二页请求失败：加载结束，再滑到底部时重新请求这一页
        unreachable(() -> {
            ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // The second-page request fails while the server cannot be reached, and idling a
            // second lets that failure be handled before the server is back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        });
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The same scroll event after the server is reachable again; exactly 11 rows afterwards
        // means the failed page was neither skipped nor appended twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> rows(list) == 11);
    }

    @Test
    public void rechargeOfPickedOrTypedAmountMakesOrderAndEndsUnpaid() throws Exception {
        home(server, "13700137002");
        // A known balance of 20 lets the end of the test show that neither unpaid recharge changed
        // it.
        server.setBalance("13700137002", 20);
        RechargeCenterActivity center = Robolectric.buildActivity(RechargeCenterActivity.class).setup().get();
        assertEquals("13700137002", text(center, R.id.phone_number));
        EditText other = center.findViewById(R.id.select_other_money_id);

        // 输入 25：不是 10 的倍数，提示后不弹确认框、不发请求
        other.setText("25");
        click(center.findViewById(R.id.go_pay_btn));
        assertTrue(toasts().contains("充值金额必须为10的整数倍"));
        assertNull(ShadowDialog.getLatestDialog());

        // 选 100 元、再输入 30 元：确认后生成充值订单，交给支付宝，占位密钥下以未支付结束
        other.setText("");
        // The typed field is emptied first so the picked 100 is the amount used; the typed 30
        // afterwards is what the confirm dialog shows, so a typed amount takes precedence over the
        // picked one.
        click(center.findViewById(R.id.yibai_yuan));
        payAndExpectUnpaid(center, 100);
        other.setText("30");
        payAndExpectUnpaid(center, 30);
        // Compared with a 0.001 tolerance because the balance is a double.
        assertEquals(20, server.user("13700137002").balance, 0.001);
        // No broadcast with the payment-result action may have been sent, as neither payment
        // completed.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            assertNotEquals("car.power.zhidianwulian.receiver.payresult", sent.getAction());
    }

    private void payAndExpectUnpaid(RechargeCenterActivity center, int amount) throws Exception {
        // Clearing the log first matters: otherwise the 100 round's signing-failure line would
        // satisfy the 30 round's await, and log would return the earlier order.
        ShadowLog.clear();
        click(center.findViewById(R.id.go_pay_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(amount), ((TextView) confirm.findViewById(R.id.jine_id)).getText().toString());
        assertEquals("13700137002", ((TextView) confirm.findViewById(R.id.zhanghao_id)).getText().toString());
        click(confirm.findViewById(R.id.station_input_sure_btn));
        await(() -> log("支付宝订单签名失败") != null);
        // The order line holds the JSON reply after its prefix, so parsing starts at the first
        // '{'; for amount 30 it must contain "totalFee":30.
        String order = log("生成订单是");
        assertTrue(order, order.contains("\"totalFee\":" + amount));
        String tradeno = new JsonParser().parse(order.substring(order.indexOf('{'))).getAsJsonObject()
                .getAsJsonObject("data").get("tradeno").getAsString();
        // The tradeno from the generated order must appear in the signing-failure message, which
        // ties the failure to this order.
        assertTrue(log("支付宝订单签名失败").contains(tradeno));
    }

    /**
     * Returns the first message under the tag that starts with prefix, or null when there is none;
     * the await above relies on that null.
     */
    private static String log(String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("charges_充电"))
            if (item.msg.startsWith(prefix))
                return item.msg;
        return null;
    }
}
