/*
 * A dialog for editing the user's nickname. It is pre-filled from the cached user, and on confirm
 * it sends a userModify request carrying only the nickname, with the other fields null. A reply
 * with result code 0 writes the new name into the cached user and stores it again. The dialog
 * closes on any reply, before the result code is checked, so a rejected change also closes it. It
 * is sized to 80% of screen width and 35% of screen height.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.RequestResultBaseBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.google.gson.Gson;

public class InputUserNickNameDialog {
    private Dialog dialog;
    private Activity context;
    private EditText station_code_view;

    /**
     * Read once in the constructor; it supplies the pre-filled text and is the object written back
     * after success.
     */
    UserInfo user;
    public InputUserNickNameDialog(Activity context) {
        this.context = context;
        user = UserCache.getUserCache(context);
    }

    public void show() {
        dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.input_user_nick_dialog, null, false);
        dialog.setContentView(view);
        view.findViewById(R.id.close_dialog).setOnClickListener(click);
        view.findViewById(R.id.dialog_cancel_btn).setOnClickListener(click);
        view.findViewById(R.id.station_input_sure_btn).setOnClickListener(click);
        station_code_view = (EditText) view.findViewById(R.id.station_code_view);
        if(user!=null&&station_code_view!=null)
            station_code_view.setText(user.getNickname());
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = setSize();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * The close and cancel buttons both just dismiss; confirm starts the request.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_dialog:
                case R.id.dialog_cancel_btn:
                    dismiss();
                    break;
                // An empty name shows a prompt and sends nothing.
                case R.id.station_input_sure_btn:
                    String stationCode = station_code_view.getText().toString();
                    if (TextUtils.isEmpty(stationCode)) {
                        IToast.show("请先输入昵称");
                        return;
                    }
                    changeUserInfo(stationCode);
                    break;
            }
        }
    };

    /**
     * Request code passed to userModify and compared again in requestSuccess to match the reply.
     */
    private final int CHANGE_USER_NICK_CODE = 0;

    private void changeUserInfo(String nickName) {
        // The request gets a fresh cache read, not the user captured in the constructor.
        HomePageRequest.userModify(callBack,CHANGE_USER_NICK_CODE,nickName,null,null,UserCache.getUserCache(context));
    }

    Gson gson = new Gson();
    RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object result) {
            dismiss();
            if(requestCode==CHANGE_USER_NICK_CODE){
                // The reply is parsed as RequestResultBaseBean, and result code 0 counts as
                // success. The nickname stored is read from the field when the reply arrives.
                RequestResultBaseBean resultBaseBean = gson.fromJson(result.toString(),RequestResultBaseBean.class);
                if(resultBaseBean.getResultCode()!=0){
                    IToast.show("信息修改失败，请重试");
                }else{
                    IToast.show("信息修改成功");
                    // Stores the user object captured in the constructor, with the new nickname, back
                    // into the cache.
                    user.setNickname(station_code_view.getText().toString());
                    UserCache.cacheUser(context,user);
                }
            }
        }

        @Override
        public void requestFiald(int requestCode, Object result) {
            // Failure is logged and shown; the dialog remains open with the entered text.
            Log.e("charges_充电","修改昵称失败：" + result.toString());
            IToast.show("信息修改失败，请重试");
        }
    };

    // 设置dialog显示大小窗口
    private LayoutParams setSize() {
        // For a 1080x1920 screen the dialog becomes 864 by 672 px.
        LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        dialogWindowAttr.width = (int) (dm.widthPixels * 0.8); // 宽度
        dialogWindowAttr.height = (int) (dm.heightPixels * 0.35); // 高度
        return dialogWindowAttr;

    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
