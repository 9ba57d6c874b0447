/*
 * Collects a feedback message and a contact phone number and posts them together with the
 * signed-in user's id. onResume fills in the phone from the first stored UserTable row. Submitting
 * checks that the text is non-empty and that AbStrUtil accepts the phone, then Feedback posts
 * JSON, shows the server's message and closes on result "0". With no stored user, submitting opens
 * LoginActivity. Txt reads a file on external storage, keeps the part of each non-empty line
 * before "+", and puts the joined parts into the feedback field.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import http.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import tool.AbStrUtil;

import view.CustomToast;

public class FeedBankActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView bank;
	private TextView tv_change;
	private EditText ed_phine;
	private EditText ed;
	/**
	 * Request body for Feedback; it is cleared before each fill and read by getJson when the
	 * request is sent.
	 */
	Map map = new HashMap();
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbank);
		bank = (ImageView) findViewById(R.id.bank);
		tv_change = (TextView) findViewById(R.id.tv_change);
		ed_phine = (EditText) findViewById(R.id.ed_phine);
		ed = (EditText) findViewById(R.id.ed);
		bank.setOnClickListener(this);
		tv_change.setOnClickListener(this);
		StatusBarCompat.setStatusBarColor(this, 0xff2c3256);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so coming back from login fills the phone, and any number
		// typed earlier is overwritten.
		List<UserTable> list = DataSupport.findAll(UserTable.class);
		if (list.size() > 0) {
			ed_phine.setText(list.get(0).getMobileNum());
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bank:
			finish();
			break;
		case R.id.tv_change:
			String text = ed.getText().toString().trim();
			String phone = ed_phine.getText().toString().trim();
			// The empty-text check comes first, so the phone is validated only once the message
			// has content.
			if (text.length()==0) {
				CustomToast.showToast(this, "请填写反馈意见", 0);
			}else if(!AbStrUtil.isMobileNo(phone)) {
				CustomToast.showToast(this, "请填写正确的手机号", 0);
			}
			else {
				List<UserTable> list = DataSupport.findAll(UserTable.class);
				if (list.size() > 0) {
					// The character class also contains '|', so runs of CR, LF and '|' are all
					// removed, e.g. "a|b\nc" becomes "abc".
					text = text.replaceAll("[\\r|\\n]+", "");
					String[] params = {list.get(0).getLcUserid(),text,phone};
					Feedback("Feedback", params);
				}else {
					Intent in = new Intent();
					in.setClass(this, LoginActivity.class);
					startActivity(in);
				}
			}
			
			break;		
		default:
			break;
		}
	}
	
	
	private void Feedback(String method, String[] params) {
		// Keys map to params by position: user id, message text, then phone.
		String[] keys= {"userId","content","phoneNum"};
		String url = "http://backend.example/guzhang/"+method;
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
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onSuccess(int statusCode, String response) {
				// The reply wraps its status in FeedbackResult; its message is shown whatever the
				// result, and the screen closes only on "0".
				JSONObject  ja = JSON.parseObject(response);
				ja= ja.getJSONObject("FeedbackResult");
				CustomToast.showToast(FeedBankActivity.this, ja.getString("message"), 0);
				if (ja.getString("result").equals("0")) {
					finish();
				}
			}
			
			@Override
			public void onFinish() {
			};
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				
			}
		});
		
	}
	
	/**
	 * Returns the kept part of each non-empty line, in file order, and writes their joined text
	 * into the feedback field.
	 */
	public List<String> Txt() {		
		// 读取TXT文档，每行取"+"之前的部分
		String filePath = "/mnt/sdcard/ffces/ffs.txt";
		String reds = "";
		String text = "";
		List<String> newList = new ArrayList<String>();
		int count = 0;
		try {
			File file = new File(filePath);
			if (file.isFile() && file.exists()) {
				InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
				BufferedReader br = new BufferedReader(isr);
				String lineTxt = null;
				while ((lineTxt = br.readLine()) != null) {
					if (!"".equals(lineTxt)) {
						// Keeps the text before the first literal '+', e.g. "abc+12" gives "abc",
						// a line with no '+' is kept whole, and "+x" gives "".
						reds = lineTxt.split("\\+")[0];
						text += reds;
						// Inserting at count adds each part at the end, so the list keeps the
						// file's line order.
						newList.add(count, reds);
						count++;
					}
				}
				isr.close();
				br.close();
			} else {
				// When the file is missing the list stays empty, and setText still runs after
				// this, so the feedback field is cleared.
				Toast.makeText(getApplicationContext(), "can not find file", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any read error is only printed; parts collected before it still reach the field and
			// the returned list.
			e.printStackTrace();
		}
		ed.setText(text);
		return newList;
	}
}
