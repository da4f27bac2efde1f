/*
 * Fills the order history list, one row per OrderRecordrBean list entry, showing the station group
 * name, payment price, order date and electricity fee. Row views are found once on inflation and
 * kept in a ViewHolder on the row's tag, so recycled rows only rebind their text. setData stores
 * the list, creates the inflater and redraws, and it must run before any row is drawn; setLists
 * swaps the list without either of those steps.
 */
package car.power.zhidianwulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.util.Utils;
import car.power.zhidianwulian.util.request.bean.OrderRecordrBean;
import car.power.zhidianwulian.util.request.bean.ScanStaionInfoBean;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private List<OrderRecordrBean.DataBean.ListBean> lists;
    private ViewHolder viewHolder;
    private Context context;
    private LayoutInflater inflater;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<OrderRecordrBean.DataBean.ListBean> datas) {
        this.lists = datas;
        inflater = LayoutInflater.from(context);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        if (lists == null)
            return 0;
        return lists.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their views looked up once; recycled rows take the holder back
        // from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.action_btn = convertView.findViewById(R.id.action_btn);
            viewHolder.station_status_icon = convertView.findViewById(R.id.station_status_icon);
            viewHolder.statck_name = convertView.findViewById(R.id.statck_name);
            viewHolder.statck_power_kw = convertView.findViewById(R.id.statck_power_kw);
            viewHolder.soc_id = convertView.findViewById(R.id.soc_id);
            viewHolder.money_val_id = convertView.findViewById(R.id.money_val_id);
            viewHolder.crate_tiem_id = convertView.findViewById(R.id.crate_tiem_id);
            viewHolder.dianfei_info_id = convertView.findViewById(R.id.dianfei_info_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderRecordrBean.DataBean.ListBean bean = lists.get(position);

        viewHolder.statck_name.setText(bean.getGroupName());
        viewHolder.money_val_id.setText(bean.getPaymentPrice());
        viewHolder.crate_tiem_id.setText(Utils.formatUTC(bean.getOrderDate()));
        // A fee of 12.5 shows as 电 费：12.5元.
        viewHolder.dianfei_info_id.setText("电 费：" + bean.getChargefee() + "元");

        return convertView;
    }

    private class ViewHolder {
        TextView action_btn, statck_name, statck_power_kw, soc_id, money_val_id, crate_tiem_id, dianfei_info_id;
        ImageView station_status_icon;

    }

    public interface StartCharge {
        void startCharge(ScanStaionInfoBean.DataBean.ScanBean.GunListBean result);
    }

    /**
     * Only swaps the reference: no inflater is created and the view is not notified, so the caller
     * must refresh the list itself.
     */
    public void setLists(List<OrderRecordrBean.DataBean.ListBean> lists) {
        this.lists = lists;
    }
}
