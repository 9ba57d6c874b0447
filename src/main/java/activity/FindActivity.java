/*
 * Lets a user reset a forgotten password by phone: requesting a code runs a chain of three network
 * calls, and a separate submit call sends the phone, code and hashed password. Tapping the code
 * label checks the phone number. Then lc_Getsalt, lc_smsCheckCode and lc_SmsSent each start the
 * next call only when the server answers with result "0". The last one starts CountdownThread,
 * whose messages the Handler hand turns into label updates on the main thread. The random key pair
 * and the shared map are fields because they must outlive one callback and be read in the next.
 */
package activity;

import Md5class.Md5;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import http.JsonUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tool.AbStrUtil;

import view.CustomToast;

public class FindActivity extends BaseActivity implements View.OnClickListener {

	private EditText ed_yannum, phone, password;
	private TextView tv_yannum;
	private ImageView eye, bank;
	private TextView change;
	private Context context;
	/**
	 * 0 while the password is masked, 1 while it is shown; only the eye icon branch in onClick
	 * flips it.
	 */
	int passwordtype = 0;
	Dialog dialog;
	/**
	 * Trimmed input captured at tap time; sphone is read again inside lc_Getsalt's callback to
	 * build the next request, so it must still hold the number that was checked.
	 */
	private String sphone = "", yannum = "";
	private String spassword = "";
	/**
	 * Random pair sent to both lc_smsCheckCode and lc_SmsSent; the second call reuses the values
	 * set in lc_Getsalt's success callback, so they must not change between the two requests.
	 */
	int key1 = 1001;

