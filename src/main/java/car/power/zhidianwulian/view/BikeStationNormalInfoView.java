/*
 * Shows a compact card for one bike station group: name, address, distance, free fast stakes and
 * charge price. It can also refresh the matching map marker's snippet and icon. showInfo stores
 * the detail and fills the views only when the result code is 0 and the data is present. It then
 * wires the navigation and detail buttons to one shared listener. Navigation routes from the app's
 * current location to the group; the detail button calls a ShowDetailInterface supplied by the
 * owner.
 */
package car.power.zhidianwulian.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.CustomAmapRouteActivity;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.request.bean.StakeGroupDetail;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.google.gson.Gson;

public class BikeStationNormalInfoView extends LinearLayout {
    Context ctx;
    TextView groupName;
    TextView juli_view;
    TextView groupAddress;
    TextView stakeDcIinfo_kongxian;
    TextView groupPrice;
    /**
     * Owner callback for the detail button; while it is null, that button does nothing.
     */
    ShowDetailInterface showDetailInterface;
    /**
     * Replaced on each showInfo call and read at click time, so the navigation button always
     * targets the latest group.
     */
    StakeGroupDetail stakeGroupDetail;
    Gson gson = new Gson();
    LatLng selfLatLng;
    LatLng targetLatLng;
    /**
     * One listener dispatches on view id. It is attached only after a successful showInfo, so
     * before that the buttons have no handler.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.go_nav_btn:
                    targetLatLng = new LatLng(stakeGroupDetail.getData().getLatitude(), stakeGroupDetail.getData().getLongtitude());
                    AmapNaviParams naviParams = new AmapNaviParams(new Poi(ClassApplication.getInstace().getMyLocation(), ClassApplication.getInstace().getLatLng(), ""),null, new Poi(stakeGroupDetail.getData().getGroupAddress(), targetLatLng, ""), AmapNaviType.DRIVER);

                    // 使用导航组件
                    AmapNaviPage.getInstance().showRouteActivity(ctx, naviParams,null, CustomAmapRouteActivity.class);
                    break;
                case R.id.show_detail_btn:
                    if (showDetailInterface != null) {
                        // The call carries an empty id, so it passes nothing about the group.
                        showDetailInterface.showDetai("");
                    }
                    break;
            }
        }
    };


    public BikeStationNormalInfoView(Context context) {
        super(context);
        initView(context);
    }

    public BikeStationNormalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public BikeStationNormalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }
    /**
     * Inflates into this LinearLayout as parent; a failing lookup leaves the later fields null and
     * is only logged.
     */
    private void initView(Context context) {
        try {
            ctx = context;
            Log.e("TAG", "------>显示电站基本信息");
            LayoutInflater.from(context).inflate(R.layout.bike_station_normal_view, this);
            groupName = findViewById(R.id.groupName);
            juli_view = findViewById(R.id.juli_view);
            groupAddress = findViewById(R.id.groupAddress);
            stakeDcIinfo_kongxian = findViewById(R.id.stakeDcIinfo_kongxian);
            groupPrice = findViewById(R.id.groupPrice);
        } catch (Exception e) {
            Log.e("charges_充电", "失败---------", e);
        }
    }

    /**
     * marker may be null. stakeGroup may not, since its result code is read at once. A nonzero
     * code or null data returns early and keeps the previous text and listeners.
     */
    public void showInfo( Marker marker,final StakeGroupDetail stakeGroup){
        this.stakeGroupDetail=stakeGroup;
        if (stakeGroup.getResultCode() == 0) {
            if(stakeGroup.getData()==null){
                return;
            }
            groupName.setText(stakeGroup.getData().getGroupName());
            groupAddress.setText("地址："+stakeGroup.getData().getGroupAddress());
            juli_view.setText(stakeGroup.getData().getCalDistanceDesc());
            // The free fast-stake count is shown in green through Html.fromHtml.
            stakeDcIinfo_kongxian.setText(Html.fromHtml("空闲桩 <font color = '#1AAD19'>" + stakeGroup.getData().getStakeDcFree() + "</font> 个"));
            groupPrice.setText(stakeGroup.getData().getGroupChargePrice()+"");
            Log.e("TAG","显示基本信息了--------------");

            if (marker != null){
                try {
                    MarkerOptions ops = marker.getOptions();
                    // Snippet format is fast free/total then slow free/total, so 2 of 4 fast and 1
                    // of 3 slow free gives "快2/4 慢1/3".
                    ops.snippet("快"+stakeGroup.getData().getStakeDcFree()+"/"+stakeGroup.getData().getStakeDc()+" 慢"+stakeGroup.getData().getStakeAcFree()+"/"+stakeGroup.getData().getStakeAc());
                    // The icon is rendered from a view labelled with the two free counts joined in
                    // one expression. Any failure here is logged and leaves the marker unchanged.
                    ops.icon(BitmapDescriptorFactory.fromView(getMyView((stakeGroup.getData().getStakeDcFree()+stakeGroup.getData().getStakeAcFree())+"", R.mipmap.blue_yuan)));
                    marker.setMarkerOptions(ops);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("更新锚点出错", e.getLocalizedMessage());
                }
            }
            // Listeners are attached only on this success path.
            findViewById(R.id.go_nav_btn).setOnClickListener(onClickListener);
            findViewById(R.id.show_detail_btn).setOnClickListener(onClickListener);

        }

    }
    /**
     * Inflates the marker layout with no parent, sets the given drawable as the tag background and
     * the text as its label, for use as a bitmap source.
     */
    private View getMyView(String num, int drawableID) {
        View v = LayoutInflater.from(ctx).inflate(
                R.layout.mymarker, null);
        v.findViewById(R.id.station_type_tag).setBackgroundResource(drawableID);

        TextView count = (TextView) v.findViewById(R.id.tag_id);
        count.setText(num );

        return v;
    }
    public interface ShowDetailInterface {
        public void showDetai(String id);
    }

    public ShowDetailInterface getShowDetailInterface() {
        return showDetailInterface;
    }

    public void setShowDetailInterface(ShowDetailInterface showDetailInterface) {
        this.showDetailInterface = showDetailInterface;
    }
}
