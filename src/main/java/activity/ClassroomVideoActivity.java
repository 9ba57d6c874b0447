package activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

/** The live room or a playback of a class (extras url, CourseName): the viewer page under the course name. */
public class ClassroomVideoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shengmin);
		((TextView) findViewById(R.id.top_id)).setText(getIntent().getStringExtra("CourseName"));
		findViewById(R.id.bank).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.wb);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
