/*
 * A full-screen dialog for searching charging stations and picking one result. show() inflates the
 * layout, wires the buttons and the keyboard search action, and sizes the window to the display.
 * Non-empty input goes to serach, which sends a request with the app's current location and the
 * user cache. requestCallBack parses the JSON reply with Gson and, when the result code is 0,
 * stores it and fills the list through showData. Tapping a row dismisses the dialog and reports
 * that row's coordinates through SerachResultCallBack. show() must run before the views or
 * listeners are used.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.adapter.SerachStakeListAdapter;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.SerachStakeBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.google.gson.Gson;

public class SerachViewDialog {

    private Activity context;
    private Dialog dialog;

    private EditText serachView;
    private ListView serach_list_id;
    Gson gson = new Gson();

    /**
     * Last reply with result code 0; the row click listener reads coordinates from it by list
     * position.
     */
    SerachStakeBean serachStakeBean;

    /**
     * The close and back buttons only dismiss; clear_btn passes null to showData, which empties
     * the list and hides the result area.
     */
    View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    dismiss();
                    break;
                case R.id.close_btn:
                    dismiss();
                    break;
                case R.id.close_dialog:
                    dismiss();
                    break;
                case R.id.clear_btn:
                    showData(null);
                    break;
            }
        }
    };

    /**
     * Each call builds a new Dialog and looks the views up again, so the view fields always refer
     * to the most recently shown layout.
     */
    public void show() {
        dialog = new Dialog(context, R.style.MyDialogStyle);// 创建Dialog并设置样式主题
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.serach_dialog, null, false);

        dialog.setContentView(view);
        view.findViewById(R.id.close_btn).setOnClickListener(click);
        view.findViewById(R.id.back_btn).setOnClickListener(click);
        serachView = view.findViewById(R.id.serach_input_id);
        serach_list_id = view.findViewById(R.id.serach_list_id);
        result_view = view.findViewById(R.id.result_view);
        clear_btn = view.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(click);
        serachView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. Blank or whitespace-only input shows
                // a toast and returns false, so the event is not consumed and no request is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = serachView.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        IToast.show("请输入搜索内容");
                        return false;
                    }
                    serach(trim);
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (serachResultCallBack != null) {
                    serachResultCallBack.cancel();
                }
            }
        });
        // The full-screen size is applied after show(), replacing the size set by the dialog
        // style.
        final WindowManager.LayoutParams params = setSize();
        dialog.getWindow().setAttributes(params);
        // Every dismissal, including the one after a row tap, also calls the callback's cancel()
        // and hides the soft keyboard.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (serachResultCallBack != null) {
                    serachResultCallBack.cancel();
                }
                hideKeyboard(serachView);
            }
        });
    }

    /**
     * Copies the display size in pixels into the window attributes; a 1080x1920 display gives a
     * 1080x1920 dialog.
     */
    private WindowManager.LayoutParams setSize() {
        final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager windowManager = context.getWindowManager();

        DisplayMetrics d = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(d);
        params.width = d.widthPixels;
        params.height = d.heightPixels;

        return params;
    }

    /**
     * Does nothing before show() has created the dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            hideKeyboard(serachView);
            dialog.dismiss();
        }
    }

    /**
     * A null bean or a non-zero result code leaves the list and the stored bean unchanged and
     * shows no message.
     */
    RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object obj) {
            Log.e("charges_充电", "搜索结果：" + obj.toString());
            // The response object's toString() is taken as the JSON text.
            String json = obj.toString();
            SerachStakeBean bean = gson.fromJson(json, SerachStakeBean.class);
            if (bean != null && bean.getResultCode() == 0) {
                serachStakeBean = bean;
                showData(serachStakeBean);
            }
        }

        @Override
        public void requestFiald(int requestCode, Object obj) {
            IToast.show("没有搜索到您要的充电站");
        }
    };

    SerachStakeListAdapter serachStakeListAdapter;
    private View result_view;
    private View clear_btn;

    /**
     * Adapter and item listener are created once for each shown list. Null or empty data clears
     * the list and hides the result view and clear button.
     */
    private void showData(SerachStakeBean serachStakeBean) {
        // The adapter and the row listener are attached only on the first call after show(); later
        // calls reuse them.
        if (serach_list_id.getAdapter() == null) {
            serachStakeListAdapter = new SerachStakeListAdapter(context);
            serach_list_id.setAdapter(serachStakeListAdapter);
            serach_list_id.setOnItemClickListener(onitemClick);
        }
        // getData() is expected to be non-null whenever the bean is non-null.
        if (serachStakeBean != null && serachStakeBean.getData().size() > 0) {
            result_view.setVisibility(View.VISIBLE);
            clear_btn.setVisibility(View.VISIBLE);
            serachStakeListAdapter.setData(serachStakeBean.getData());
        } else {
            IToast.show("没有搜索到相关信息");
            serachStakeListAdapter.setData(null);
            result_view.setVisibility(View.GONE);
            clear_btn.setVisibility(View.GONE);
        }
    }

    /**
     * The position indexes directly into serachStakeBean's data, so the adapter must hold that
     * same list in the same order.
     */
    AdapterView.OnItemClickListener onitemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (serachStakeBean != null && serachStakeBean.getData().size() > 0) {
                dismiss();
                SerachStakeBean.DataBean dataBean = serachStakeBean.getData().get(position);
                if (serachResultCallBack != null && dataBean != null) {
                    serachResultCallBack.onResult(dataBean.getLatitude(), dataBean.getLongtitude());
                }
            }
        }
    };

    /**
     * The Activity supplies the window manager for sizing and the context for the user cache; the
     * callback receives the chosen coordinates.
     */
    public SerachViewDialog(Activity context, SerachResultCallBack serachResultCallBack) {
        this.context = context;
        this.serachResultCallBack = serachResultCallBack;
    }

    private SerachResultCallBack serachResultCallBack;

    /**
     * onResult gets the chosen station's latitude and longitude; cancel() is called whenever the
     * dialog is cancelled or dismissed.
     */
    public interface SerachResultCallBack {
        void onResult(double latitude, double longtitude);

        void cancel();
    }

    /**
     * Sends the search with request code 1001, the application's current location and the user
     * cache; the reply arrives in requestCallBack.
     */
    private void serach(String trim) {
        HomePageRequest.searchStake(requestCallBack, 1001, trim
                , ClassApplication.getInstace().getLatLng(), UserCache.getUserCache(context));
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View v) {
        // Uses the view's window token, so the keyboard is hidden for the window that holds
        // serachView.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
