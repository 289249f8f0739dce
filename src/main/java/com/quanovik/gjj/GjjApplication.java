/*
 * Process-wide singleton that holds the AES helper, the push device token and the stored user
 * record. onCreate publishes the instance, creates the AES helper, initialises the image loader
 * and starts GetPushTokenService. saveUser stores user fields AES-encrypted in the SPN_USER
 * preferences, and the getters read them back and decrypt them. getPublicField joins the business
 * code, the decrypted user id and the device token into the query string that requests append.
 */
package com.quanovik.gjj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quanovik.gjj.utils.AES;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用：用户信息（加密保存于 SPN_USER）、设备号和公共请求参数
 */
public class GjjApplication extends Application implements Constant {
	/**
	 * Set in onCreate; null until the application object has been created.
	 */
	private static GjjApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();
	public AES aes;
	/**
	 * Empty until setDevtoken receives the push bind result, so earlier public fields carry an
	 * empty devtoken.
	 */
	private String devtoken = "";

	public static GjjApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		aes = new AES();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		startService(new Intent(this, GetPushTokenService.class));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public SharedPreferences getUserPreferences() {
		return getSharedPreferences(SPN_USER, MODE_PRIVATE);
	}

	/** 登录用户的证件号（加密），未登录为"" */
	public String getEncryptedUserId() {
		return getUserPreferences().getString(user_certinum, "");
	}

	/** 登录用户名（加密），未登录为"" */
	public String getUserName() {
		return getUserPreferences().getString(user_name_tmp, "");
	}

	/** 没有登录用户时为true */
	public boolean hasNoUserId() {
		return "".equals(aes.decrypt(getEncryptedUserId()));
	}

	/** 已绑定公积金账户时为"0" */
	public String getBindFlg() {
		// The sense is inverted: "0" means a card number is stored, and "1" means none is stored.
		return "".equals(aes.decrypt(getUserPreferences().getString(user_cardno, ""))) ? "1" : "0";
	}

	/** 绑定时输入了网厅登录密码为"1" */
	public String getHavePwdFlg() {
		return getUserPreferences().getString(have_pwd_flag, "0");
	}

	/** 保存服务器返回的用户信息（登录、修改注册信息、绑定后） */
	public void saveUser(JSONObject user) {
		SharedPreferences.Editor editor = getUserPreferences().edit();
		// Each listed field is encrypted under the same key it has in the server JSON; optString
		// turns a missing field into an empty string before encryption.
		for (String key : new String[] { user_certinum, user_mobile, user_cardno, user_email, user_accname }) {
			editor.putString(key, aes.encrypt(user.optString(key)));
		}
		// The name comes from the server's "username" field but is stored under user_name_tmp.
		editor.putString(user_name_tmp, aes.encrypt(user.optString("username")));
		// Stored in plain text, defaulting to "0" when the field is absent.
		editor.putString(have_pwd_flag, user.optString(have_pwd_flag, "0"));
		// commit() writes synchronously before returning.
		editor.commit();
	}

	/** 注销：清除用户信息 */
	public void clearUser() {
		// Removes every key in SPN_USER, including the password flag.
		getUserPreferences().edit().clear().commit();
	}

	public void setDevtoken(String devtoken) {
		this.devtoken = devtoken;
	}

	/** 公共参数：业务编码、用户、设备号，接在".json"之后 */
	public String getPublicField(String code) {
		try {
			// The code is sent raw, while the id and the token are URL-encoded; for example, code
			// "5409", id "123" and token "abc" give "?buzcode=5409&userid=123&devtoken=abc".
			return "?buzcode=" + code + "&userid="
					+ URLEncoder.encode(aes.decrypt(getEncryptedUserId()), "UTF-8")
					+ "&devtoken=" + URLEncoder.encode(devtoken, "UTF-8");
		} catch (Exception e) {
			// If building the full string throws, only the business code is sent.
			return "?buzcode=" + code;
		}
	}
}
