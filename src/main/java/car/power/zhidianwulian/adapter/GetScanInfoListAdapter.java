/*
 * Shows the guns of one scanned charging stake and hands a tapped gun to CheckCanChargStatus. Each
 * row shows the gun name, a power label, the stake number, a status badge and an action button.
 * setData supplies the guns, the power text and a car flag, and creates the inflater, so it must
 * run before rows are built. setStakeId supplies the stake number that every row shows and every
 * charge request sends. The click listener passes the StartCharge callback set on the adapter to
 * each CheckCanChargStatus it creates.
 */
package car.power.zhidianwulian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.util.CheckCanChargStatus;
import car.power.zhidianwulian.util.request.bean.ScanStaionInfoBean;

import java.util.List;

public class GetScanInfoListAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater;
    private List<ScanStaionInfoBean.DataBean.ScanBean.GunListBean> lists;
    /**
     * Reassigned on every bind to the holder of the current row.
     */
    private ViewHolder viewHolder;
    /**
     * Starts as true and is replaced by each setData call.
     */
    private boolean typeIsCar  = true;
    /**
     * Power text shown on every row followed by "KW". For example, "60" becomes "60KW".
     */
    private String kwTag;
    /**
     * Shared by all rows: shown as the stake number and sent with each charge request.
     */
    private String stakeId;

    public void setLists(List<ScanStaionInfoBean.DataBean.ScanBean.GunListBean> lists) {
        this.lists = lists;
    }
    public GetScanInfoListAdapter(Activity context) {
        this.context = context;
    }
  // 开始充电
    public  interface  StartCharge{
        // 开始充电
        public  void  startCharge(ScanStaionInfoBean.DataBean.ScanBean.GunListBean data );
    }

    public String  getStakeId() {
        return stakeId;
    }

    public void setStakeId(String stakeId) {
        this.stakeId = stakeId;
    }

    public StartCharge getStartCharge() {
        return startCharge;
    }

    public void setStartCharge(StartCharge startCharge) {
        this.startCharge = startCharge;
    }

    private StartCharge  startCharge ;

    public Context getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * Stores all three values together, then creates the inflater from the current context before
     * refreshing. setLists changes only the list and does not refresh.
     */
    public void setData(List<ScanStaionInfoBean.DataBean.ScanBean.GunListBean> lists, String kwTag, boolean typeIsCar) {
        this.lists = lists;
        this.typeIsCar = typeIsCar;
        inflater = LayoutInflater.from(context);
        this.kwTag = kwTag;

        notifyDataSetChanged();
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
            convertView = inflater.inflate(R.layout.get_scan_info_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.action_btn = (TextView) convertView.findViewById(R.id.action_btn);
            viewHolder.station_status_icon = (ImageView) convertView.findViewById(R.id.station_status_icon);
            viewHolder.statck_name = (TextView) convertView.findViewById(R.id.statck_name);
            viewHolder.statck_power_kw = (TextView) convertView.findViewById(R.id.statck_power_kw);
            viewHolder.soc_id = (TextView) convertView.findViewById(R.id.soc_id);

            viewHolder.chongdianqiang_status_id = (TextView) convertView.findViewById(R.id.chongdianqiang_status_id);

             // The listener is wired once per new row, and the position it acts on comes from the
             // tag set on every bind below.
             viewHolder.action_btn.setOnClickListener(onClickListener);
            viewHolder.zhuanghao_id = (TextView) convertView.findViewById(R.id.zhuanghao_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ScanStaionInfoBean.DataBean.ScanBean.GunListBean scan = lists.get(position);
        viewHolder.action_btn.setTag(position);
        viewHolder.statck_name.setText(scan.getGunName() + " 号枪");
        viewHolder.statck_power_kw.setText(kwTag + "KW");
        // Both labels first get the server's status name. Every branch below then replaces the
        // button text, and each branch also sets the badge text.
        viewHolder.action_btn.setText(scan.getStatusName());
        viewHolder.chongdianqiang_status_id.setText(scan.getStatusName());
        viewHolder.zhuanghao_id.setText("桩编号："+stakeId);
        int status = scan.getStatus();
        // SOC is hidden on every bind and shown again only for a charging gun, so a recycled row
        // never keeps another gun's percentage.
        viewHolder.soc_id.setVisibility(View.GONE);
        viewHolder.action_btn.setTag(position);
        // Status 1 is idle: a white "charge now" button and a visible "idle" badge.
        if (status == 1) {
            viewHolder.action_btn.setText("立即充电");
            viewHolder.action_btn.setBackgroundResource(R.drawable.get_power_now_btn);
            viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            viewHolder.station_status_icon.setImageResource(R.mipmap.chongdianqiang_icon);
            viewHolder.chongdianqiang_status_id.setVisibility(View.VISIBLE);
            viewHolder.chongdianqiang_status_id.setBackgroundResource(R.drawable.get_power_now_btn);
            viewHolder.chongdianqiang_status_id.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            viewHolder.chongdianqiang_status_id.setText("空闲");
        } else if (status == 2) {
            viewHolder.action_btn.setText("充电中");
            viewHolder.action_btn.setBackgroundResource(R.drawable.stakes_using_bg);
            viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.color_44CD63));
            viewHolder.soc_id.setText("soc " +scan.getSoc() +"%");
            viewHolder.soc_id.setVisibility(View.VISIBLE);

            viewHolder.station_status_icon.setImageResource(R.mipmap.chongdianqiang_icon);
            viewHolder.chongdianqiang_status_id.setVisibility(View.VISIBLE);
            viewHolder.chongdianqiang_status_id.setBackgroundResource(R.drawable.stakes_using_bg);
            viewHolder.chongdianqiang_status_id.setTextColor(context.getResources().getColor(R.color.color_44CD63));
            viewHolder.chongdianqiang_status_id.setText("充电中");
        } else {
            viewHolder.action_btn.setText("停用\n中");
            viewHolder.action_btn.setBackgroundResource(R.drawable.stakest_yuyue_bg);
            viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.color_333333));
            viewHolder.station_status_icon.setImageResource(R.mipmap.chongdian_disabled_icon);
            viewHolder.chongdianqiang_status_id.setBackgroundResource(R.drawable.stakest_yuyue_bg);
            viewHolder.chongdianqiang_status_id.setTextColor(context.getResources().getColor(R.color.color_333333));
            viewHolder.chongdianqiang_status_id.setText("");
            viewHolder.chongdianqiang_status_id.setVisibility(View.GONE);
        }
        return convertView;
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 立即充电
            int position  = (int) v.getTag();
            ScanStaionInfoBean.DataBean.ScanBean.GunListBean gun  = lists.get(position);
             // A new checker is built on each tap with the activity and this adapter's StartCharge
             // callback.
             CheckCanChargStatus checkCanChargStatus = new CheckCanChargStatus(context);
            checkCanChargStatus.setStartCharge(startCharge);
            // Sends the gun's status, the gun name, the adapter-wide stake id and the gun number.
            // The bike adapter sends the gun's own code in place of the name.
            checkCanChargStatus.charginAction(gun.getStatus(),gun.getGunName(),stakeId,gun.getGunNo());
         }
    };
    private class ViewHolder {
        TextView action_btn;
        // 当前充电枪图标
        ImageView station_status_icon;
        TextView statck_name;
        TextView statck_power_kw;
        TextView soc_id;
        TextView zhuanghao_id;
        TextView chongdianqiang_status_id;
    }
}
