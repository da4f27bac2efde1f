/*
 * Draws one AMap marker per station group and reports marker taps to a ShowStationInfo listener.
 * setData only stores the data and the car/bike choice; the map changes only when showStationTag
 * runs, which first removes the markers it added last time. Each marker carries its DataBean as
 * its object, and the click listener casts it back.
 */
package car.power.zhidianwulian.util;

import android.app.Activity;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.util.request.bean.MapDisplayBean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的桩群标记：每个桩群一个标记（电动车或自行车图标），点击标记回调显示该桩群
 */
public class StationListQuery {
    private AMap aMap;
    private MapDisplayBean mapDisplayBean;
    /**
     * true picks the car icon and false the bike icon, for every marker drawn in one
     * showStationTag call.
     */
    private boolean selectCarType = true;
    private ShowStationInfo showStationInfo;
    /**
     * Only the markers this class added, kept so the next redraw removes exactly those.
     */
    private List<Marker> markers = new ArrayList<>();

    public StationListQuery(Activity activity, AMap aMap) {
        this.aMap = aMap;
        // Set in the constructor, so it replaces any marker click listener set earlier on this
        // map.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Taps before a listener is set, and markers without an object, are ignored.
                // Returning true marks every tap as handled by this listener.
                if (showStationInfo != null && marker.getObject() != null) {
                    showStationInfo.showInfoView(marker, (MapDisplayBean.DataBean) marker.getObject());
                }
                return true;
            }
        });
    }

    public void setData(MapDisplayBean mapDisplayBean, boolean selectCarType) {
        this.mapDisplayBean = mapDisplayBean;
        this.selectCarType = selectCarType;
    }

    public void setShowStationInfo(ShowStationInfo showStationInfo) {
        this.showStationInfo = showStationInfo;
    }

    /**
     * 去掉上次的标记，按当前数据重新打点
     */
    public void showStationTag() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // With no data the old markers are still removed, leaving no station markers.
        if (mapDisplayBean == null || mapDisplayBean.getData() == null) {
            return;
        }
        for (MapDisplayBean.DataBean group : mapDisplayBean.getData()) {
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(group.getLatitude(), group.getLongtitude()))
                    .title(group.getGroupName())
                    .icon(BitmapDescriptorFactory.fromResource(selectCarType ? R.mipmap.scan_station_type_car : R.mipmap.scan_station_type_bike));
            Marker marker = aMap.addMarker(options);
            marker.setObject(group);
            markers.add(marker);
        }
    }

    public interface ShowStationInfo {
        void showInfoView(Marker marker, MapDisplayBean.DataBean stationInfo);
    }
}
