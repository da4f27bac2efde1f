/*
 * Fetches a WeChat user profile and copies selected fields into a shared QQUserInfo. getInfo
 * creates a MyHandler and asks NetworkUtil.sendWxAPI to call the userinfo endpoint with message
 * code 4. MyHandler then parses the JSON in the "result" bundle entry. It sets the head image URL,
 * nickname, province and combined city/country on qqUserInfo, and only then calls
 * loginByQQCallback.onComplete with the parsed object. A missing field or a failed nickname
 * re-encoding is logged, and the callback is skipped.
 */
package car.power.zhidianwulian.util.tencent;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import car.power.zhidianwulian.util.tencent.bean.QQUserInfo;
import car.power.zhidianwulian.util.tencent.listener.LoginByQQCallback;
import car.power.zhidianwulian.util.tencent.wechat.NetworkUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatLoginUtils {
	String mAppid = "QQ_APP_ID_PLACEHOLDER";
	String TAG = "QQUtils";
	QQUserInfo qqUserInfo;
	LoginByQQCallback loginByQQCallback;
	Activity activity;
	private MyHandler handler;

	public WechatLoginUtils(Activity activity,
			LoginByQQCallback loginByQQCallback, QQUserInfo qqUserInfo) {
		this.activity = activity;
		this.loginByQQCallback = loginByQQCallback;
		this.qqUserInfo = qqUserInfo;
	}
	
	/**
	 * Creates a new handler on each call. A Handler built with no arguments binds to the calling
	 * thread's Looper, so this must be called from a thread that has one, such as the main thread.
	 */
	public void getInfo(String mToken, String mOpenId){
		handler = new MyHandler();
		NetworkUtil.sendWxAPI(handler,
				String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
						mToken, mOpenId), 4);
	}

	
	private class MyHandler extends Handler {
		public MyHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			
			try {
				switch (what) {
				// Code 4 matches the value passed to sendWxAPI in getInfo.
				case 4:
					String json = bundle.getString("result");
					JSONObject values = new JSONObject(json);

					// getString throws JSONException when a key is absent; the catch below logs
					// it, and onComplete is not called.
					String headImgUrl = values.getString("headimgurl");
					String code = getcode(values.getString("nickname"));
			        // Encodes and decodes the nickname in the charset getcode found. When getcode
			        // returns "", getBytes("") throws UnsupportedEncodingException, and the user
			        // info is not delivered.
			        String nickName = new String(values.getString("nickname").getBytes(code), code);  	
					String sex = "sex: "+ values.getString("sex");
					String province = "province: "+ values.getString("province");
					String city = "city: "+ values.getString("city");
					String country = "country: "+ values.getString("country");

					qqUserInfo.setImuUrl140_140(headImgUrl);
					qqUserInfo.setNickName(nickName);
					// Stored with its label, for example "province: X", not as the bare value.
					qqUserInfo.setProvince(province);
					// Joins the labelled parts with no separator. For example, city A and country
					// B give "city: Acountry: B".
					qqUserInfo.setCity(city + country);
					loginByQQCallback.onComplete(values);
					break;
				case 5: 
				{
					byte[] ret = bundle.getByteArray("imgdata");
					if (ret != null) {
						BitmapFactory.decodeByteArray(ret, 0,
								ret.length);
					}
				}
					break;
				}
			}  catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, e.getMessage());
			} 
		}
	}


	
	/**
	 * 返回能无损往返编码该字符串的第一个字符集名称，都不行时返回空串。
	 */
	private static String getcode(String str) { 
        // Tried in this order, and the first charset that round-trips wins. A nickname of plain
        // ASCII letters survives GB2312, so "GB2312" is returned without trying the others.
        String[] str_code = {"GB2312","ISO-8859-1","UTF-8","GBK","Big5","UTF-16LE","Shift_JIS","EUC-JP"}; 
 
        for(int i = 0; i < str_code.length; i++) { 
            try { 
                // Characters a charset cannot encode become replacement bytes, so the decoded
                // string differs from the original and the loop moves on to the next charset.
                if(str.equals(new String(str.getBytes(str_code[i]),str_code[i]))) { 
                    return str_code[i]; 
                } 
            } catch(Exception ex) { 
            } 
        } 
         
        // An empty name is not a valid charset, so a caller that passes it to getBytes gets an
        // UnsupportedEncodingException.
        return ""; 
    } 

}
