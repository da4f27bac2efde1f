/*
 * Adapter for the unsettled-order list. setData replaces the list and refreshes it, and getView
 * fills a row with the station name, order status, power, SOC and stake code with gun number. It
 * keeps no view holder and looks up each TextView on every bind.
 */
package car.power.zhidianwulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.util.request.bean.UnLiquidatedOrderRecordrBean;

import java.util.List;

/**
 * 未结算订单列表，点击行由 UnLiquidatedOrderActivity 打开该订单
 */
public class UnliquidatedOrderListAdapter extends BaseAdapter {
    private List<UnLiquidatedOrderRecordrBean.DataBean> lists;
    private LayoutInflater inflater;

    public UnliquidatedOrderListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference, and null shows zero rows.
     */
    public void setData(List<UnLiquidatedOrderRecordrBean.DataBean> datas) {
        this.lists = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (lists == null)
            return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every field is rewritten below, so nothing from the
        // previous order remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_list_item, null);
        }
        // For power 7, soc 80 and gun 2, the row shows "7KW", "soc 80%" and ends with "2号枪".
        UnLiquidatedOrderRecordrBean.DataBean bean = lists.get(position);
        ((TextView) convertView.findViewById(R.id.statck_name)).setText(bean.getGroupName());
        ((TextView) convertView.findViewById(R.id.action_btn)).setText(bean.getOrderStatus());
        ((TextView) convertView.findViewById(R.id.statck_power_kw)).setText(bean.getPower() + "KW");
        ((TextView) convertView.findViewById(R.id.soc_id)).setText("soc " + bean.getSoc() + "%");
        ((TextView) convertView.findViewById(R.id.dianfei_info_id)).setText("桩编号：" + bean.getStakeCodeSelf() + "  " + bean.getGunSelf() + "号枪");
        return convertView;
    }
}
