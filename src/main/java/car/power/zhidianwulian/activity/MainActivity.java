/*
 * Runs the launch screen and decides where the app goes next. With no network, onCreate exits the
 * app after 2 seconds. Otherwise requestPermission asks for four permissions, and once all are
 * granted, dologin schedules jumpLoginRunnable for 3 seconds later. Both runnables send a message
 * to the jump handler, which either exits the app or calls checkLogin. With a cached user id, an
 * auto-login request is posted and doLoginCallBack opens HomeActivity on success, clears the cache
 * and exits on rejection, or opens LoginActivity on an unreadable reply. Without a cached user id,
 * LoginActivity opens directly.
 */
package car.power.zhidianwulian.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.ExampleUtil;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.bean.LoginResultBean;
import car.power.zhidianwulian.util.request.connect.RequestUtils;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.IToast;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseAtivity {
    /**
     * Used only to post the two runnables after a delay; the actual work happens in the jump
     * handler they send to.
     */
    Handler mHandler = new Handler();
    /**
     * Values placed in Message.arg1 so that jump can tell an exit apart from a login check. They
     * are separate from AUTO_LOGIN_CODE, which is a request code.
     */
    private final int JUMPLOGIN = 1;
    private final int EXITAPP = 2;

    /**
     * Posted with a 2-second delay in three cases: no network, a permission refused for good, and
     * a rejected auto-login. The delay leaves time for the toast shown just before.
     */
    Runnable exitRunable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.arg1 = EXITAPP;
            jump.sendMessage(msg);
        }
    };

    Runnable jumpLoginRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.arg1 = JUMPLOGIN;
            jump.sendMessage(msg);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on that same thread.
     */
    Handler jump = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == EXITAPP) {
                ClassApplication.getInstace().exit();
            } else if (msg.arg1 == JUMPLOGIN) {
                // When checkLogin returns true, the screen stays open until the auto-login reply
                // decides what comes next.
                if (!checkLogin()) {
                    startActivity(LoginActivity.newInstance());
                    finish();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        if (!ExampleUtil.isConnected(this)) {
            IToast.show("请先连接网络再使用");
            mHandler.postDelayed(exitRunable, 2000);
        } else {
            requestPermission();
        }
    }

    /**
     * Returns true as soon as the request is sent, not when it succeeds; the outcome arrives later
     * in requestCallBack.
     */
    private boolean checkLogin() {
        UserInfo userInfo = UserCache.getUserCache(this);
        // Only a non-empty cached user id counts as logged in; the other cached fields are not
        // checked here.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            // 已经登入，请求token，判断是否需要重新登入
            String user = userInfo.getUserId();
            JsonObject json = new JsonObject();
            json.addProperty("userId", user);
            json.addProperty("mac", ClassApplication.getInstace().getNewMac());
            json.addProperty("versionCode", ClassApplication.getInstace().getAppVersionCode());
            String url = "https://app.charging.example/phone/sysapi/user/autologin.p";
            String param = json.toString();
            RequestUtils.sendPost(requestCallBack, null, param, url, AUTO_LOGIN_CODE);
            return true;
        } else {
            // 未登入，则直接登入
            return false;
        }
    }

    /**
     * Request code for the auto-login post; requestSuccess ignores replies carrying any other
     * code.
     */
    private final int AUTO_LOGIN_CODE = 0;

    RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestcode, Object response) {
            if (requestcode == AUTO_LOGIN_CODE) {
                doLoginCallBack(response.toString());
            }
        }

        @Override
        public void requestFiald(int requestcode, Object response) {
            // A failed auto-login is handled like an unreadable reply and leads to the login screen.
            IToast.show(getResources().getString(R.string.action_error_plase_login_agin));
            startActivity(LoginActivity.newInstance());
            finish();
        }
    };

    /**
     * 登入请求返回
     *
     * @param result
     */
    private void doLoginCallBack(String result) {
        Log.e("charges_充电", "登录结果：     ");
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("resultCode")) {
                // A resultCode of 0 means the server accepted the cached user. The fresh data it
                // returns replaces the cached UserInfo.
                if (object.getInt("resultCode") == 0) {
                    // 保存用户信息
                    Type type = new TypeToken<LoginResultBean>() {
                    }.getType();
                    LoginResultBean bean = gson.fromJson(result, type);
                    // If the bean has no data object, getData() returns null and the next call
                    // throws; the catch then sends the user to LoginActivity.
                    if (bean != null && bean.getResultCode() == 0) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setIconUrl(bean.getData().getIconUrl());
                        userInfo.setIsNew(bean.getData().getIsNew());
                        userInfo.setToken(bean.getData().getToken());
                        userInfo.setUserId(bean.getData().getUserId());
                        userInfo.setUserStatus(bean.getData().getUserStatus());
                        userInfo.setUserType(bean.getData().getUserType());
                        UserCache.cacheUser(this, userInfo);
                        startActivity(HomeActivity.newInstance());
                        finish();
                    }
                } else {
                    // 返回失败
                    if (object.has("msg")) {
                        // A fixed text is shown instead of the server's msg, and only when a msg
                        // field is present. The cache is cleared and the app exits either way.
                        IToast.show("请重新登录");
                    }
                    // With the cache cleared, checkLogin finds no user id on the next launch and
                    // sends the user to LoginActivity.
                    UserCache.clear(this);
                    // 退出app
                    mHandler.postDelayed(exitRunable, 2000);
                }
            } else {
                // A reply without resultCode is not treated as a rejection: the cache is kept and
                // the login screen opens.
                IToast.show(getResources().getString(R.string.action_error_plase_login_agin));
                startActivity(LoginActivity.newInstance());
                finish();
            }
        } catch (Exception e) {
            Log.e("charges_充电", "--------------->", e);
            IToast.show(getResources().getString(R.string.action_error_plase_login_agin));
            startActivity(LoginActivity.newInstance());
            finish();
        }
    }

    /**
     * 申請權限
     */
    private void requestPermission() {
        // All four permissions must already be granted to go on; if any one is missing, all four
        // are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            dologin();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored here.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // Empty results, which happen when the request is interrupted, and any single denial
            // both ask for all four permissions again. The app does not go on until every one is
            // granted; a permission denied for good is refused at once, so the app exits then.
            if (grantResults.length == 0) {
                requestPermission();
                return;
            } else {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // After a denial, shouldShowRequestPermissionRationale returns false when
                        // the system will no longer show the prompt. Asking again would get an
                        // instant refusal, so the app exits instead.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            IToast.show("请在设置中允许所需权限后再使用");
                            mHandler.postDelayed(exitRunable, 2000);
                            return;
                        }
                        // The first denied entry decides what happens, and the loop ends there.
                        // For example, results of granted, denied, granted, granted cause one new
                        // request for all four permissions.
                        requestPermission();
                        return;
                    }
                }
            }

            // Reached only when every entry in grantResults is granted.
            dologin();
        }
    }

    /**
     * 判断是否需要登录
     */
    private void dologin() {
        // The 3-second delay keeps the launch screen visible before the login check runs in the
        // jump handler.
        mHandler.postDelayed(jumpLoginRunnable, 3000);
    }
}
