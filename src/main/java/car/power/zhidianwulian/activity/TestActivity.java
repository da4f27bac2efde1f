/*
 * Screen with an AMap map view and a drawer layout whose content slides along with an opening
 * drawer. onCreate binds the map and the drawer before installing the drawer listener, and each
 * lifecycle callback is passed on to the map view.
 */
package car.power.zhidianwulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import car.power.zhidianwulian.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.nineoldandroids.view.ViewHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.test_layout)
public class TestActivity extends AppCompatActivity {

    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.testactivity");
        intent.putExtras(new Bundle());
        return intent;
    }

    private Context mContext;
    private DrawerLayout mDrawerLayout;
    /**
     * Map controller, taken from the map view after the view has been created.
     */
    protected AMap aMap = null;
    private MapView mapView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mapView = (MapView) findViewById(R.id.map);
        // The map view must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        if (mapView != null) { // 防止地图对象为空
            aMap = mapView.getMap();
        }
        mContext = this;
        initViews();
        initData();
        initEvent();
    }

    private void initViews() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);
    }

    private void initEvent() {
        //设置 侧滑菜单打开 关闭监听
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Log.w("onDrawerSlide", "slideOffset=" + slideOffset);
                //内容布局
                View content = mDrawerLayout.getChildAt(0);

                if (drawerView.getTag().equals("LEFT")) {
                    // The left drawer fades in from 0.6 to full opacity, e.g. offset 0.5 gives
                    // 0.8, and pushes the content right by the same fraction of the drawer's
                    // width.
                    ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (slideOffset));
                    ViewHelper.setTranslationX(content,
                            drawerView.getMeasuredWidth() * slideOffset);
                    content.invalidate();
                } else {
                    // Any other drawer pushes the content left by its width times the offset.
                    ViewHelper.setTranslationX(content,
                            -drawerView.getMeasuredWidth() * slideOffset);
                    content.invalidate();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerView.getTag().equals("LEFT");
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 打开侧滑菜单
     */
    public void OpenLeftMenu() {
        // Opens the left drawer and unlocks it so it can also be swiped.
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    private void initData() {

    }

    // The map view gets each lifecycle call forwarded, so it pauses, resumes, saves and releases.
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
