/*
 * Shows the charging guns of one station group, each row giving the gun number, a fast or slow
 * label with power, the pile code, a status badge and an action button. getView styles each row by
 * its status: 1 is idle, 2 is charging and shows its SOC, and any other value is shown as
 * disabled. Tapping the action button looks the gun up by its position tag and passes its status,
 * gun code, stake id and gun number to CheckCanChargStatus. The inflater is ready from
 * construction, but setData does not redraw, so callers must notify the adapter after setting
 * data.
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
import car.power.zhidianwulian.util.request.bean.SearchStakebyGroup;
import car.power.zhidianwulian.view.IToast;

import java.util.List;

public class StakebyGroupAdapter extends BaseAdapter {
    private List<SearchStakebyGroup.DataBean> lists;
    private ViewHolder viewHolder;
    private LayoutInflater inflater;
    private Activity context;

    /**
     * The Activity is used for CheckCanChargStatus and for colours. The inflater comes from
     * ctx once here, so rows can inflate without a setData call.
     */
    public StakebyGroupAdapter(Activity context, Context ctx) {
        this.context = context;
        inflater = LayoutInflater.from(ctx);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tag is the row position set in getView on every bind, so it indexes the list the
            // row was drawn from.
            int position = (int) view.getTag();
            SearchStakebyGroup.DataBean bean = lists.get(position);

            // With no Activity the charge check is skipped and an error toast is shown instead.
            if (context == null) {
                IToast.show("充电失败，请联系管理员！");
                return;
            }
            //检查当前桩是否可以充电
            new CheckCanChargStatus(context).charginAction(bean.getStakestatus(),
                    bean.getCodeSelf(), bean.getStakeid(), bean.getGunNo());
        }
    };


    /**
     * Only stores the list and triggers no redraw, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<SearchStakebyGroup.DataBean> datas) {
        this.lists = datas;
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
            convertView = inflater.inflate(R.layout.stakebygroup_item, null);
            viewHolder = new ViewHolder();
            viewHolder.action_btn = convertView.findViewById(R.id.action_btn);
            viewHolder.station_status_icon = convertView.findViewById(R.id.station_status_icon);
            viewHolder.kw_info_id = convertView.findViewById(R.id.kw_info_id);
            viewHolder.stakebygroup_name = convertView.findViewById(R.id.stakebygroup_name);
            viewHolder.soc_id = convertView.findViewById(R.id.soc_id);
            viewHolder.zhuanghao_id = convertView.findViewById(R.id.zhuanghao_id);
            viewHolder.chongdianqiang_status_id = convertView.findViewById(R.id.chongdianqiang_status_id);
            // The single listener is attached when a row is inflated; recycled rows keep it and
            // only their tag changes.
            viewHolder.action_btn.setOnClickListener(onClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchStakebyGroup.DataBean bean = lists.get(position);

        viewHolder.action_btn.setTag(position);

        viewHolder.stakebygroup_name.setText(bean.getCodeSelf() + " 号枪");
        // Every status branch below sets its own button text, so this status name is always
        // replaced.
        viewHolder.action_btn.setText(bean.getStakestatusname());
        int status = bean.getStakestatus();

        String kw = "";
        // Both cases set the same icon and differ only in the label, so a fast gun of 60 shows 快充
        // 60KW; the status branches below then set the icon again.
        if (bean.isFast()) {
            kw = "快充";
            viewHolder.station_status_icon.setImageResource(R.mipmap.chongdianqiang_icon);
        } else {
            viewHolder.station_status_icon.setImageResource(R.mipmap.chongdianqiang_icon);
            kw = "慢充";
        }
        viewHolder.kw_info_id.setText(kw + " " + bean.getStakepower() + "KW");
        // SOC is hidden by default and shown again only for a charging gun, because a recycled row
        // may still show it from another gun.
        viewHolder.soc_id.setVisibility(View.GONE);
        viewHolder.action_btn.setTag(position);
        viewHolder.zhuanghao_id.setText("桩编号：" + bean.getGunCode());

        // Each branch sets every property it touches, including the badge's visibility, because a
        // recycled row can arrive from any other status. An idle gun gets a white-text button and
        // a 空闲 badge.
        if (status == 1) {//空闲
            viewHolder.action_btn.setText("立即充电");
            viewHolder.action_btn.setBackgroundResource(R.drawable.get_power_now_btn);
            viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            viewHolder.station_status_icon.setImageResource(R.mipmap.chongdianqiang_icon);

            viewHolder.chongdianqiang_status_id.setVisibility(View.VISIBLE);
            viewHolder.chongdianqiang_status_id.setBackgroundResource(R.drawable.get_power_now_btn);
            viewHolder.chongdianqiang_status_id.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            viewHolder.chongdianqiang_status_id.setText("空闲");

        } else if (status == 2) { //充电中
            viewHolder.action_btn.setText("充电中");
            viewHolder.action_btn.setBackgroundResource(R.drawable.stakes_using_bg);
            viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.color_44CD63));

            // A charging gun at SOC 80 reads soc 80%.
            viewHolder.soc_id.setText("soc " + bean.getSoc() + "%");
            viewHolder.soc_id.setVisibility(View.VISIBLE);

            viewHolder.station_status_icon.setImageResource(R.mipmap.chongdianqiang_icon);

            viewHolder.chongdianqiang_status_id.setVisibility(View.VISIBLE);
            viewHolder.chongdianqiang_status_id.setBackgroundResource(R.drawable.stakes_using_bg);
            viewHolder.chongdianqiang_status_id.setTextColor(context.getResources().getColor(R.color.color_44CD63));
            viewHolder.chongdianqiang_status_id.setText("充电中");

        } else {//停用
            // Any status other than 1 or 2 lands here: the button reads as out of service, the
            // disabled icon replaces the gun icon, and the badge is emptied and hidden.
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

    private class ViewHolder {
        TextView action_btn, stakebygroup_name, soc_id, zhuanghao_id, kw_info_id, chongdianqiang_status_id;
        ImageView station_status_icon;
    }

}
