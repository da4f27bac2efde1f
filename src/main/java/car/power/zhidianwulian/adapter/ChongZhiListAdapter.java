/*
 * Lists recharge records, one row per ListBean, showing its order type, approval time passed
 * through Utils.formatUTC, promotion name and cash amount. setData stores the list, creates the
 * inflater and then refreshes, so rows can only be built after setData has run. setLists replaces
 * the list without creating the inflater or refreshing.
 */
package car.power.zhidianwulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.util.Utils;
import car.power.zhidianwulian.util.request.bean.RechargeNewBean;
import car.power.zhidianwulian.util.request.bean.ScanStaionInfoBean;

import java.util.List;

public class ChongZhiListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RechargeNewBean.DataBean.ListBean> lists;
    /**
     * Reassigned on every bind to the holder of the current row.
     */
    private ViewHolder viewHolder;

    public void setLists(List<RechargeNewBean.DataBean.ListBean> lists) {
        this.lists = lists;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    public ChongZhiListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The inflater is tied to the context held at this moment, so a context changed later through
     * setContext only takes effect on the next setData call.
     */
    public void setData(List<RechargeNewBean.DataBean.ListBean> lists) {
        this.lists = lists;
        inflater = LayoutInflater.from(context);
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
        // The first use of a row finds its text views and stores them in a holder on the row's
        // tag. Recycled rows reuse that holder instead of searching the layout again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chongzhi_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title_name_id = (TextView) convertView.findViewById(R.id.title_name_id);
            viewHolder.crate_tiem_id = (TextView) convertView.findViewById(R.id.crate_tiem_id);
            viewHolder.feiyong_type = (TextView) convertView.findViewById(R.id.feiyong_type);
            viewHolder.money_val_id = (TextView) convertView.findViewById(R.id.money_val_id);
            viewHolder.yue_view_id = (TextView) convertView.findViewById(R.id.yue_view_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position indexes lists directly, and getCount returns its size, so the two stay in
        // step as long as the list is swapped only between refreshes.
        RechargeNewBean.DataBean.ListBean rechargeNewBean = lists.get(position);

        viewHolder.title_name_id.setText(rechargeNewBean.getOrderTypeStr());
        viewHolder.crate_tiem_id.setText(Utils.formatUTC(rechargeNewBean.getApproveDateTime()));
        viewHolder.feiyong_type.setText(rechargeNewBean.getPromotionName());
        viewHolder.money_val_id.setText(rechargeNewBean.getCash());
        return convertView;
    }

    private class ViewHolder {
        TextView title_name_id;
        TextView crate_tiem_id; 
        TextView feiyong_type;
        TextView money_val_id;
        TextView yue_view_id;
    }
    /**
     * Callback type that takes a gun from a station scan, with one method that receives the chosen
     * gun.
     */
    public interface StartCharge{
        public void startCharge(ScanStaionInfoBean.DataBean.ScanBean.GunListBean gun);
    }
}
