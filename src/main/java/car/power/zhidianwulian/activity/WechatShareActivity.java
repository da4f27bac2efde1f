/*
 * Offers two actions: a payment through AliPayUtils, and sharing a webpage card to the WeChat
 * timeline through the application-wide IWXAPI. share builds the message with a scaled logo
 * thumbnail and a distinct transaction id, or shows a toast when WeChat is not installed.
 * onDestroy unregisters that shared API.
 */
package car.power.zhidianwulian.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.pay.alipay.AliPayUtils;
import car.power.zhidianwulian.util.tencent.bean.QQUserInfo;
import car.power.zhidianwulian.util.tencent.wechat.Util;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_share_layout)
public class WechatShareActivity extends BaseAtivity {
    QQUserInfo qqUserInfo;

    @SuppressLint("NewApi")
    public void aliPay(View view) {
        // The payment amount is fixed at 10.0.
        AliPayUtils aliPayUtils = new AliPayUtils(this, "", "", "");
        aliPayUtils.aliPay(10.0);

    }

    public void share(View view) {
        if (ClassApplication.getInstace().getIWXAPI().isWXAppInstalled()) {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = "http://renjiao.ke.qq.com/";
            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            msg.title = "我正在使用考学派哦！";
            msg.description = "考学派是针对中学课程的全方位学习辅导软件，通过具有多年教学经验的名师对课本知识点和考试大纲的讲解，形成跟着名师学→配套练习→题库练习→针对性学习的科学过程。\n" +
                    "学生可根据需要，任意选择知识点学习，进行配套练习、题库练习，错题自动纳入智能错题本，精准推送，直至掌握。本软件把优秀的教学资源与人工智能相结合，是学生迅速提高成绩的必备工具。";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            // The logo is scaled to 150×150 px and converted to bytes for thumbData; the full-size
            // source is recycled once the scaled copy exists.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // WXSceneTimeline posts to the timeline rather than to a chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            ClassApplication.getInstace().getIWXAPI().sendReq(req);
        }else{
            // The toast appends the boolean returned by openWXApp, so its text ends in true or
            // false.
            Toast.makeText(this,"您还没有安装微信哦！"+ClassApplication.getInstace().getIWXAPI().openWXApp(),Toast.LENGTH_LONG).show();
        }
    }


    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds so each request gets its own transaction; for
        // example, type "webpage" at 12345 ms gives "webpage12345", and a null type gives only the
        // digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        TAG = "QQ登陆";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the application holds no API instance when this
        // screen closes.
        if (ClassApplication.getInstace().getIWXAPI() != null) {
            ClassApplication.getInstace().getIWXAPI().unregisterApp();
        }
    }
}
