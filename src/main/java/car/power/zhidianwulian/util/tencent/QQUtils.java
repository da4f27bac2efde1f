/*
 * Runs QQ login through the Tencent SDK and then fetches the simple user info. The constructor
 * creates the SDK instance. login() starts authorization only when no valid session exists.
 * loginListener's doComplete copies the returned credentials into the shared qqUserInfo and logs
 * out. It then sets the token and openid again on mTencent and asks UserInfo for
 * "get_simple_userinfo", which goes to a QueryQQUserInfoListener wrapping loginByQQCallback. On
 * error or cancel, the listener logs out, so the next login() call starts a fresh authorization.
 */
package car.power.zhidianwulian.util.tencent;

import android.app.Activity;
import android.text.TextUtils;

import car.power.zhidianwulian.util.tencent.bean.QQUserInfo;
import car.power.zhidianwulian.util.tencent.listener.LoginByQQCallback;
import car.power.zhidianwulian.util.tencent.listener.QQLoginListener;
import car.power.zhidianwulian.util.tencent.listener.QueryQQUserInfoListener;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQUtils {
	String mAppid = "QQ_APP_ID_PLACEHOLDER";
 	public Tencent mTencent;
	String TAG = "QQUtils";
	QQUserInfo qqUserInfo;
	LoginByQQCallback loginByQQCallback;
	Activity activity;

	public QQUtils(Activity activity, LoginByQQCallback loginByQQCallback,
				   QQUserInfo qqUserInfo) {
		this.activity = activity;
		mTencent = Tencent.createInstance(mAppid,
				this.activity.getApplicationContext());
		this.loginByQQCallback = loginByQQCallback;
		this.qqUserInfo = qqUserInfo;
	}
	
	public void login() {
		// When a session is already valid, nothing is started and no listener method runs, so the
		// caller gets no callback from this call.
		if (!mTencent.isSessionValid()) {
			mTencent.login(activity, "all", loginListener);
		}
	}
	
	/**
	 * Held in a public field so that other code can hand this same listener to the SDK.
	 */
	public QQLoginListener loginListener = new QQLoginListener(){
		
		@Override
		public void onError(UiError error) {
			super.onError(error);
			mTencent.logout(activity);
		}

		@Override
		public void onCancel() {
			super.onCancel();
			mTencent.logout(activity);
		}

		@Override
		protected void doComplete(JSONObject values) {
			// Copies each key only when present. A malformed value throws, and the exception skips
			// the remaining keys without any report.
			if (values != null && qqUserInfo != null) {
				try {
					if (values.has("openid")) {
						qqUserInfo.setOpenId(values.getString("openid"));
					}
					if (values.has("access_token")) {
						qqUserInfo.setAccessToken(values
								.getString("access_token"));
					}
					if (values.has("pay_token")) {
						qqUserInfo.setPayToken(values.getString("pay_token"));
					}
					if (values.has("expires_in")) {
						qqUserInfo.setExpiresIn(values.getString("expires_in"));
					}
					if (values.has("pf")) {
						qqUserInfo.setPf(values.getString("pf"));
					}
					if (values.has("pfkey")) {
						qqUserInfo.setPfKey(values.getString("pfkey"));
					}
				} catch (Exception e) {
				}
			}
			// Logs out first, then puts the token and openid back on mTencent, so getQQToken below
			// carries the new credentials.
			mTencent.logout(activity);
			initOpenidAndToken(values);

			UserInfo info = new UserInfo(activity, mTencent.getQQToken());
			info.getUserInfo(new QueryQQUserInfoListener(activity,
					"get_simple_userinfo",loginByQQCallback));
		}
	};

	
	/**
	 * Sets the credentials only when all three values are non-empty. A missing key or a null
	 * object throws, the catch ignores it, and mTencent keeps whatever state logout left.
	 */
	private void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

}
