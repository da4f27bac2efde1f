/*
 * Fills a list of money records, one row per ConsumeBean list entry, showing its order type,
 * approval time, promotion name and cash amount. Rows are inflated once and their views are cached
 * in a ViewHolder stored as the row's tag, so recycled rows only rebind their text. setData
 * supplies the list, builds the inflater and triggers a redraw; it must run before any row is
 * drawn.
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
import car.power.zhidianwulian.util.request.bean.ConsumeBean;
import car.power.zhidianwulian.util.request.bean.ScanStaionInfoBean;

import java.util.List;

public class MoneyDetailListAdapter extends BaseAdapter {
    private List<ConsumeBean.DataBean.ListBean> lists;
    private ViewHolder viewHolder;
    private Context context;
    private LayoutInflater inflater;

    public MoneyDetailListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<ConsumeBean.DataBean.ListBean> datas) {
        this.lists = datas;
        inflater = LayoutInflater.from(context);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list set the adapter reports zero rows, so the list asks getView for nothing.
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
        // A null convertView means a new row, so it is inflated and its views looked up once;
        // otherwise the holder cached on the recycled row is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.money_detail_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title_name_id = convertView.findViewById(R.id.title_name_id);
            viewHolder.crate_tiem_id = convertView.findViewById(R.id.crate_tiem_id);
            viewHolder.feiyong_type = convertView.findViewById(R.id.feiyong_type);
            viewHolder.money_val_id = convertView.findViewById(R.id.money_val_id);
            viewHolder.yue_view_id = convertView.findViewById(R.id.yue_view_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ConsumeBean.DataBean.ListBean bean = lists.get(position);
        viewHolder.title_name_id.setText(bean.getOrderTypeStr());
        viewHolder.crate_tiem_id.setText(Utils.formatUTC(bean.getApproveDateTime()));
        viewHolder.feiyong_type.setText(bean.getPromotionName());
        viewHolder.money_val_id.setText(bean.getCash());

        return convertView;
    }

    private class ViewHolder {
        TextView title_name_id, crate_tiem_id, feiyong_type, money_val_id, yue_view_id;
    }

    public interface StartCharge {
        void startCharge(ScanStaionInfoBean.DataBean.ScanBean.GunListBean result);
    }

    /**
     * Replaces the list without creating the inflater or notifying the view, so the caller has to
     * trigger a redraw and setData must already have run once before rows are drawn.
     */
    public void setLists(List<ConsumeBean.DataBean.ListBean> lists) {
        this.lists = lists;
    }
}
