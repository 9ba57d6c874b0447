/*
 * Shows the web page passed in the intent's url extra inside a WebView, titled with the name
 * extra, with the header and status bar in one color. Link taps load in the same view, and the
 * back key walks back through the page history before it closes the screen.
 */
package activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

public class HezuoJigouActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView webView;
	private ImageView bank;
	private TextView top_id;
	private RelativeLayout rel_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shengmin);
		webView = (WebView) findViewById(R.id.wb);
		bank = (ImageView) findViewById(R.id.bank);
		bank.setOnClickListener(this);
		top_id = (TextView)findViewById(R.id.top_id);
		rel_top = (RelativeLayout)findViewById(R.id.rel_top);
		// The same color is passed to StatusBarCompat below so that the bar matches the header.
		rel_top.setBackgroundColor(0xff2c3256);
		top_id.setTextColor(0xffffffff);
		top_id.setText(getIntent().getStringExtra("name"));
		initView();
		StatusBarCompat.setStatusBarColor(this, 0xff2c3256);
	}

	public void initView() {

		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true); // 支持js
		// 支持缩放
		wSet.setSupportZoom(true);

		// Loading the link here and returning true keeps navigation inside this WebView instead of
		// handing it to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen only when the WebView has no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
			webView.goBack(); // 后退
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bank:
			finish();
			break;
		}

	}

}
