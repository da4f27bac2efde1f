/*
 * Shows a message center whose list is read from a local message database. On creation, loadMsg
 * asks the server for the user's messages, passing a time read from UserCache and page 0. On
 * success, the callback stores each returned item through MessageDBUtils and records the fetch
 * time, then loadMessage re-reads the whole table into the list. A failed request still shows what
 * the database already holds. A delete mode lets the user mark message ids in the adapter's select
 * map and remove them from the database, after which the list is reloaded.
 */
package car.power.zhidianwulian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.adapter.MessageListAdapter;
import car.power.zhidianwulian.bean.MessageInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.Utils;
import car.power.zhidianwulian.util.db.MessageDBUtils;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.SystemMessageBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.LoginOutDialog;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息每次下载
 */
@ContentView(R.layout.message_center_layout)
public class MessageActivity extends BaseAtivity {

    /**
     * The intent carries only an action string with an empty bundle, so no data is passed to this
     * screen.
     */
    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.messageactivity");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    private final int GET_MESSAGE_CODE = 0;
    private final int GETPAYINFO = 1;

    @ViewInject(R.id.message_list)
    private ListView messageList;

    @ViewInject(R.id.del_view)
    private View del_view;

    /**
     * Set in loadMsg and sent with the message request as its time value.
     */
    String currentTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.view().inject(this);
        // loadMsg runs before initView, but the list adapter is created only in loadMessage after
        // the reply. Item clicks can only happen once that adapter is set.
        super.onCreate(savedInstanceState);
        loadMsg();
        initView();
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        super.initView();

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps select rows only in delete mode. The select map acts as a set keyed by
                // message id; its values are empty strings.
                if (messageListAdapter.showDel) {
                    if (!messageListAdapter.select.containsKey(messages.get(position).getId())) {
                        ((ImageView) view.findViewById(R.id.selected_rdio)).setImageResource(R.mipmap.rdio_select);
                        messageListAdapter.select.put(messages.get(position).getId(), "");
                    } else {
                        ((ImageView) view.findViewById(R.id.selected_rdio)).setImageResource(R.mipmap.rdio_normal);
                        messageListAdapter.select.remove(messages.get(position).getId());
                    }
                }
            }
        });

        CheckBox selectAll = (CheckBox) findViewById(R.id.selected_all_rdio);
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box marks every row through the adapter's selecAll; unchecking
                // clears them with cancelAll.
                if (isChecked) {
                    messageListAdapter.selecAll();
                } else {
                    messageListAdapter.cancelAll();
                }
            }
        });

    }

    List<MessageInfo> messages;
    MessageListAdapter messageListAdapter;

    /**
     * The whole table is queried again on each call. The adapter is created once and reused, but
     * it is set on the list and given the new data every time.
     */
    private void loadMessage() {
        messages = MessageDBUtils.query();
        if (messageListAdapter == null) {
            messageListAdapter = new MessageListAdapter(mContext);
        }
        messageList.setAdapter(messageListAdapter);
        messageListAdapter.setData(messages);
    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    @Event({R.id.back_btn, R.id.login_out, R.id.del_btn, R.id.go_mine_center_btn, R.id.del_select_btn})
    @SuppressLint("NewApi")
    private void clicks(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.back_btn:
                finish();
                break;
            // 退出登陆
            case R.id.login_out:
                new LoginOutDialog(this).show();
                break;
            case R.id.del_btn:
                // Until the first list is loaded there is nothing to delete.
                if (messageListAdapter == null) {
                    break;
                }
                // Each toggle also clears the selection, so entering or leaving delete mode always
                // starts with nothing marked.
                messageListAdapter.setShowDel(!messageListAdapter.showDel);
                messageListAdapter.select.clear();
                // The bottom delete panel is visible exactly while the adapter is in delete mode.
                del_view.setVisibility(messageListAdapter.showDel ? View.VISIBLE : View.GONE);
                break;

            // 我的中心
            case R.id.go_mine_center_btn:
                startActivity(MineCenterActivity.newInstance());
                break;

            case R.id.del_select_btn:
                // Every selected id is deleted from the database, and then the list is rebuilt
                // from what is left.
                for (Integer id : messageListAdapter.select.keySet()) {
                    MessageDBUtils.delete(id);
                }
                loadMessage();
                break;
        }
    }

    int currentPage = 0;

    private void loadMsg() {
        currentTime = Utils.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        currentTime = "2019-01-22 19:35:42";
        // A value saved under lastLoadMessageTime by an earlier successful fetch is read here,
        // with the value set above passed as the fallback.
        currentTime = UserCache.get(mContext, "lastLoadMessageTime", currentTime).toString();
        // The request uses the cached user from UserCache and the current page together with the
        // time chosen above.
        HomePageRequest.userMsg(callBack, GET_MESSAGE_CODE, currentTime, currentPage, UserCache.getUserCache(this));
    }

    RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestcode, Object response) {
            if (requestcode == GET_MESSAGE_CODE) {
                // The reply is parsed with the shared gson instance. A null bean or missing data
                // skips both saving and reloading, so the list stays as it was.
                SystemMessageBean bean = gson.fromJson(response.toString(), SystemMessageBean.class);
                if (bean != null && bean.getData() != null) {
                    // The time of this fetch is saved only when the response carries data.
                    // Each listed message is then written to the database.
                    UserCache.put(mContext, "lastLoadMessageTime", Utils.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    for (SystemMessageBean.DataBean.ListBean dbean:bean.getData().getList()) {
                        MessageDBUtils.save(dbean);
                    }
                    // The list is reloaded only after every returned item has been saved, so new
                    // messages show up together with the older stored ones.
                    loadMessage();
                }
            }
        }

        @Override
        public void requestFiald(int requestcode, Object response) {
            // On failure, no request time is saved; the stored messages are still shown, so the
            // screen does not stay empty.
            loadMessage();
        }
    };
}
