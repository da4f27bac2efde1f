/*
 * Lists favourite charging stations, showing each one's address, distance, DC and AC gun totals
 * with free counts, electricity price, service fee and picture. Each row has two buttons that
 * share one click listener. The navigation button opens AMap route planning from the user's
 * current location to the station. The detail button broadcasts the station id and type. Both
 * actions then finish the hosting activity. getView tags each button with its row position, and
 * the listener turns that tag back into an index into lists. setData creates the inflater, so it
 * must run before rows are built.
 */
package car.power.zhidianwulian.adapter;

import android.app.Activity;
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
import car.power.zhidianwulian.util.request.bean.GroupFavourBean;
import car.power.zhidianwulian.util.request.connect.Xutils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;

import java.util.List;

public class FavourListAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater;
    private List<GroupFavourBean.DataBean> lists;
    private ViewHolder viewHolder;
   /**
    * Set through setActionCallback, with one hook for navigation and one for detail, each keyed by
    * row position.
    */
   ActionCallback actionCallback ;
    public void setData(List<GroupFavourBean.DataBean> lists) {
        this.lists = lists;
        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * The inflater is not created here but in setData.
     */
    public FavourListAdapter(Activity context) {
        this.context = context;
     }

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row finds its views once, wires both buttons to the shared listener and stores the
        // holder as its tag. A recycled row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.favour_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.groupName = (TextView) convertView.findViewById(R.id.groupName);
            viewHolder.juli_view = (TextView) convertView.findViewById(R.id.juli_view);
            viewHolder.groupAddress = (TextView) convertView.findViewById(R.id.groupAddress);
            viewHolder.stakeDcIinfo = (TextView) convertView.findViewById(R.id.stakeDcIinfo);
            viewHolder.stakeAcInfo = (TextView) convertView.findViewById(R.id.stakeAcInfo);
            viewHolder.groupPrice = (TextView) convertView.findViewById(R.id.groupPrice);
            viewHolder.serviceFee = (TextView) convertView.findViewById(R.id.serviceFee);
            viewHolder.go_nav_btn = convertView.findViewById(R.id.go_nav_btn);
            viewHolder.show_detail_btn = convertView.findViewById(R.id.show_detail_btn);
            viewHolder . station_icon = (ImageView) convertView.findViewById(R.id.station_icon);
            viewHolder.go_nav_btn.setOnClickListener(onClickListener);
            viewHolder.show_detail_btn.setOnClickListener(onClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GroupFavourBean.DataBean group = lists.get(position);

        viewHolder.groupName.setText(group.getGroupName());

        viewHolder.groupAddress.setText("地址："+group.getGroupAddress());
        // The distance is shown as returned with "KM" appended, so the bean supplies it already in
        // kilometres.
        viewHolder.juli_view.setText(group.getCalDistance()+"KM");
        // Each gun type shows its total on one line and its free count below. For example, 4 and 2
        // become "4个", then "空闲2个".
        viewHolder.stakeDcIinfo.setText(group.getStakeDc() + "个\n空闲" + group.getStakeDcFree() + "个");
        viewHolder.stakeAcInfo.setText(group.getStakeAc() + "个\n空闲" + group.getStakeAcFree() + "个");
        // Prefixing an empty string turns the value into text, so setText always receives a
        // string. The price and the service fee are both shown per kWh.
        viewHolder.groupPrice.setText(""+group.getGroupPrice()+"元/度");
        viewHolder.serviceFee.setText(""+group.getServiceFee()+"元/度");
        // Reset on every bind, because a recycled row would otherwise send the position of the
        // station it showed before.
        viewHolder . show_detail_btn.setTag(position);
        // 充电站的图片
        Xutils.getInstance().bindCommonImage(viewHolder.station_icon,group.getGroupPath1(),true,R.mipmap.oval,R.mipmap.chongdianzhuang);
        // 导航
        viewHolder.go_nav_btn.setTag(position);
        return convertView;
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both buttons share this listener, so the view id decides which action runs.
            if(view.getId() == R.id.go_nav_btn){
                int position = (int) view.getTag();
                GroupFavourBean.DataBean dataBean  = lists.get(position);
                 // 调用高德路线规划，从当前位置导航到充电站
                LatLng mEndPoint = new LatLng(dataBean.getLatitude(),dataBean.getLongtitude());
                // The start point comes from the location and name held by the application object,
                // so the route begins wherever that object last recorded the user.
                Poi start = new Poi(ClassApplication.getInstace().getMyLocation(), ClassApplication.getInstace().getLatLng(), "");
                 Poi end = new Poi(dataBean.getGroupAddress(), mEndPoint, "");
                // No waypoint list is passed, and the route is planned for driving.
                AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER);
                // The route screen is shown through CustomAmapRouteActivity, and the list's
                // activity is closed right after.
                AmapNaviPage.getInstance().showRouteActivity(context, params, null,CustomAmapRouteActivity.class);
                context.finish();
            }else if (view.getId() == R.id.show_detail_btn){
                int position = (int) view.getTag();
                // Unlike the navigation branch, this branch stops quietly if no list has been set.
                if(lists == null){
                    return;
                }
                // The detail page is reached by a broadcast with this action rather than a direct
                // start. The broadcast carries stakeGroupId and the group type, under the key
                // "stakeType", for a receiver listening on the action.
                Intent intent = new Intent("car.power.zhidianwulian.receiver.open_group_info");
                String stakeGroupId = lists.get(position).getStakeGroupId();
                int groupType = lists.get(position).getGroupType();
                intent.putExtra("stakeGroupId",stakeGroupId);
                intent.putExtra("stakeType",groupType);
                context.sendBroadcast(intent);
                context.finish();
            }


        }
    };
    private class ViewHolder {
        TextView groupName;
        TextView juli_view;
        TextView groupAddress;
        TextView stakeDcIinfo;
        TextView stakeAcInfo;
        TextView groupPrice;
        TextView serviceFee;
        View go_nav_btn;
        // 详情
        View show_detail_btn;
        ImageView  station_icon;
    }
    /**
     * Hooks keyed by row position, one for navigation and one for showing details.
     */
    public  interface  ActionCallback{
        // 导航
        void  goNav(int position);
        // 显示详情
        void  showDetail(int position);
    }
}
