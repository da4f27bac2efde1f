/*
 * Runs the home map screen and hangs the app's other entry points on it. onCreate takes the map
 * from the map view, links the push alias to the cached user, and refreshes that user's profile.
 * It then builds the charging panel, sets the drawer listener and registers a local and a global
 * broadcast receiver, and these are unregistered in onDestroy. Clicks open the search dialog, the
 * message list, the left drawer, or the QR scanner after a camera permission check. The scan
 * result comes back through onActivityResult into a ScanStationResultView. Pushed broadcasts
 * refresh the header avatar, open a station group, or reload the charging state.
 */
package car.power.zhidianwulian.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.fragment.MainMenuLeftFragment;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.UserInfoResultBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.util.request.connect.Xutils;
import car.power.zhidianwulian.view.ChargeView;
import car.power.zhidianwulian.view.ScanStationResultView;
import car.power.zhidianwulian.view.SerachViewDialog;
import car.power.zhidianwulian.zxing.android.CaptureActivity;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.nineoldandroids.view.ViewHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_home)
public class HomeActivity extends HomeMapActivity {
    @ViewInject(R.id.id_drawerLayout)
    private DrawerLayout mDrawerLayout;
    @ViewInject(R.id.hear_img)
    private ImageView hear_img;
    @ViewInject(R.id.serach_view)
    private View serach_view;
    MainMenuLeftFragment leftMenuFragment;

    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.homeactivity");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mMapView.onCreate(savedInstanceState);
        if (mMapView != null) {
            // aMap is taken from the map view here, before any of the methods below use it.
            aMap = mMapView.getMap();
        }
        TAG = "定位测试";
        userInfo = UserCache.getUserCache(HomeActivity.this);
        if (userInfo != null) {
            // Sequence number 1 and the user's id register the push alias, so pushes can be aimed
            // at this user.
            JPushInterface.setAlias(HomeActivity.this, 1, userInfo.getUserId());
            // Login and auto-login both open this screen; the profile fills the cached user.
            HomePageRequest.getUserInfo(userInfoCallBack, 0, userInfo);
        }
        getStartLocation();
        createChargeView();
        showPowerInfoStation();
        initEvent();
        // 注册消息收听者
        registerMessageReceiver();
        // Registers the global receiver; onDestroy unregisters it.
        registerPayResultReceiver();
        initView();
    }

    @Event({R.id.close_station_info_normal_btn, R.id.serach_input_id, R.id.show_new_msg_btn, R.id.hear_img, R.id.saoma_chongdian_btn})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.serach_input_id:
                // The search bar stays hidden while the dialog is open; only the dialog's cancel
                // makes it visible again.
                serach_view.setVisibility(View.INVISIBLE);
                new SerachViewDialog(mActivity, serachResultCallBack).show();
                break;
            case R.id.show_new_msg_btn:
                startActivity(MessageActivity.newInstance());
                // The new-message button is hidden as soon as the message list is opened.
                show_new_msg_btn.setVisibility(View.GONE);
                break;
            case R.id.close_station_info_normal_btn:
                mScrollLayout.setToExit();
                break;
            case R.id.hear_img:
                OpenLeftMenu();
                break;
            case R.id.saoma_chongdian_btn:
                // 扫码充电
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    goScan();
                }
                break;
        }
    }

    SerachViewDialog.SerachResultCallBack serachResultCallBack = new SerachViewDialog.SerachResultCallBack() {
        @Override
        public void onResult(double lat, double lon) {
            // changeLatLng moves the map centre to the picked place and keeps the current zoom.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lon)));
        }

        @Override
        public void cancel() {
            serach_view.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        // The local receiver is removed before super.onDestroy; the global one is removed after
        // it, through unregisterPayResultReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
        unregisterPayResultReceiver();
    }

    /**
     * Static so code outside this activity can read it without an instance; it is true only
     * between onResume and onPause.
     */
    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // The charging state is fetched again on every resume, not only when the screen is
        // created.
        chargeView.getChargeIngInfo();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array counts as a refusal, as for an interrupted permission
                // request.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    Toast.makeText(this, "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:

        }
    }

    private void goScan() {
        // The scanner's result returns to onActivityResult under REQUEST_CODE_SCAN.
        startActivityForResult(CaptureActivity.newInstance(), REQUEST_CODE_SCAN);
    }

    private static final int REQUEST_CODE_SCAN = 0x0000;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The scanned text sits under DECODED_CONTENT_KEY; a cancelled scan or a
                        // null intent does nothing.
                        String content = data.getStringExtra(DECODED_CONTENT_KEY);
                        // The result view is created on the first scan and reused by later scans.
                        if (charginePileView == null) {
                            charginePileView = new ScanStationResultView(mActivity);
                        }
                        charginePileView.open(content);
                    }
                }

                break;
            default:
                break;

        }
    }

    ScanStationResultView charginePileView;

    /**
     * 充电界面的创建
     */
    private void createChargeView() {
        // The guard adds the charging panel to the activity only once, but its charging info is
        // fetched on every call.
        if (chargeView == null) {
            chargeView = new ChargeView(this);
            chargeView.addContentViewToActivity();
        }
        chargeView.getChargeIngInfo();
    }

    /**
     * 创建事件
     */
    private void initEvent() {
        // 侧边栏
        leftMenuFragment = (MainMenuLeftFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_leftmenu);
        // The listener fades the left drawer and the charging panel against each other, and slides
        // the content for any other drawer.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Log.w("onDrawerSlide", "slideOffset=" + slideOffset);
                View mContent = mDrawerLayout.getChildAt(0);
                float scale = 1 - slideOffset;
                // Every drawer view must carry a tag, because getTag() is dereferenced without a
                // null check; the left one is tagged "LEFT".
                if (drawerView.getTag().equals("LEFT")) {
                    // The drawer alpha runs from 0.6 to 1 while the charging panel fades from 1 to
                    // 0; at offset 0.5 both come to 0.8 and 0.5.
                    float leftScale = slideOffset * 0.4F + 0.6F;
                    ViewHelper.setAlpha(drawerView, leftScale);
                    mContent.invalidate();
                    chargeView.setAlpha(scale);
                } else {
                    // The content moves left by drawer width times offset; a 300 px drawer at
                    // offset 0.5 shifts it by -150 px.
                    ViewHelper.setTranslationX(mContent,
                            -drawerView.getMeasuredWidth() * slideOffset);
                    mContent.invalidate();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (drawerView.getTag().equals("LEFT")) {
                    // The charging panel is hidden only when the left drawer opens, and
                    // onDrawerClosed shows it again for any drawer.
                    chargeView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                chargeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    public void OpenLeftMenu() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
        // The drawer is left unlocked after opening or closing it, so swipes still work.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    public void closeLeftMenu() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    @Override
    protected void initView() {
        // The user is re-read from the cache each time, so the avatar follows whatever the profile
        // callback or the pay-result broadcast last stored.
        userInfo = UserCache.getUserCache(this);
        if (station_info_detail_view != null) {
            station_info_detail_view.setActivity(HomeActivity.this);
            station_zixingche_info_detail_view.setActivity(HomeActivity.this);
        }
        if (userInfo != null) {
            Xutils.getInstance().bindCircularImage(hear_img,
                    userInfo.getHeadpic(), true, 25, R.mipmap.oval, R.mipmap.oval);
        }
        // The check covers a call made before initEvent has looked up the left menu fragment.
        if (leftMenuFragment != null) {
            leftMenuFragment.initView();
        }
    }

    RequestCallBack userInfoCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object data) {
            UserInfoResultBean bean = gson.fromJson(data.toString(), UserInfoResultBean.class);
            // Only result code 0 copies the profile onto the cached user, saves it with cacheUser
            // and redraws through initView.
            if (bean != null && bean.getResultCode() == 0) {
                UserInfoResultBean.DataBean profile = bean.getData();
                userInfo.setIconUrl(profile.getHeadpic());
                userInfo.setNickname(profile.getNickname());
                userInfo.setPhone(profile.getPhone());
                userInfo.setUsersex(profile.getUsersex());
                userInfo.setBirthday(profile.getBirthday().toString());
                userInfo.setBalance(profile.getBalance());
                userInfo.setRankName(profile.getRankName());
                UserCache.cacheUser(mContext, userInfo);
                initView();
            }
        }

        @Override
        public void requestFiald(int requestCode, Object data) {
        }
    };

    //订单状态推送处理的类
    private PayResultReceiver receiver = new PayResultReceiver();

    /**
     * The receiver is registered globally for three actions, and onReceive tells them apart by
     * action string.
     */
    public void registerPayResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("car.power.zhidianwulian.receiver.payresult");
        filter.addAction("car.power.zhidianwulian.receiver.open_group_info");
        filter.addAction("car.power.zhidianwulian.receiver.reloadcharging");
        registerReceiver(receiver, filter);
    }

    public void unregisterPayResultReceiver() {
        unregisterReceiver(receiver);
    }

    /**
     * Handles the three actions registered above on this activity's state.
     */
    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("car.power.zhidianwulian.receiver.payresult".equals(intent.getAction())) {
                userInfo = UserCache.getUserCache(mContext);
                initView();
            } else if ("car.power.zhidianwulian.receiver.open_group_info".equals(intent.getAction())) {
                String stakeGroupId = intent.getStringExtra("stakeGroupId");
                // A missing stakeType reads as -1 and is passed on unchanged with the group id.
                int stakeType = intent.getIntExtra("stakeType", -1);
                loadStakeGroupInfo(stakeGroupId, stakeType);
            } else if ("car.power.zhidianwulian.receiver.reloadcharging".equals(intent.getAction())) {
                chargeView.getChargeIngInfo();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the application's extidApp consumes are reported as handled; every other key
        // returns false without going through super.onKeyDown.
        if (ClassApplication.getInstace().extidApp(keyCode, event)) {
            return true;
        }
        return false;
    }

}
