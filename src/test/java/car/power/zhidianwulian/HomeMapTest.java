/*
 * Robolectric tests drive the map home screen against a local ChargingServer. setUp starts the
 * server, grants location permissions, seeds a last known GPS fix, logs in, builds HomeActivity
 * and waits for three car-group markers; tearDown stops the server. Each test taps through the
 * screen (markers, cards, detail lists, navigation, favourites, search and nearby dialogs, the
 * drawer and push broadcasts) and checks views, started intents and server state. Helpers read
 * markers from the map's children by content description, space taps out in real time and deliver
 * push broadcasts on the main looper.
 */
package car.power.zhidianwulian;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import car.power.zhidianwulian.activity.CustomAmapRouteActivity;
import car.power.zhidianwulian.activity.FavourListActivity;
import car.power.zhidianwulian.activity.HomeActivity;
import car.power.zhidianwulian.activity.MessageActivity;
import car.power.zhidianwulian.activity.MineMoneyActivity;
import car.power.zhidianwulian.activity.OrderListActivity;
import car.power.zhidianwulian.activity.PaiZhao;
import car.power.zhidianwulian.activity.SettingActivity;
import car.power.zhidianwulian.activity.TestActivity;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.bean.GroupFavourBean;
import car.power.zhidianwulian.util.request.bean.NearStaionInfoBean;
import car.power.zhidianwulian.view.NearbyStakeDialog;
import car.power.zhidianwulian.view.SerachViewDialog;
import car.power.zhidianwulian.view.ArcView;
import chargingstub.ChargingServer;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.MapView;
import com.yinglan.scrolllayout.ScrollLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import static car.power.zhidianwulian.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务 3、4、5、14（新消息提示）、16、18、19：定位后的地图首页、桩群详情、导航、收藏、搜索、附近、侧边菜单、推送，
 * 请求对接本机的后端替身
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    /**
     * Account used for login and also the key for server.user(PHONE) when checking that favourites
     * were stored or removed.
     */
    private static final String PHONE = "13700137000";
    /**
     * Robolectric's application, whose shadow receives the permission grants, the seeded location
     * and the push broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started anew in every setUp and stopped in tearDown, so server-side state such as favourites
     * does not carry from one test to the next.
     */
    private ChargingServer server;
    /**
     * Kept so tests can drive the home screen's lifecycle (pause, resume, destroy) after setup.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The server must be running before login and before the activity is built, since both
        // send requests to it.
        server = ChargingServer.start();
        // Granted before the activity is built, so any permission check made while it is created
        // already sees both location permissions.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // 用户在杭州武林广场附近
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // This fix is later checked in the route start text, which must contain "30.27, 120.16".
        here.setLatitude(30.2700);
        here.setLongitude(120.1600);
        here.setTime(System.currentTimeMillis());
        // Seeding the last known location gives the home screen a position when it is created; the
        // bicycle test clears it to null to delay the first fix.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Login caches the user before the activity exists, so the home screen's first requests
        // carry that user.
        login();
        // setup() takes the activity through create, start and resume before any test step runs.
        controller = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newInstance()).setup();
        home = controller.get();
        // Three markers are the three car groups; the first test asserts their names.
        await(() -> markers().size() == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mapShowsNearbyGroupsAndATappedGroupFillsCardSheetNavigationAndFavourite() throws Exception {
        // A TreeSet is compared with the TreeMap's key set by contents, so marker order does not
        // matter.
        assertEquals(new TreeSet<>(Arrays.asList("西湖文化广场充电站", "武林广场充电站", "湖滨银泰充电站")), markers().keySet());
        tap(home.findViewById(R.id.zidxingche_type_btn));
        // Switching the type button makes the screen query again, so the test waits for a bicycle
        // group before asserting the new set.
        await(() -> markers().containsKey("黄龙体育中心电单车充电棚"));
        assertEquals(new TreeSet<>(Arrays.asList("浙大玉泉校区电单车充电点", "黄龙体育中心电单车充电棚")), markers().keySet());
        // 电单车桩群：卡片显示空闲枪数，“详情”打开电单车详情
        markers().get("黄龙体育中心电单车充电棚").performClick();
        View bikeCard = home.findViewById(R.id.station_zixingche_small_info_view);
        await(() -> "黄龙体育中心电单车充电棚".equals(text(bikeCard, R.id.groupName)));
        assertEquals("空闲桩 7 个", text(bikeCard, R.id.stakeDcIinfo_kongxian));
        bikeCard.findViewById(R.id.show_detail_btn).performClick();
        View bikeDetail = home.findViewById(R.id.station_zixingche_info_detail_view);
        assertEquals(View.VISIBLE, bikeDetail.getVisibility());
        // Switching back to the car type, then waiting until the car markers are back before
        // tapping one.
        tap(home.findViewById(R.id.diandong_type_btn));
        await(() -> markers().containsKey("武林广场充电站"));

        // 点标记：汽车卡片显示桩群（电单车的视图收起），滑动层打开；“详情”切到交直流列表
        markers().get("武林广场充电站").performClick();
        View card = home.findViewById(R.id.station_small_info_view);
        await(() -> "武林广场充电站".equals(text(card, R.id.groupName)));
        assertEquals(View.VISIBLE, card.getVisibility());
        // Showing the car card must hide the bicycle detail opened above.
        assertEquals(View.GONE, bikeDetail.getVisibility());
        // The tapped car group holds two DC piles and one AC pile; the detail tabs below show the
        // same counts.
        assertEquals("直流桩 2 个", text(card, R.id.stakeDcIinfo));
        assertEquals("空闲桩 1 个", text(card, R.id.stakeAcInfo_kongxian));
        ScrollLayout sheet = home.findViewById(R.id.scroll_down_layout);
        assertEquals(ScrollLayout.Status.OPENED, sheet.getCurrentStatus());
        assertEquals(View.VISIBLE, sheet.getVisibility());
        card.findViewById(R.id.show_detail_btn).performClick();
        View detail = home.findViewById(R.id.station_info_detail_view);
        assertEquals(View.VISIBLE, detail.getVisibility());
        ListView piles = detail.findViewById(R.id.stakebygroup_lsit);
        // The pile list starts on the DC tab with 2 rows; tapping the AC tab must shrink it to 1
        // row.
        await(() -> piles.getAdapter() != null && piles.getAdapter().getCount() == 2);
        assertEquals("直流桩2个", text(detail.findViewById(R.id.zhiliu_tab), R.id.totalcount_txt));
        assertEquals("交流桩1个", text(detail.findViewById(R.id.jiaoliu_tab), R.id.totalcount_txt));
        detail.findViewById(R.id.jiaoliu_tab).performClick();
        await(() -> piles.getAdapter().getCount() == 1);

        // 导航：路线页以当前位置为起点、桩群为终点
        detail.findViewById(R.id.nav_btn).performClick();
        // start() asserts the next started intent targets this class, then builds the activity
        // from that same intent so it receives its extras.
        Activity route = start(CustomAmapRouteActivity.class);
        assertTrue(text(route, R.id.route_start_txt).contains("30.27, 120.16"));
        // The end text pairs the group's address with its coordinates 30.2712, 120.1638.
        assertEquals("终点：杭州市下城区武林广场1号地下停车场\n30.2712, 120.1638", text(route, R.id.route_end_txt));

        // 收藏后出现在收藏列表；再点取消收藏
        ImageView favour = detail.findViewById(R.id.favourstatus_id);
        favour.performClick();
        // The server must record group G1002 as a favourite before the icon is checked for the
        // selected drawable.
        await(() -> server.user(PHONE).favourites.contains("G1002"));
        await(() -> shadowOf(favour.getDrawable()).getCreatedFromResId() == R.mipmap.rdio_select);
        // Built only after the server holds the favourite, so its list request returns the group.
        Activity favourites = Robolectric.buildActivity(FavourListActivity.class, FavourListActivity.newInstance()).setup().get();
        ListView list = favourites.findViewById(R.id.order_list);
        // The instanceof check ensures the cast below cannot fail if the adapter still holds items
        // of another type.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && list.getAdapter().getItem(0) instanceof GroupFavourBean.DataBean);
        assertEquals("武林广场充电站", ((GroupFavourBean.DataBean) list.getAdapter().getItem(0)).getGroupName());
        favour.performClick();
        // A second click on the same icon removes the favourite, leaving the server's list empty
        // and the icon back to normal.
        await(() -> server.user(PHONE).favourites.isEmpty());
        await(() -> shadowOf(favour.getDrawable()).getCreatedFromResId() == R.mipmap.rdio_normal);

        // 关闭首页后不再定位
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void bicycleTypeStaysWhenTheFirstFixComesAfterItIsPicked() throws Exception {
        LocationManager locations = app.getSystemService(LocationManager.class);
        // No last known fix, so the type can be switched before any location arrives.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newInstance()).setup().get();
        tap(home.findViewById(R.id.zidxingche_type_btn));
        await(() -> markers().containsKey("黄龙体育中心电单车充电棚"));
        // 定位结果到达后按所选的电单车类型重新查询
        int replies = logged("地图桩群：");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2702);
        here.setLongitude(120.1601);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        await(() -> logged("地图桩群：") > replies);
        // After the fix the map must still list the bicycle groups, not fall back to car groups.
        assertEquals(new TreeSet<>(Arrays.asList("浙大玉泉校区电单车充电点", "黄龙体育中心电单车充电棚")), markers().keySet());
    }

    @Test
    public void searchPicksAStationAndMovesTheMapAndNearbyListsGroupsByDistance() throws Exception {
        tap(home.findViewById(R.id.serach_input_id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.serach_input_id);
        // Searching with an empty box must be refused with a toast and no request.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", toast());
        input.setText("湖滨");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = dialog.findViewById(R.id.serach_list_id);
        await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals("湖滨银泰充电站", text(results.getAdapter().getView(0, null, results), R.id.serach_group_name));
        // The marker is off centre before the result is picked and centred afterwards, so the pick
        // moved the map.
        assertFalse(centred(markers().get("湖滨银泰充电站")));
        shadowOf(results).performItemClick(0);
        assertFalse(dialog.isShowing());
        assertTrue(centred(markers().get("湖滨银泰充电站")));

        // 附近电桩：由近到远，点“详情”在首页打开该桩群
        tap(home.findViewById(R.id.near_stake_list));
        Dialog near = ShadowDialog.getLatestDialog();
        ListView groups = near.findViewById(R.id.group_list_id);
        // Three groups are sorted nearest first from the seeded position 30.27, 120.16.
        await(() -> groups.getAdapter().getCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((NearStaionInfoBean.DataBean) groups.getAdapter().getItem(i)).getGroupName());
        }
        assertEquals(Arrays.asList("武林广场充电站", "西湖文化广场充电站", "湖滨银泰充电站"), names);
        // The detail button of the third row closes the dialog and opens that group's card on the
        // home screen.
        groups.getAdapter().getView(2, null, groups).findViewById(R.id.show_detail_btn).performClick();
        assertFalse(near.isShowing());
        await(() -> "湖滨银泰充电站".equals(text(home.findViewById(R.id.station_small_info_view), R.id.groupName)));

        // 可复用的搜索框：选中一行把行号交给回调
        AtomicInteger picked = new AtomicInteger(-1);
        // The nearby dialog is shown on its own here; its callback only receives the index of the
        // chosen row.
        new NearbyStakeDialog(home, new NearbyStakeDialog.SerachResultCallBack() {
            @Override
            public void onResult(int position) {
                picked.set(position);
            }

            @Override
            public void cancel() {
            }
        }).show();
        Dialog nearby = ShadowDialog.getLatestDialog();
        ((EditText) nearby.findViewById(R.id.serach_input_id)).setText("武林");
        ((EditText) nearby.findViewById(R.id.serach_input_id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView rows = nearby.findViewById(R.id.serach_list_id);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("武林广场充电站", text(rows.getAdapter().getView(0, null, rows), R.id.serach_group_name));
        shadowOf(rows).performItemClick(0);
        // Index 0 is the only row, the single match for the search.
        assertEquals(0, picked.get());
        assertFalse(nearby.isShowing());
    }

    @Test
    public void sideMenuOpensEachScreenAndAPushShowsTheBadgeOnlyInForeground() throws Exception {
        tap(home.findViewById(R.id.hear_img));
        DrawerLayout drawer = home.findViewById(R.id.id_drawerLayout);
        // 抽屉在绘制时滑出
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(Gravity.LEFT); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        View menu = home.getSupportFragmentManager().findFragmentById(R.id.fragment_leftmenu).getView();
        // Insertion order decides the click order; each click is matched to the next intent in
        // turn.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.mine_money_view, MineMoneyActivity.class);
        screens.put(R.id.mine_order_view, OrderListActivity.class);
        screens.put(R.id.msg_center_view, MessageActivity.class);
        screens.put(R.id.setting_view, SettingActivity.class);
        screens.put(R.id.favour_view, FavourListActivity.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            menu.findViewById(screen.getKey()).performClick();
            // getNextStartedActivity consumes the intent, so the next loop pass sees only the
            // intent from its own click.
            assertEquals(screen.getValue().getName(), resolve(shadowOf(home).getNextStartedActivity()));
        }
        menu.findViewById(R.id.hear_img).performClick();
        // The avatar in the menu starts the photo screen for a result, hence the for-result
        // intent.
        assertEquals(PaiZhao.class.getName(), resolve(shadowOf(home).getNextStartedActivityForResult().intent));
        menu.findViewById(R.id.services_center_view).performClick();
        // The service centre entry opens a dialog instead of starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 推送：首页在前台时显示新消息提示，点开进入消息中心；不在前台时不提示
        View badge = home.findViewById(R.id.show_new_msg_btn);
        assertEquals(View.GONE, badge.getVisibility());
        push();
        assertEquals(View.VISIBLE, badge.getVisibility());
        tap(badge);
        assertEquals(MessageActivity.class.getName(), resolve(shadowOf(home).getNextStartedActivity()));
        assertEquals(View.GONE, badge.getVisibility());
        // Pausing, pushing and resuming shows the badge stays hidden when a message arrives while
        // the screen is not in the foreground.
        controller.pause();
        push();
        controller.resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void developerScreensOpen() {
        // Each developer screen must build and inflate its custom view: a map view for one, an arc
        // view for the other.
        Activity test = Robolectric.buildActivity(TestActivity.class, TestActivity.newInstance()).setup().get();
        assertTrue(test.findViewById(R.id.map) instanceof MapView);
        Activity arc = Robolectric.buildActivity(car.power.zhidianwulian.activity.Test.class,
                car.power.zhidianwulian.activity.Test.newInstance()).setup().get();
        assertTrue(arc.findViewById(R.id.yuanhu) instanceof ArcView);
    }

    @Test
    public void searchBoxesShownAgainListResultsAndKeepThemWhenALaterSearchIsRefused() throws Exception {
        // A one-element array lets the anonymous callback store the latitude for the assertion at
        // the end.
        double[] place = new double[1];
        AtomicInteger picked = new AtomicInteger(-1);
        SerachViewDialog search = new SerachViewDialog(home, new SerachViewDialog.SerachResultCallBack() {
            @Override
            public void onResult(double latitude, double longtitude) {
                place[0] = latitude;
            }

            @Override
            public void cancel() {
            }
        });
        NearbyStakeDialog nearby = new NearbyStakeDialog(home, new NearbyStakeDialog.SerachResultCallBack() {
            @Override
            public void onResult(int position) {
                picked.set(position);
            }

            @Override
            public void cancel() {
            }
        });
        // 同一个搜索框再次打开：结果列在新的列表里
        search.show();
        // The first search runs in the dialog's first showing; after dismiss and show, a new
        // search must fill the list again with exactly one row.
        search(ShadowDialog.getLatestDialog(), "湖滨");
        search.dismiss();
        search.show();
        Dialog places = ShadowDialog.getLatestDialog();
        assertEquals(1, rows(search(places, "武林")));
        nearby.show();
        search(ShadowDialog.getLatestDialog(), "湖滨");
        nearby.dismiss();
        nearby.show();
        Dialog groups = ShadowDialog.getLatestDialog();
        assertEquals(1, rows(search(groups, "武林")));

        // 登录失效后再搜：服务端拒绝，列出的结果不变，点行交出这一行
        UserInfo user = UserCache.getUserCache(app);
        user.setToken("expired");
        UserCache.cacheUser(app, user);
        shadowOf(search(places, "湖滨")).performItemClick(0);
        // 30.2712 is the latitude of the earlier search's result, so the refused search left the
        // previous rows in the list.
        assertEquals(30.2712, place[0], 1e-6);
        shadowOf(search(groups, "湖滨")).performItemClick(0);
        assertEquals(0, picked.get());
    }

    /** 在搜索框里搜索，等到应答，交出结果列表 */
    private static ListView search(Dialog dialog, String key) throws Exception {
        EditText input = dialog.findViewById(R.id.serach_input_id);
        // The count of matching log lines is taken before searching, so the wait ends on this
        // reply even when the server refuses it.
        int before = logged("搜");
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> logged("搜") > before);
        return dialog.findViewById(R.id.serach_list_id);
    }

    /** 经后端替身登录（验证码、登录），缓存用户 */
    private void login() throws Exception {
        Screens.login(server, PHONE);
    }

    /** xUtils 的 @Event 忽略距上次点击不到 300 ms（真实时间）的点击：像用户一样隔一会儿再点 */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(300);
        view.performClick();
    }

    private void push() {
        // Sends the push message-received action with a message text and an empty JSON extra, then
        // idles the main looper so registered receivers run before the caller asserts.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "充电已完成").putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 地图上的桩群标记，按名称 */
    private Map<String, View> markers() {
        // Only children with a content description count as markers; the TreeMap sorts them by
        // name, and a repeated name keeps the later child.
        ViewGroup map = home.findViewById(R.id.map);
        Map<String, View> markers = new TreeMap<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child.getContentDescription() != null) {
                markers.put(child.getContentDescription().toString(), child);
            }
        }
        return markers;
    }

    /** 标记的底边中点落在地图中心 */
    private boolean centred(View marker) {
        View map = home.findViewById(R.id.map);
        // Compares the marker's bottom-centre with the map centre within 1 px; for a 1000x800 map
        // and a 40x60 marker that needs translation 480 by 340.
        return Math.abs(marker.getTranslationX() + marker.getMeasuredWidth() / 2f - map.getWidth() / 2f) < 1
                && Math.abs(marker.getTranslationY() + marker.getMeasuredHeight() - map.getHeight() / 2f) < 1;
    }

    private Activity start(Class<? extends Activity> type) {
        // The started intent is consumed here, so a second call looks at the next intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
