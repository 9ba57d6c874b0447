package activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import org.litepal.crud.DataSupport;

import dbhelper.UserTable;
import view.CustomToast;

/**
 * The pay screen of a course (extras id, money, kechengname), opened for a result by
 * HomeShoolActivity: its pay button places a WeChat order for the logged-in user. Paid, it
 * answers result 1 and closes; otherwise it says why and the course stays locked.
 */
public class Zhifu_stater_Activity extends BaseActivity {

	private TextView state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhifu);
		((TextView) findViewById(R.id.kechengname)).setText(getIntent().getStringExtra("kechengname"));
		((TextView) findViewById(R.id.money)).setText("¥" + getIntent().getStringExtra("money"));
		state = (TextView) findViewById(R.id.state);
		findViewById(R.id.bank).setOnClickListener(this);
		findViewById(R.id.zhifu).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bank) {
			finish();
			return;
		}
		String url = "http://backend.example/guzhang/weChatUnifiedorder/" + getIntent().getStringExtra("id") + "/"
				+ DataSupport.findAll(UserTable.class).get(0).getLcUserid() + "/" + getIntent().getStringExtra("money");
		dialog_2.show();
		mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				JSONObject jb = JSON.parseObject(content);
				if (jb.getString("result").equals("0")) {
					CustomToast.showToast(context, "支付成功", 0);
					setResult(1);
					finish();
				} else {
					state.setText(jb.getString("message"));
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				dialog_2.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				state.setText("支付失败，请检查网络");
			}
		});
	}
}
