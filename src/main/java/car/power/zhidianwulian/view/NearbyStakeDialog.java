/*
 * Full-screen search dialog for charging stations. The keyboard's search key sends the typed
 * keyword with the current location and cached user, and the matches are listed. Tapping a match
 * closes the dialog and reports its row position to the caller's SerachResultCallBack. show()
 * builds the views and listeners each time, and it must run before dismiss(), showData() or a
 * search reply touch them. The last successful reply is kept in serachStakeBean for the item click
 * handler, while showData() controls the list and the visibility of the results area and clear
 * button.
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

public class NearbyStakeDialog {

    private Activity context;
    private Dialog dialog;
    private View clear_btn;
    private View result_view;
    private EditText serachView;
    private ListView serach_list_id;
    private SerachResultCallBack serachResultCallBack;

    public NearbyStakeDialog(Activity context, SerachResultCallBack serachResultCallBack) {
        this.context = context;
        this.serachResultCallBack = serachResultCallBack;
    }

    /**
     * The close and back buttons dismiss the dialog. Clear passes null to showData, which empties
     * the list and hides the results but leaves the serachStakeBean field unchanged.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.close_dialog:
                    dismiss();
                    break;
                case R.id.back_btn:
                    dismiss();
                    break;
                case R.id.close_btn:
                    dismiss();
                    break;
                case R.id.clear_btn:
                    showData(null);
                    break;
            }
        }
    };

    public void show() {
        dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.serach_dialog, null, false);
        dialog.setContentView(view);
        view.findViewById(R.id.close_btn).setOnClickListener(click);
        view.findViewById(R.id.back_btn).setOnClickListener(click);
        serachView = (EditText) view.findViewById(R.id.serach_input_id);
        serach_list_id = (ListView) view.findViewById(R.id.serach_list_id);
        result_view = view.findViewById(R.id.result_view);
        clear_btn = view.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(click);

        serachView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query. An empty or whitespace-only key
                // shows a prompt and returns false, so the event is not consumed. A non-empty key
                // is trimmed, sent, and the event consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = serachView.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        IToast.show("请输入搜索内容");
                        return false;
                    } else {
                        serach(key);
                        return true;
                    }
                }
                return false;
            }
        });


        dialog.show();
        // A back press or an outside touch cancels the dialog. A cancel also dismisses it, so both
        // the cancel listener and the dismiss listener reach the callback's cancel().
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (serachResultCallBack != null)
                    serachResultCallBack.cancel();
            }
        });

        WindowManager.LayoutParams params = setSize();
        dialog.getWindow().setAttributes(params);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (serachResultCallBack != null)
                    serachResultCallBack.cancel();
                // The view has left its window by now, so this finds no token; dismiss() hides the
                // keyboard before closing.
                hideKeyboard(serachView);
            }
        });
    }

    private WindowManager.LayoutParams setSize() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Fills the whole screen, for example 1080 by 1920 pixels on a 1080x1920 display.
        params.width = screenWidth;
        params.height = screenHeight;
        return params;
    }

    /**
     * Hides the keyboard while the input still has a window token, then closes the dialog. It does
     * nothing before show() has run.
     */
    public void dismiss() {
        if (dialog != null) {
            hideKeyboard(serachView);
            dialog.dismiss();
        }
    }

    /**
     * This request code is passed with each search, but the success handler does not check it.
     */
    private final int getNearStationBtn_CODE = 1001;// 获取附近充电站信息

    private void serach(String searchKey) {
        HomePageRequest.searchStake(requestCallBack, getNearStationBtn_CODE, searchKey,
                ClassApplication.getInstace().getLatLng(),
                UserCache.getUserCache(context));
    }

    Gson gson = new Gson();
    SerachStakeBean serachStakeBean;
    RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object success) {
            Log.e("charges_充电", "搜素结果：" + success.toString());
            SerachStakeBean bean = gson.fromJson(success.toString(), SerachStakeBean.class);
            // A null parse or a non-zero resultCode leaves the current list and its bean unchanged
            // and shows nothing.
            if (bean != null && bean.getResultCode() == 0) {
                serachStakeBean = bean;
                showData(serachStakeBean);
            }
        }

        @Override
        public void requestFiald(int requestCode, Object faile) {
            // Every failure shows the same toast, whatever the request code.
            IToast.show("没有搜索到您要的充电站");
        }
    };

    SerachStakeListAdapter serachStakeListAdapter;

    /**
     * The parameter decides what is shown, not the field. A non-null bean with at least one item
     * shows the results and the clear button. A null bean or an empty list shows a toast, clears
     * the adapter and hides both.
     */
    private void showData(SerachStakeBean serachStakeBean) {
        // The adapter and item click listener are attached lazily, on the first call to showData
        // for each shown list.
        if (serach_list_id.getAdapter() == null) {
            serachStakeListAdapter = new SerachStakeListAdapter(context);
            serach_list_id.setAdapter(serachStakeListAdapter);
            serach_list_id.setOnItemClickListener(onitemClick);
        }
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

    AdapterView.OnItemClickListener onitemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This reads the field set by the last successful search, so a click does nothing
            // until one has arrived. position is the row index into that data.
            if (serachStakeBean != null && serachStakeBean.getData().size() > 0) {
                dismiss();
                if (serachResultCallBack != null)
                    serachResultCallBack.onResult(position);
            }
        }
    };

    public interface SerachResultCallBack {
        public void onResult(int position);

        public void cancel();
    }

    //隐藏键盘
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
