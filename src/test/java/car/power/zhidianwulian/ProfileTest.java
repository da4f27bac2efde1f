/*
 * Drives the profile, head picture, settings and about, message centre and favourite screens under
 * Robolectric against a ChargingServer that is started once for the class and stopped after it.
 * Each test first logs in, or opens home, through the Screens helpers so that UserCache holds a
 * user. It then clicks views, answers dialogs and feeds results back to the screens. It waits with
 * await until the replies from the request threads reach the cache, and checks both the screen and
 * the server's record of the user. Each test uses its own phone number, so the server state of one
 * test cannot affect another.
 */
package car.power.zhidianwulian;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import car.power.zhidianwulian.activity.AboutActivity;
import car.power.zhidianwulian.activity.FavourListActivity;
import car.power.zhidianwulian.activity.HomeActivity;
import car.power.zhidianwulian.activity.MessageActivity;
import car.power.zhidianwulian.activity.MineCenterActivity;
import car.power.zhidianwulian.activity.NearStakeGroupActivity;
import car.power.zhidianwulian.activity.PaiZhao;
import car.power.zhidianwulian.activity.SettingActivity;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.view.ServicesDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static car.power.zhidianwulian.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务 12 到 15：个人资料、头像、设置与关于、消息中心、收藏，对接本机的后端替身
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Shared by every test in the class; it is set in startServer before any test runs and stopped
     * after the last one.
     */
    private static ChargingServer server;
    /**
     * JUnit makes a new instance for each test, so this field reads the application that
     * Robolectric set up for the current test.
     */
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
    public void profileSavesNicknameSexAndBirthdayAndLogoutClearsTheUser() throws Exception {
        // home returns only after the home screen has written the fetched user info into the
        // cache, so the profile below shows the server's defaults for a new user.
        home(server, "13600136001");
        MineCenterActivity profile = Robolectric.buildActivity(MineCenterActivity.class).setup().get();
        assertEquals(Arrays.asList("用户6001", "13600136001", "男", "1990-01-01"), profile(profile));

        // 昵称：空的不发请求，新的由服务端保存
        click(profile.findViewById(R.id.chagne_nick_btn));
        // The nickname dialog reuses the input and confirm ids that other dialogs also use, so it
        // is reached as the latest dialog.
        Dialog nick = ShadowDialog.getLatestDialog();
        EditText name = nick.findViewById(R.id.station_code_view);
        // With an empty name the screen must toast and send nothing. The toast is read from the
        // app's custom layout through toasts().
        name.setText("");
        nick.findViewById(R.id.station_input_sure_btn).performClick();
        assertEquals("请先输入昵称", last(toasts()));
        name.setText("小明");
        nick.findViewById(R.id.station_input_sure_btn).performClick();
        // The save runs on a request thread, so the test polls the cache instead of asserting
        // right after the click.
        await(() -> "小明".equals(UserCache.getUserCache(app).getNickname()));
        assertEquals("小明", server.user("13600136001").nickname);

        // 性别：选女后确定
        click(profile.findViewById(R.id.sex_view));
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.usersix_female_btn).performClick();
        sex.findViewById(R.id.suer_btn).performClick();
        // In this app's data a female choice is stored as sex 2, both in the cache and on the
        // server.
        await(() -> UserCache.getUserCache(app).getUsersex() == 2);
        assertEquals(2, server.user("13600136001").usersex);

        // 生日：日期选择器选定后显示并保存
        click(profile.findViewById(R.id.brithdy_view));
        // The date dialog gives the picker no id, so it is found by a depth-first walk of the
        // dialog's decor view.
        DatePicker picker = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        // DatePicker months are zero-based, so month 4 is May and the expected text is 1995-05-12.
        picker.updateDate(1995, 4, 12);
        ((ViewGroup) picker.getParent()).getChildAt(1).performClick();
        // The label changes at once, before the server replies; the cache and the server are
        // checked afterwards.
        assertEquals("1995-05-12", ((TextView) profile.findViewById(R.id.brithdy_txt)).getText().toString());
        await(() -> "1995-05-12".equals(UserCache.getUserCache(app).getBirthday()));
        assertEquals("1995-05-12", server.user("13600136001").birthday);
        // 再打开个人资料：三项改动都在
        assertEquals(Arrays.asList("小明", "13600136001", "女", "1995-05-12"),
                profile(Robolectric.buildActivity(MineCenterActivity.class).setup().get()));

        // 退出登录：清除缓存的用户并退出
        click(profile.findViewById(R.id.login_out));
        // Logout asks for confirmation first; only the confirm button clears the user.
        ShadowDialog.getLatestDialog().findViewById(R.id.station_input_sure_btn).performClick();
        assertNull(UserCache.getUserCache(app));
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void headPictureScreensCropCameraAndAlbumPicturesAndUploadThem() throws Exception {
        // Only login is needed here, because the head picture flow does not depend on the user
        // info that home fetches.
        login(server, "13600136002");
        // With these permissions already granted, the camera and album buttons start their pickers
        // directly instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 个人资料的头像一栏弹出选图框，它打开头像页
        MineCenterActivity profile = Robolectric.buildActivity(MineCenterActivity.class).setup().get();
        click(profile.findViewById(R.id.head_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.from_paizhao_btn).performClick();
        // start checks that the intent from the choice dialog resolves to PaiZhao through the
        // manifest.
        start(profile, PaiZhao.class);
        // Numbers the uploads so that each of the four rounds writes different bytes; the download
        // check then proves that the latest upload is the one being served.
        int n = 0;
        // Both screens share the button ids and the crop-and-upload flow, so this loop covers 2
        // screens times 2 sources, 4 rounds in all.
        for (Class<? extends Activity> type : Arrays.asList(PaiZhao.class, NearStakeGroupActivity.class)) {
            for (int button : new int[]{R.id.startCameraButton, R.id.choiceFromAlbumButton}) {
                Activity screen = Robolectric.buildActivity(type).setup().get();
                screen.findViewById(button).performClick();
                ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
                Uri picture;
                Intent picked = null;
                if (button == R.id.startCameraButton) {
                    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
                    // The camera returns no data intent; the photo is expected at the FileProvider
                    // uri that the screen put into EXTRA_OUTPUT.
                    picture = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    assertEquals("content://com.zhi_dian.provider/external_cache/image.jpg", picture.toString());
                } else {
                    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
                    picture = Uri.parse("content://media/external/images/media/7");
                    // The album instead returns the chosen uri as the data of the result intent.
                    picked = new Intent().setData(picture);
                }
                // receiveResult delivers the result to the screen's onActivityResult, which should
                // then start the crop.
                shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);

                // 裁剪页经 FileProvider 把结果写进应用的缓存目录
                ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
                assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
                assertEquals(picture, crop.intent.getData());
                Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                assertEquals("content://com.zhi_dian.provider/external_cache/image_output.jpg", output.toString());
                byte[] image = ("cropped head " + ++n).getBytes(StandardCharsets.UTF_8);
                // No crop activity runs under Robolectric, so the test writes the crop output
                // itself. It uses the file named by the output uri's last segment in the external
                // cache dir, which is where that provider path points.
                Files.write(new File(app.getExternalCacheDir(), output.getLastPathSegment()).toPath(), image);
                shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
                // The screen finishes once the upload reply has arrived.
                await(screen::isFinishing);
                assertEquals("编辑头像成功", last(toasts()));
                // The cache must hold exactly the picture URL that the server stored.
                assertEquals(server.user("13600136002").headpic, UserCache.getUserCache(app).getHeadpic());
                // Downloading that URL from the server shows that the cropped bytes were uploaded
                // unchanged.
                try (InputStream in = new URL(server.user("13600136002").headpic).openStream()) {
                    assertArrayEquals(image, in.readAllBytes());
                }
            }
        }

        // 设备上没有裁剪程序：提示，页面不崩溃
        for (Class<? extends Activity> type : Arrays.asList(PaiZhao.class, NearStakeGroupActivity.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            screen.findViewById(R.id.choiceFromAlbumButton).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            // With checking on, starting an activity that nothing resolves throws, which imitates
            // a device without a crop app. The check is switched off again afterwards so later
            // starts are not affected.
            shadowOf(app).checkActivities(true);
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            shadowOf(app).checkActivities(false);
            // This message is read through ShadowToast's text rather than through the custom toast
            // layout that toasts() uses.
            assertEquals("找不到裁剪照片的应用", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void settingsOpenAboutWithVersionAndServiceNumbersAreDialled() throws Exception {
        home(server, "13600136003");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new user has the default nickname and the ordinary member rank.
        assertEquals("用户6003 普通会员", text(settings, R.id.nick_txt) + " " + text(settings, R.id.rank_txt));
        click(settings.findViewById(R.id.about_btn));
        Activity about = start(settings, AboutActivity.class);
        // The about screen shows V followed by the package's versionName as reported by the
        // package manager.
        assertEquals("V" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.version_a)).getText().toString());
        click(about.findViewById(R.id.tel_phone));
        // ACTION_DIAL only opens the dialer with the number filled in, so the screen needs no call
        // permission.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // 侧边菜单的客服电话框
        new ServicesDialog(settings).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.station_input_sure_btn).performClick();
        dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getDataString());
    }

    @Test
    public void messageCentreStoresFetchedMessagesAndDeletesSelectedOnes() throws Exception {
        // 账号又在另一台手机登录：本机取消息的回复不带数据，还没有列表时点删除什么也不做
        UserInfo stale = login(server, "13600136004");  // 新用户有两条欢迎消息
        UserInfo fresh = login(server, "13600136004");
        UserCache.cacheUser(app, stale);
        MessageActivity refused = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Nothing appears that could be awaited, since the adapter stays null, so the test sleeps
        // and then idles to let the refused reply arrive.
        Thread.sleep(300);
        idle();
        click(refused.findViewById(R.id.del_btn));
        // A null adapter shows that no list was built and that the delete click had nothing to act
        // on.
        assertNull(((ListView) refused.findViewById(R.id.message_list)).getAdapter());
        UserCache.cacheUser(app, fresh);
        server.addMessage("13600136004", "充值到账", "您充值的100元已到账");
        Thread.sleep(1100);  // 取消息的时间精确到秒：让已有消息早于这次取的时间
        ListView list = openMessages().findViewById(R.id.message_list);
        // Two welcome messages plus the one just added give 3 rows, with the newest first.
        assertEquals(3, rows(list));
        assertEquals("充值到账", text(list.getAdapter().getView(0, null, list), R.id.title_id));

        // 再次打开：已存的还在，只取上次之后的新消息
        server.addMessage("13600136004", "新消息", "第四条");
        // As before, the sleep keeps the earlier messages behind the second-precision fetch time.
        Thread.sleep(1100);
        MessageActivity messages = openMessages();
        list = messages.findViewById(R.id.message_list);
        // The rows stored earlier stay and only the new message is fetched, giving 4 rows.
        assertEquals(4, rows(list));
        assertEquals("新消息", text(list.getAdapter().getView(0, null, list), R.id.title_id));

        // 删除选中的两条，再打开也不再出现
        click(messages.findViewById(R.id.del_btn));
        // Idling lets the list lay out again in selection mode, so that getChildAt returns rows.
        idle();
        // With rows ordered new message, top-up, then the two welcome messages, selecting
        // positions 0 and 2 removes the new message and one welcome message.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 2);
        click(messages.findViewById(R.id.del_select_btn));
        // 4 rows minus the 2 selected leave 2.
        assertEquals(2, rows(list));
        list = openMessages().findViewById(R.id.message_list);
        assertEquals(Arrays.asList("充值到账", "欢迎使用智电物联"), Arrays.asList(
                text(list.getAdapter().getView(0, null, list), R.id.title_id),
                text(list.getAdapter().getView(1, null, list), R.id.title_id)));
    }

    /**
     * Builds a message screen and waits until its adapter exists, which happens only after the
     * fetch reply has been handled.
     */
    private MessageActivity openMessages() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.message_list);
        await(() -> list.getAdapter() != null);
        return messages;
    }

    @Test
    public void favouriteStationIsListedNavigatedToAndOpenedOnTheMap() throws Exception {
        UserInfo user = login(server, "13600136005");
        String[] done = new String[1];
        // Marks group G1002 as a favourite through the app's own request and waits for any reply
        // before the list is opened.
        HomePageRequest.setGroupFavour(callBack(r -> done[0] = r), 0, "G1002", user);
        await(() -> done[0] != null);
        // A fixed current position lets the row show a distance; the expected text is below 1 km.
        ClassApplication.getInstace().setLatLng(30.2700, 120.1600);

        FavourListActivity favours = openFavours();
        ListView list = favours.findViewById(R.id.order_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("武林广场充电站", text(row, R.id.groupName));
        // The actual distance text is passed as the assertion message so that a failure shows it.
        assertTrue(text(row, R.id.juli_view), text(row, R.id.juli_view).matches("0\\.\\d+KM"));
        row.findViewById(R.id.go_nav_btn).performClick();
        // Starting navigation closes the favourites list and opens the route screen named below.
        assertTrue(favours.isFinishing());
        assertEquals("car.power.zhidianwulian.activity.CustomAmapRouteActivity",
                shadowOf(favours).getNextStartedActivity().getComponent().getClassName());

        // 详情：首页地图打开该桩群
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A running home screen, with location granted, is needed so that the detail button has a
        // map on which to open the group.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newInstance()).setup().get();
        favours = openFavours();
        list = favours.findViewById(R.id.order_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.show_detail_btn).performClick();
        assertTrue(favours.isFinishing());
        View card = home.findViewById(R.id.station_small_info_view);
        // The small station card on home fills in asynchronously once the group is shown.
        await(() -> "武林广场充电站".equals(text(card, R.id.groupName)));
    }

    /**
     * Builds the favourites screen and waits until exactly one row, ignoring footers, has loaded.
     */
    private FavourListActivity openFavours() throws Exception {
        FavourListActivity favours = Robolectric.buildActivity(FavourListActivity.class).setup().get();
        ListView list = favours.findViewById(R.id.order_list);
        await(() -> rows(list) == 1);
        return favours;
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, or null if
     * there is none.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null)
                return find((ViewGroup) child, type);
        }
        return null;
    }

    /**
     * Reads nickname, mobile, sex and birthday in that order, to match the expected lists.
     */
    private static List<String> profile(MineCenterActivity profile) {
        return Arrays.asList(text(profile, R.id.nick_txt), text(profile, R.id.mobile_txt),
                text(profile, R.id.sex_txt), text(profile, R.id.brithdy_txt));
    }

    /**
     * Returns the newest toast text; an empty list throws IndexOutOfBoundsException.
     */
    private static String last(List<String> texts) {
        return texts.get(texts.size() - 1);
    }
}
