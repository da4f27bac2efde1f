/*
 * Backs a message list whose rows show a title and content and can switch into a selection mode
 * with a radio icon on each row. The select map holds the selection that every method shares: its
 * keys are message ids and the values put here are the empty string, so it works as a set.
 * setShowDel, selecAll and cancelAll change that set or the mode and then ask the list to redraw.
 * getView reads both showDel and select on each bind to choose the radio's visibility and image.
 * setData must run before any row is drawn, because it creates the inflater that getView uses.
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
import car.power.zhidianwulian.bean.MessageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseAdapter {
    private List<MessageInfo> lists;
    private ViewHolder viewHolder;
    /**
     * Keyed by message id rather than row position, so a selection belongs to its message even if
     * the list is reordered or replaced.
     */
    public Map<Integer, String> select = new HashMap<>();
    public boolean showDel = false;

    /**
     * 配置复选框是否显示
     *
     * @param show true:显示复选框 false：隐藏复选框 同时销毁选中列表
     */
    public void setShowDel(boolean show) {
        // Leaving selection mode drops every selection, so turning it back on starts with nothing
        // selected.
        if (!show) select.clear();
        this.showDel = show;
        this.notifyDataSetChanged();
    }

    public void selecAll() {
        if (lists == null) return;

        for (int i = 0; i < lists.size(); i++) {
            MessageInfo info = lists.get(i);
            if (!select.containsKey(info.getId())) {
                select.put(info.getId(), "");
            }
        }

        this.notifyDataSetChanged();
    }

    public void cancelAll() {
        select.clear();
        this.notifyDataSetChanged();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_id:
                    if (showDel) {
                        // The tag is the row's message id that getView stores on item_id, the
                        // same key the rendering and selecAll use.
                        int messageId = (int) view.getTag();
                        // Toggles the one tapped row in place: the radio image is swapped on the
                        // clicked view and the id is added or removed, with no full redraw.
                        // Example: id 7 absent becomes present and shows rdio_select; a second tap
                        // removes it and shows rdio_normal.
                        if (!select.containsKey(messageId)) {
                            ImageView rdio = view.findViewById(R.id.selected_rdio);
                            rdio.setImageResource(R.mipmap.rdio_select);
                            select.put(messageId, "");
                        } else {
                            ImageView rdio1 = view.findViewById(R.id.selected_rdio);
                            rdio1.setImageResource(R.mipmap.rdio_normal);
                            select.remove(messageId);
                        }
                    }
                    break;
            }
        }
    };
    private Context context;
    private LayoutInflater inflater;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<MessageInfo> datas

    ) {
        this.lists = datas;
        // The inflater is created only here, from the current context, so getView depends on
        // setData having been called first.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title_id = convertView.findViewById(R.id.title_id);
            viewHolder.station_status_icon = convertView.findViewById(R.id.station_status_icon);
            viewHolder.content_id = convertView.findViewById(R.id.content_id);
            viewHolder.selected_rdio = convertView.findViewById(R.id.selected_rdio);
            viewHolder.item_id = convertView.findViewById(R.id.item_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MessageInfo info = lists.get(position);
        // Every bind resets visibility and image, since a recycled row may still show the state of
        // another message. Example: with select holding ids 5 and 7, the row for id 7 gets
        // rdio_select and the row for id 6 gets rdio_normal.
        viewHolder.selected_rdio.setVisibility(showDel ? View.VISIBLE : View.GONE);

        /**
         * 显示选中状态
         */

        if (select.containsKey(info.getId())) {
            viewHolder.selected_rdio.setImageResource(R.mipmap.rdio_select);
        } else {
            viewHolder.selected_rdio.setImageResource(R.mipmap.rdio_normal);
        }

        viewHolder.title_id.setText(info.getPushcontent());
        viewHolder.content_id.setText(info.getContents());

        viewHolder.item_id.setTag(info.getId());

        return convertView;
    }


    private class ViewHolder {
        TextView title_id, content_id;
        ImageView station_status_icon;
        View item_id;
        ImageView selected_rdio;
    }

}