	int key2 = 9999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		context = this;
		initView();
		dialog = new Dialog(context, R.style.dialogss);

	}

	public void initView() {
		this.phone = (EditText) this.findViewById(R.id.et_phone);
		this.ed_yannum = (EditText) this.findViewById(R.id.et_yannum);
		this.password = (EditText) this.findViewById(R.id.et_password);
		this.tv_yannum = (TextView) this.findViewById(R.id.tv_yannmu);
		this.bank = (ImageView) this.findViewById(R.id.bank);
		this.eye = (ImageView) this.findViewById(R.id.iv_eye);
		this.change = (TextView) this.findViewById(R.id.tv_change);
		this.phone.setOnClickListener(this);
		this.ed_yannum.setOnClickListener(this);
		this.password.setOnClickListener(this);
		this.tv_yannum.setOnClickListener(this);
		this.bank.setOnClickListener(this);
		this.eye.setOnClickListener(this);
		this.change.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bank:
			this.finish();
			break;
		case R.id.tv_yannmu:
			sphone = phone.getText().toString().trim();
			// Stops before any network call, and the label stays clickable so the user can retry.
			if (!AbStrUtil.isMobileNo(sphone)) {
				Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				break;
			}
			String[] param = { sphone };
			lc_Getsalt("lc_Getsalt", param);

			break;
		case R.id.iv_eye:
			if (passwordtype == 0) {
				password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// Changing the input type resets the cursor, so it is put back at the end of the
				// text.
				Editable etable = password.getText();
				Selection.setSelection(etable, etable.length());
				eye.setImageResource(R.drawable.eye_icon_open);
				passwordtype = 1;

			} else {
				password.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				Editable etable = password.getText();
				Selection.setSelection(etable, etable.length());
				eye.setImageResource(R.drawable.eye_icon_closed);
				passwordtype = 0;
			}
			break;
		case R.id.tv_change:

			sphone = phone.getText().toString().trim();
			spassword = password.getText().toString().trim();
			yannum = ed_yannum.getText().toString().trim();
			// Checks run in order and only the first failure is shown: phone format, then length 6
			// to 10 (5 or 11 characters fail), then AbStrUtil.isNumberLetter, then a non-empty
			// code; the code itself is not checked locally.
			if (!AbStrUtil.isMobileNo(sphone)) {
				CustomToast.showToast(context, "请输入正确的手机号码", 0);
			} else if (AbStrUtil.isEmpty(spassword) || spassword.length() < 6
					|| spassword.length() > 10) {
				CustomToast.showToast(context, "请输入6到10位密码",
						Toast.LENGTH_SHORT);

			} else if (!AbStrUtil.isNumberLetter(spassword)) {
				CustomToast.showToast(context, "密码只能是数字和字母",
						Toast.LENGTH_SHORT);
			} else if (yannum.length() < 1) {
				CustomToast.showToast(context, "请输入验证码", 0);
			} else {
				// The progress dialog stays up until lc_Chpasswd's onFinish dismisses it.
				dialog.show();

				// Order matters because lc_Chpasswd appends these as path segments
				// phone/code/digest; the password goes through Md5.stringToMD5 before it is sent.
				String[] params = { sphone, yannum,
						Md5.stringToMD5(spassword) };
				lc_Chpasswd("lc_Chpasswd", params);
			}

			break;
		}

	}

	public void lc_Getsalt(String method, String[] params) {

		// Each parameter becomes one path segment, e.g. method lc_Getsalt with phone P gives
		// .../guzhang/lc_Getsalt/P; values are appended without encoding.
		String url = "http://backend.example/guzhang/" + method;
		for (int i = 0; i < params.length; i++) {
			url = url + "/" + params[i];
		}

		Log.d("httpResponse:", "    " + url);
		mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
			// 请求不同服务器url的回调方法，statusCode为状态码，content为从指定url返回的响应数据
			@Override
			public void onSuccess(int statusCode, String content) {

				Log.d("httpResponse:", "    " + content);
				JSONObject jb;
				try {
					jb = new JSONObject(content);
					// This endpoint answers with lower-case result and message keys at the top
					// level, unlike the wrapped Result objects of the two POST calls.
					if (jb.getString("result").equals("0")) {
						SecureRandom random = new SecureRandom();
						// nextInt(9000) yields 0 to 8999, so each key lands in 1000 to 9999 and
						// always has four digits.
						key1 = random.nextInt(9000) + 1000;
						key2 = random.nextInt(9000) + 1000;
						String[] params = { sphone, key1 + "", key2 + "" };
						lc_smsCheckCode("lc_smsCheckCodeforChpw", params);
					} else {
						CustomToast.showToast(context,
								jb.getString("message"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					// A malformed reply or a missing key ends the chain here with no message to
					// the user.
					e.printStackTrace();
				}
			}

			// 请求不同服务器url的回调方法，statusCode为状态码，content为从指定url返回的出错信息
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Transport failures are only logged; the label is still enabled, because it is
				// disabled only after lc_SmsSent succeeds.
				Log.d("httpResponse:", "onFailure");
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d("httpResponse:", "onStart");
			}

			// 完成后调用，失败，成功，都要调用
			@Override
			public void onFinish() {
				Log.d("httpResponse:", "onFinish");

			}

		});

	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views even though CountdownThread posts from a background thread.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Positive values show the remaining seconds; the final 0 message restores the label's
			// color, clickability and text.
			if (msg.what > 0)
				tv_yannum.setText(msg.what + "");
			else {
				tv_yannum.setTextColor(0xffcd2020);
				tv_yannum.setClickable(true);
				tv_yannum.setText("获取验证码");

			}

		};
	};

	public void lc_smsCheckCode(String method, String[] params) {

		// Keys pair with params by index, so params may hold at most three values.
		String[] keys = { "phoneNum", "key1", "key2" };
		// map is shared with lc_SmsSent and is cleared first so that no keys from an earlier
		// request remain.
		map.clear();
		for (int i = 0; i < params.length; i++) {

			map.put(keys[i], params[i]);
		}
		String url = "http://backend.example/guzhang/" + method;

		AbJsonParams param = new AbJsonParams() {

			@Override
			public String getJson() {
				// getJson reads the shared map itself, not a copy, so the body reflects the map as
				// it stands when the library serializes it.
				return JsonUtils.obj2JsonString(map);
			}
		};

		Log.d("httpResponse:", "    " + url);
		mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
			// 请求不同服务器url的回调方法，statusCode为状态码，content为从指定url返回的响应数据
			@Override
			public void onSuccess(int statusCode, String content) {

				Log.d("httpResponse:",
						"  {\"lc_smsCheckCodeResult\":{\"Message\":\"成功\",\"Result\":\"0\"}}  "
								+ content);
				JSONObject jb, jb2;
				try {
					jb = new JSONObject(content);
					// The wrapped value is read as a string and parsed a second time, which
					// accepts either a nested object or a JSON text string.
					jb2 = new JSONObject(jb
							.getString("lc_smsCheckCodeforChpwResult"));

					if (jb2.getString("Result").equals("0")) {
						// Sends the same key pair that lc_Getsalt generated.
						String[] params = { key1 + "", key2 + "" };
						lc_SmsSent("lc_SmsSent", params);
					} else {
						CustomToast.showToast(context,
								jb2.getString("Message"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 请求不同服务器url的回调方法，statusCode为状态码，content为从指定url返回的出错信息
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d("httpResponse:", "onFailure");
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d("httpResponse:", "onStart");
			}

			// 完成后调用，失败，成功，都要调用
			@Override
			public void onFinish() {
				Log.d("httpResponse:", "onFinish");

			}

		});
	}

	public void lc_SmsSent(String method, String[] params) {

		String[] keys = { "key1", "key2" };
		String url = "http://backend.example/guzhang/" + method;

		map.clear();
		for (int i = 0; i < params.length; i++) {

			map.put(keys[i], params[i]);
		}

		AbJsonParams param = new AbJsonParams() {

			@Override
			public String getJson() {
				return JsonUtils.obj2JsonString(map);
			}
		};

		mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
			// 请求不同服务器url的回调方法，statusCode为状态码，content为从指定url返回的响应数据
			@Override
			public void onSuccess(int statusCode, String content) {

				Log.d("httpResponse:", "    " + content);
				JSONObject jb, jb2;
				try {
					jb = new JSONObject(content);
					// Here the status is read directly as a nested object.
					jb2 = jb.getJSONObject("lc_SmsSentResult");
					if (jb2.getString("Result").equals("0")) {
						CustomToast.showToast(context, "验证码已发送",
								Toast.LENGTH_SHORT);
						// The countdown starts only once the code is confirmed sent, and the label
						// stays disabled until the thread's final 0 message enables it again.
						new CountdownThread().start();
						tv_yannum.setTextColor(0xffb3b3b3);
						tv_yannum.setClickable(false);
					} else {
						CustomToast.showToast(context,
								jb2.getString("Message"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 请求不同服务器url的回调方法，statusCode为状态码，content为从指定url返回的出错信息
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d("httpResponse:", "onFailure");
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d("httpResponse:", "onStart");
			}

			// 完成后调用，失败，成功，都要调用
			@Override
			public void onFinish() {
				Log.d("httpResponse:", "onFinish");

			}

		});
	}

	/**
	 * Raw map of request fields that each POST helper refills before it sends.
	 */
	Map map = new HashMap();

	public void lc_Chpasswd(String method, String[] params) {

		String url = "http://backend.example/guzhang/" + method;
		for (int i = 0; i < params.length; i++) {
			url = url + "/" + params[i];
		}
		// 地址中含验证码和密码摘要，只记录方法名
		Log.d("httpResponse:", "    " + method);
		mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
			// 请求不同服务器url的回调方法，statusCode为状态码，content为从指定url返回的响应数据
			@Override
			public void onSuccess(int statusCode, String content) {

				Log.d("httpResponse:", "    " + content);
				JSONObject jb;
				try {
					jb = new JSONObject(content);
					// Success closes the screen; any other result shows the server's message and
					// leaves the inputs for another try.
					if (jb.getString("result").equals("0")) {
						CustomToast.showToast(context, "重置成功",
								Toast.LENGTH_SHORT);
						finish();
					} else {
						CustomToast.showToast(context,
								jb.getString("message"), Toast.LENGTH_SHORT);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 请求不同服务器url的回调方法，statusCode为状态码，content为从指定url返回的出错信息
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d("httpResponse:", "onFailure");
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d("httpResponse:", "onStart");
			}

			// 完成后调用，失败，成功，都要调用
			@Override
			public void onFinish() {
				Log.d("httpResponse:", "onFinish");
				dialog.dismiss();
			}

		});
	}

	// 验证码倒计时，每秒通知一次剩余秒数
	class CountdownThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Counts from 120 down to 0, sending 121 messages one second apart, so the label comes
			// back about two minutes after the code is sent.
			int time = 120;
			// Stops early once the activity is finishing; in that case no 0 message is sent and
			// the label is not reset.
			while (time >= 0 && !isFinishing()) {
				Message msg = new Message();
				msg.what = time;
				hand.sendMessage(msg);
				try {
					sleep(1000);
					// An interrupt skips the decrement, so the same second is sent again on the
					// next pass.
					time--;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
