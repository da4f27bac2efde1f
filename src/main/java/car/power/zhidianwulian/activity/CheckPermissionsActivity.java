/*
 * Base activity that, on the first onResume of each instance, collects the location permissions in
 * needPermissions that are not yet granted and asks for all of them in one request. The flag is
 * cleared before the check, so later resumes skip it even after a denial, until the activity is
 * created again.
 */
package car.power.zhidianwulian.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图页的基类：页面回到前台时检查地图定位需要的权限，缺少的向用户申请一次
 */
public class CheckPermissionsActivity extends BaseAtivity {
    /**
     * Protected and not final, so a subclass can swap in other permissions before onResume runs.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    // 每个页面只申请一次，拒绝后不再反复弹出
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            isNeedCheck = false;
            List<String> needRequest = new ArrayList<>();
            for (String permission : needPermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    needRequest.add(permission);
                }
            }
            // When everything is already granted, no request is made.
            if (!needRequest.isEmpty()) {
                ActivityCompat.requestPermissions(this, needRequest.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
            }
        }
    }
}
