/*
 * List adapter for charging-station search results. setData swaps in a new list and refreshes the
 * view. getView fills each row through a ViewHolder kept in the row's tag, writing the group name,
 * the address and the distance followed by KM. The list is held by reference, so changes made to
 * it elsewhere appear only after the next refresh.
 */
package car.power.zhidianwulian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.util.request.bean.SerachStakeBean;

import java.util.List;

/**
 * 充电站搜索结果：名称、地址、距离
 */
public class SerachStakeListAdapter extends BaseAdapter {
    private Activity context;
    private List<SerachStakeBean.DataBean> lists;

    public SerachStakeListAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Passing null shows an empty list, because getCount treats null as zero rows.
     */
    public void setData(List<SerachStakeBean.DataBean> lists) {
        this.lists = lists;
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
        // Positions must lie within 0 to getCount() - 1.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The three views are looked up once per inflated row. A recycled row takes them back from
        // its tag instead of calling findViewById on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.serach_stake_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.groupName = convertView.findViewById(R.id.serach_group_name);
            viewHolder.groupAddress = convertView.findViewById(R.id.serach_group_address);
            viewHolder.juli_view = convertView.findViewById(R.id.serach_group_juli);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SerachStakeBean.DataBean bean = lists.get(position);
        viewHolder.groupName.setText(bean.getGroupName());
        viewHolder.groupAddress.setText("地址：" + bean.getGroupAddress());
        // The distance is shown as returned, with no rounding: 2.5 becomes "2.5KM".
        viewHolder.juli_view.setText(bean.getCalDistance() + "KM");
        return convertView;
    }

    private class ViewHolder {
        TextView groupName, groupAddress, juli_view;
    }
}
