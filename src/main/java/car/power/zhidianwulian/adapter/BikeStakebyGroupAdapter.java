/*
 * Shows a station's charging guns as list rows and sends a tapped gun to CheckCanChargStatus to
 * start the charge flow. Each row shows the gun number and a background, icon and action label
 * that depend on the gun's status. The constructor fixes one row height from the screen width.
 * getView binds one DataBean per row and tags the action button with its position, and the shared
 * click listener reads that tag back to find the gun. setData only stores the list and does not
 * call notifyDataSetChanged, so the caller decides when the list redraws.
 */
package car.power.zhidianwulian.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.util.CheckCanChargStatus;
import car.power.zhidianwulian.util.request.bean.SearchStakebyGroup;
import car.power.zhidianwulian.view.IToast;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class BikeStakebyGroupAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater;
    private List<SearchStakebyGroup.DataBean> lists;
    /**
     * Reassigned on every getView call to the holder of the row being bound; the holder itself is
     * kept as the row's tag.
     */
    private ViewHolder viewHolder;
    /**
     * Built once in the constructor and given to every new row, so all rows share the same height.
     */
    LinearLayout.LayoutParams params;
    public void setData(List<SearchStakebyGroup.DataBean> lists) {
        this.lists = lists;
    }
    public BikeStakebyGroupAdapter(Activity context,Context ctx) {
        this.context = context;
        inflater = LayoutInflater.from(ctx);
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        // Each row's height is one third of the screen width minus 76 dp. For example, a 1080 px
        // screen at density 3 gives (1080 - 228) / 3 = 284 px.
        int rowHeight =(screenWidth - DensityUtil.dip2px(76)) / 3;
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight);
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
        if (convertView == null) {
            // A new row looks up its children once, wires the click listener and keeps the holder
            // as its tag. A recycled row reads that tag back instead.
            convertView = inflater.inflate(R.layout.bike_stakebygroup_item, null);
            viewHolder = new ViewHolder();
            viewHolder.action_btn = (TextView) convertView.findViewById(R.id.action_btn);
            viewHolder.station_status_icon = (ImageView) convertView.findViewById(R.id.station_status_icon);
            viewHolder.stakebygroup_name = (TextView) convertView.findViewById(R.id.stakebygroup_name);
            viewHolder.soc_id = (TextView) convertView.findViewById(R.id.soc_id);
            viewHolder . zhuanghao_id = (TextView) convertView.findViewById(R.id.zhuanghao_id);
            viewHolder.action_btn.setOnClickListener(onClickListener);
            convertView.setTag(viewHolder);
            // Only new rows get the fixed height, because a recycled row already carries it.
            convertView.setLayoutParams(params);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchStakebyGroup.DataBean scan = lists.get(position);
        // The click listener turns this tag back into an index into lists, so it is reset on every
        // bind and not only when the row is created.
        viewHolder.action_btn.setTag(position);
        viewHolder.stakebygroup_name.setText(scan.getCodeSelf()+ " 号枪");
        viewHolder.action_btn.setText(scan.getStakestatusname());
         int status = scan.getStakestatus();
        if (scan.isFast()) {
            viewHolder.station_status_icon.setImageResource(R.mipmap.chongdianqiang_icon);
        } else {
            viewHolder.station_status_icon.setImageResource(R.mipmap.chongdianqiang_icon);
        }
        viewHolder.soc_id.setVisibility(View.GONE);
        viewHolder.action_btn.setTag(position);
        // The stored gun number is shown one higher, so gun 0 appears as "1号".
        viewHolder.zhuanghao_id.setText((scan.getGunNo()+1)+"号");

        // Status 1 means idle and offers "charge now", and 2 means charging. Any other value shows
        // the gun as out of service. Each branch replaces the label and icon set above.
        if (status == 1) {
            convertView.setBackgroundResource(R.drawable.get_power_now_btn);
            viewHolder.action_btn.setText("立即充电");
            viewHolder.station_status_icon.setImageResource(R.mipmap.bike_kongxian);
        } else if (status == 2) {
            convertView.setBackgroundResource(R.drawable.bike_station_using_btn);
            viewHolder.action_btn.setText("充电中...");
            viewHolder.station_status_icon.setImageResource(R.mipmap.bike_using);
        } else {
            convertView.setBackgroundResource(R.drawable.bike_station_using_btn);
            viewHolder.action_btn.setText("停用中");
            viewHolder.station_status_icon.setImageResource(R.mipmap.bike_using);
        }
        return convertView;
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            SearchStakebyGroup.DataBean stake = lists.get(position);
            // Without an activity the charge checker cannot be built, so the user is told charging
            // failed and asked to contact the administrator.
            if (context == null) {
                IToast.show("充电失败，请联系管理员！");
                return;
            }
            CheckCanChargStatus checkCanChargStatus = new CheckCanChargStatus(context);
            Log.e("TAG",position+"----------------"+stake.getName());
             // Passes the gun's status, its own code, the stake id and the gun number, and
             // CheckCanChargStatus acts on these values.
             checkCanChargStatus.charginAction(stake.getStakestatus(),stake.getCodeSelf(),stake.getStakeid()  ,stake.getGunNo());
        }
    };
    private class ViewHolder {
        // 当前充电枪图标
        ImageView station_status_icon;
        TextView stakebygroup_name;
        // 充电枪状态
        TextView action_btn;
        TextView zhuanghao_id;
        TextView soc_id;

    }
}
