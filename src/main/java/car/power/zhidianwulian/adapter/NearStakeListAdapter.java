/*
 * Lists nearby charging-station groups inside a dialog, each row showing name, address, distance,
 * DC and AC pile counts with their free counts, price and a picture. The navigate and detail
 * buttons of each row carry the row position as their tag, and one shared click listener reads it
 * back to look the group up in lists. Navigate opens the AMap route page from the user's current
 * location to the group; detail broadcasts the group id and type and then closes the dialog.
 * setData provides the list and the inflater and must run before rows are drawn.
 */
package car.power.zhidianwulian.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.CustomAmapRouteActivity;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.request.bean.NearStaionInfoBean;
import car.power.zhidianwulian.util.request.bean.ScanStaionInfoBean;
import car.power.zhidianwulian.util.request.connect.Xutils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;

import java.util.List;

public class NearStakeListAdapter extends BaseAdapter {
    private List<NearStaionInfoBean.DataBean> lists;
    private ViewHolder viewHolder;
    /**
     * Kept as a field but rebuilt from the tapped group on every navigate click.
     */
    LatLng targetLatLng;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tag is the row position set in getView, so it indexes the same lists the row was
            // bound from.
            int position = (int) view.getTag();
            NearStaionInfoBean.DataBean bean = lists.get(position);

            if (view.getId() == R.id.go_nav_btn) {

                targetLatLng = new LatLng(bean.getLatitude(), bean.getLongtitude());

                // The start point is the user's current location name and coordinates from
                // ClassApplication, no waypoints are passed, and the end point is the group's
                // address and coordinates, in driving mode.
                AmapNaviParams params = new AmapNaviParams(
                        new Poi(ClassApplication.getInstace().getMyLocation(), ClassApplication.getInstace().getLatLng(), ""), null,
                        new Poi(bean.getGroupAddress(), targetLatLng, ""), AmapNaviType.DRIVER);
                AmapNaviPage.getInstance().showRouteActivity(context, params, null, CustomAmapRouteActivity.class);

            } else if (view.getId() == R.id.show_detail_btn) {//打开电桩群详细信息页
                if (lists == null) return;

                Intent intent = new Intent(
                        "car.power.zhidianwulian.receiver.open_group_info");

                //通知打开电桩群详细界面

                String grupID = bean.getStakeGroupId();

                int stakeType = bean.getGroupType();

                intent.putExtra("stakeGroupId", grupID);
                intent.putExtra("stakeType", stakeType);

                // The receiver for this action gets stakeGroupId as a String and stakeType as an
                // int.
                context.sendBroadcast(intent);
                // Any exception from dismissing the dialog, for example when it is null, is
                // ignored, so the broadcast that was already sent still stands.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    };
    private Context context;
    private LayoutInflater inflater;
    private Dialog dialog;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public NearStakeListAdapter(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void setData(List<NearStaionInfoBean.DataBean> datas) {
        this.lists = datas;
        inflater = LayoutInflater.from(context);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (lists == null)
            return 0;
        return lists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.near_stake_group_item, null);
            viewHolder = new ViewHolder();
            viewHolder.groupName = convertView.findViewById(R.id.groupName);
            viewHolder.station_icon = convertView.findViewById(R.id.station_icon);
            viewHolder.groupAddress = convertView.findViewById(R.id.groupAddress);
            viewHolder.juli_view = convertView.findViewById(R.id.juli_view);
            viewHolder.groupPrice = convertView.findViewById(R.id.groupPrice);
            viewHolder.title_bg_view = convertView.findViewById(R.id.title_bg_view);
            viewHolder.stakeDcIinfo = convertView.findViewById(R.id.stakeDcIinfo);
            viewHolder.stakeAcInfo = convertView.findViewById(R.id.stakeAcInfo);
            viewHolder.show_detail_btn = convertView.findViewById(R.id.show_detail_btn);
            viewHolder.go_nav_btn = convertView.findViewById(R.id.go_nav_btn);
            // Listeners are attached only when a row is inflated; the position tag, updated on
            // every bind, is what tells the shared listener which group was tapped.
            viewHolder.go_nav_btn.setOnClickListener(onClickListener);
            viewHolder.show_detail_btn.setOnClickListener(onClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NearStaionInfoBean.DataBean bean = lists.get(position);

        viewHolder.groupName.setText(bean.getGroupName());
        viewHolder.groupAddress.setText("地址：" + bean.getGroupAddress());
        viewHolder.juli_view.setText(bean.getCalDistance() + "KM"); //距离

        // Each count reads as two lines: for example 4 DC piles with 1 free gives 4个, a line
        // break, then 空闲1个.
        viewHolder.stakeDcIinfo.setText(bean.getStakeDc() + "个\n空闲" + bean.getStakeDcFree() + "个");
        viewHolder.stakeAcInfo.setText(bean.getStakeAc() + "个\n空闲" + bean.getStakeAcFree() + "个");
        // The price gets a 元/度 suffix, so 1.2 shows as 1.2元/度; the distance above likewise gets a
        // KM suffix.
        viewHolder.groupPrice.setText(bean.getGroupChargePrice() + "元/度");

        viewHolder.go_nav_btn.setTag(position);
        viewHolder.show_detail_btn.setTag(position);

        // The group's first picture path is loaded into station_icon through Xutils, with
        // default_station_pic passed for both of its image resource arguments.
        Xutils.getInstance().bindCommonImage(viewHolder.station_icon, bean.getGroupPath1(), true, R.mipmap.default_station_pic, R.mipmap.default_station_pic);

        return convertView;
    }

    private class ViewHolder {
        TextView groupName, groupAddress, juli_view, groupPrice, stakeDcIinfo, stakeAcInfo;
        ImageView station_icon;
        View title_bg_view, go_nav_btn, show_detail_btn;

    }

    public interface StartCharge {
        void startCharge(ScanStaionInfoBean.DataBean.ScanBean.GunListBean result);
    }

}
