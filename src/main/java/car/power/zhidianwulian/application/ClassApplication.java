/*
 * Application subclass that keeps process-wide state behind a static instance set in onCreate.
 * That state is the open activities that exit finishes before killing the process, the last
 * location and address, a lazily created WeChat API object, and the time used for the
 * double-back-press exit. It also reads the wlan0 MAC address, the app version from PackageManager
 * and the screen height. getInstace returns null until onCreate has run.
 */
package car.power.zhidianwulian.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import car.power.zhidianwulian.view.IToast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用入口：初始化 xUtils，保存打开的页面、当前位置和微信接口
 */
public class ClassApplication extends Application {

    /**
     * 微信开放平台的 AppID（占位）
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Static, so code without a Context can reach the application. It is assigned before xUtils is
     * initialised.
     */
    private static ClassApplication instance;

    /**
     * Activities must call addActivity and removeActivity themselves; exit only finishes the ones
     * listed here.
     */
    private List<Activity> activityList = new ArrayList<>();

    private LatLng latLng;

    private String myLocation = "";

    private IWXAPI iwxapi;

    /**
     * Time in ms of the last back press that showed the hint. It starts at 0, so the first press
     * always only shows the hint.
     */
    private long exitTime = 0;

    public static ClassApplication getInstace() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有页面并结束进程
     */
    public void exit() {
        // The loop walks a copy, because finishing an activity can lead to removeActivity changing
        // the list while it is being iterated.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
        // Killing the process also ends any activities that never registered in the list.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 两秒内连按两次返回键退出应用
     */
    public boolean extidApp(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled. Up events and other keys return false, so the
        // caller's normal handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Presses at 1000 ms and 2500 ms are 1500 apart, so the app exits. Presses at 1000 and
            // 3500 are 2500 apart, so the hint shows again and the window restarts.
            if (System.currentTimeMillis() - exitTime > 2000) {
                IToast.show("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                exit();
            }
            // Both branches consume the event, so the default back action does not also run on the
            // first press.
            return true;
        }
        return false;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * A new LatLng is built on each call. getLatLng returns null until this has been called once.
     */
    public void setLatLng(double latitude, double longitude) {
        latLng = new LatLng(latitude, longitude);
    }

    public void setMyLocation(AMapLocation location) {
        // location must not be null; its address replaces the empty default.
        myLocation = location.getAddress();
    }

    public String getMyLocation() {
        return myLocation;
    }

    public IWXAPI getIWXAPI() {
        // The API object is created and registered with APP_ID on first use only, then reused.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
            iwxapi.registerApp(APP_ID);
        }
        return iwxapi;
    }

    /**
     * 读取 wlan0 的 MAC 地址，读不到时返回空串
     */
    public String getNewMac() {
        try {
            // Only the interface named wlan0 (in any case) is read. If it is absent or the lookup
            // throws, the method falls through to an empty string.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] bytes = networkInterface.getHardwareAddress();
                if (bytes == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A 0x1B
                    // give "0A:1B:" and then lose the trailing colon.
                    mac.append(String.format("%02X:", b));
                }
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public int getAppVersionCode() {
        return getPackageInfo().versionCode;
    }

    public String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // For an unknown package, a fresh PackageInfo gives versionCode 0 and a null
            // versionName.
            return new PackageInfo();
        }
    }

    /**
     * Pixel height from the given context's display metrics.
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
