/*
 * Fills a charging-station info panel from a StakeGroupDetail and connects it to the AMap map and
 * navigation. Each constructor inflates the station_normal_view layout through initView and caches
 * its text views. showInfo then writes the station data into those views, rewrites the given
 * marker's snippet and icon with the free-pile counts, and attaches the shared click listener to
 * the navigate and detail buttons. The listener reads stakeGroupDetail, which only showInfo
 * assigns, so the buttons respond only after a successful showInfo call.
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

public class StationNormalInfoView extends LinearLayout {
    Context ctx;
    /**
     * Text views looked up once in initView and written by showInfo; they stay null if inflation
     * throws.
     */
    TextView groupName,groupAddress,stakeDcIinfo,stakeAcInfo,groupPrice,serviceFee,groupChargePriceStage,juli_view,stakeDcIinfo_kongxian,stakeAcInfo_kongxian;
    LatLng selfLatLng,targetLatLng;
    Gson gson = new Gson();
    StakeGroupDetail stakeGroupDetail;
    ShowDetailInterface showDetailInterface;

    public StationNormalInfoView(Context context) {
        super(context);
        initView(context);
    }

    public StationNormalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StationNormalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout with this view as parent, so the inflated children belong to this
     * LinearLayout and findViewById can reach them; any exception is only logged.
     */
    private void initView(Context context) {
        try {
            ctx = context;
            Log.e("TAG","------>显示电站基本信息");
            LayoutInflater.from(context).inflate(R.layout.station_normal_view, this);
            groupName = (TextView) this.findViewById(R.id.groupName);


            juli_view = (TextView) this.findViewById(R.id.juli_view);

            groupAddress = (TextView) this.findViewById(R.id.groupAddress);
            stakeDcIinfo = (TextView) this.findViewById(R.id.stakeDcIinfo);
            stakeDcIinfo_kongxian = (TextView) this.findViewById(R.id.stakeDcIinfo_kongxian);
            stakeAcInfo_kongxian = (TextView) this.findViewById(R.id.stakeAcInfo_kongxian);
            stakeAcInfo = (TextView) this.findViewById(R.id.stakeAcInfo);
            groupPrice = (TextView) this.findViewById(R.id.groupPrice);
            serviceFee = (TextView) this.findViewById(R.id.serviceFee);
            groupChargePriceStage = (TextView) this.findViewById(R.id.groupChargePriceStage);


        }catch (Exception e){
            Log.e("charges_充电", "失败---------", e);
        }
    }

    public void showInfo(Marker marker,StakeGroupDetail stakeGroupDetai){
        this.stakeGroupDetail = stakeGroupDetai;

        // Only a result code of 0 with non-null data updates anything; otherwise the panel keeps
        // its previous text and this call attaches no listeners.
        if(this.stakeGroupDetail.getResultCode()==0) {
            if(this.stakeGroupDetail.getData()==null){
                return;
            }
            groupName.setText(stakeGroupDetail.getData().getGroupName());

            groupAddress.setText("地址："+stakeGroupDetail.getData().getGroupAddress());
            juli_view.setText(stakeGroupDetail.getData().getCalDistanceDesc());
            // Html.fromHtml draws the direct-current pile total in the font color named in the
            // markup, while the rest of the line keeps the view's own color.
            stakeDcIinfo.setText(Html.fromHtml("直流桩 <font color = '#1AAD19'>"+stakeGroupDetail.getData().getStakeDc()+"</font> 个"));
            stakeDcIinfo_kongxian.setText("空闲桩 "+stakeGroupDetail.getData().getStakeDcFree()+" 个");
            stakeAcInfo.setText(Html.fromHtml("交流桩 <font color = '#1AAD19'>"+stakeGroupDetail.getData().getStakeAc()+"</font> 个"));
            stakeAcInfo_kongxian.setText("空闲桩 "+stakeGroupDetail.getData().getStakeAcFree()+" 个");

            // Concatenating with an empty string turns the price into text, so the CharSequence
            // overload of setText is the one used.
            groupPrice.setText(""+stakeGroupDetail.getData().getGroupChargePrice());
            serviceFee.setText(stakeGroupDetail.getData().getPriceType());
            groupChargePriceStage.setText(stakeGroupDetail.getData().getGroupChargePriceStage());


            Log.e("TAG","显示基本信息了--------------");

            if(marker!=null){
                try {
                    // The marker's options are fetched, changed and written back with
                    // setMarkerOptions, which is how the marker on the map picks up the new
                    // snippet and icon.
                    MarkerOptions markerOptions = marker.getOptions();
                    // The snippet shows free over total for each kind; 2 of 4 direct-current and 3
                    // of 6 alternating-current piles give 快2/4 慢3/6.
                    markerOptions.snippet("快"+stakeGroupDetail.getData().getStakeDcFree()+"/"+stakeGroupDetail.getData().getStakeDc()+" 慢"+stakeGroupDetail.getData().getStakeAcFree()+"/"+stakeGroupDetail.getData().getStakeAc());

                    // marker label shows the total number of free piles
                    int tag =
                            stakeGroupDetail.getData().getStakeDcFree()
                                    +stakeGroupDetail.getData().getStakeAcFree();
                    // With 2 and 3 free piles the label text is "5", drawn on the blue_yuan
                    // background and rendered into the marker bitmap.
                    markerOptions.icon(BitmapDescriptorFactory.fromView(getMyView(tag+"",R.mipmap.blue_yuan)));
                    marker.setMarkerOptions(markerOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("更新锚点出错",e.getLocalizedMessage());
                }
            }

            // Listeners are attached here rather than in initView, so clicks before the first
            // successful showInfo do nothing; repeated calls set the same listener again.
            findViewById(R.id.go_nav_btn).setOnClickListener(onClickListener);
            findViewById(R.id.show_detail_btn).setOnClickListener(onClickListener);
        }

    }

    /**
     * Builds a mymarker view with no parent, gives it iconResId as background and the given label
     * as tag_id text, and returns it for conversion into a marker icon.
     */
    private View getMyView(String text, int iconResId) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.mymarker,null);
        v.findViewById(R.id.station_type_tag).setBackgroundResource(iconResId);
        ((TextView)v.findViewById(R.id.tag_id)).setText(text);
        return v;
    }

    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.go_nav_btn:
                    targetLatLng = new LatLng(stakeGroupDetail.getData().getLatitude(),stakeGroupDetail.getData().getLongtitude());

                    // route from the current location to the station
                    AmapNaviParams params = new AmapNaviParams(
                            new Poi(ClassApplication.getInstace().getMyLocation(), ClassApplication.getInstace().getLatLng(), ""),
                            null,
                            new Poi(stakeGroupDetail.getData().getGroupAddress(), targetLatLng, ""), AmapNaviType.DRIVER);

                    // Opens the route screen in CustomAmapRouteActivity for driving, from the
                    // location stored in ClassApplication to the station, with the station address
                    // as the destination name.
                    AmapNaviPage.getInstance().showRouteActivity(ctx, params, null, CustomAmapRouteActivity.class);

                    break;
                case R.id.show_detail_btn:
                    // Without a registered listener the detail button does nothing; a registered
                    // listener always receives an empty string.
                    if(showDetailInterface!=null)
                    showDetailInterface.showDetai("");
                    break;
            }

        }
    };

    public ShowDetailInterface getShowDetailInterface() {
        return showDetailInterface;
    }

    public void setShowDetailInterface(ShowDetailInterface showDetailInterface) {
        this.showDetailInterface = showDetailInterface;
    }

    /**
     * Callback fired by the detail button, registered through setShowDetailInterface.
     */
    public interface ShowDetailInterface{
        void showDetai(String ModeId);
    }

}
