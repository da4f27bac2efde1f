/*
 * Route screen that reads the AmapNaviParams placed in the launching intent and shows its start
 * and end points, each as a name plus latitude and longitude. xUtils injects the layout and both
 * TextViews and routes the back button's click to clicks, which only finishes the activity.
 */
package car.power.zhidianwulian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import car.power.zhidianwulian.R;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 导航路线页：显示导航组件传来的起点和终点
 */
@ContentView(R.layout.custom_amap_route_layout)
public class CustomAmapRouteActivity extends BaseAtivity {

    @ViewInject(R.id.route_start_txt)
    TextView route_start_txt;
    @ViewInject(R.id.route_end_txt)
    TextView route_end_txt;

    @Event({R.id.back_btn})
    private void clicks(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to run before the setText calls below, or the two TextView fields are
        // still null.
        x.view().inject(this);
        super.onCreate(savedInstanceState);
        AmapNaviParams params = (AmapNaviParams) getIntent().getSerializableExtra(AmapNaviPage.EXTRA_PARAMS);
        // Without navigation params, both labels keep their layout text.
        if (params != null) {
            route_start_txt.setText("起点：" + showPoi(params.getStart(), "我的位置"));
            route_end_txt.setText("终点：" + showPoi(params.getEnd(), ""));
        }
    }

    /**
     * 名称（为空时用默认名称）加经纬度
     */
    private String showPoi(Poi poi, String defaultName) {
        // A null point returns the default name alone, so a missing start reads "我的位置" and a
        // missing end leaves only the label.
        if (poi == null) {
            return defaultName;
        }
        String name = poi.getName() == null || poi.getName().isEmpty() ? defaultName : poi.getName();
        if (poi.getCoordinate() == null) {
            return name;
        }
        // A point named Station A at 30.5, 114.3 gives "Station A", a newline, then "30.5, 114.3".
        return name + "\n" + poi.getCoordinate().latitude + ", " + poi.getCoordinate().longitude;
    }
}
