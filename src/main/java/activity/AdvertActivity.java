/*
 * Shows a web page, whose address comes from the "junpUrl" intent extra, in a JavaScript-enabled
 * WebView that keeps every followed link inside itself. The back key first walks the WebView
 * history and closes the screen only once there is nothing left to go back to. The back image
 * closes the screen at once.
 */
package activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

public class AdvertActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Replaced in onCreate before initView reads it. When the extra is absent it becomes null and
     * no page is loaded.
     */
    String URL = " ";
    private WebView webView;
    private ImageView bank  ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);

        webView = (WebView) findViewById(R.id.wb);
        bank = (ImageView) findViewById(R.id.bank);

        bank.setOnClickListener(this);

        URL = getIntent().getStringExtra("junpUrl");
        initView();

        StatusBarCompat.setStatusBarColor(this,  0xFF2C3256);
    }


    public void initView()
    {
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // 所有链接都在当前WebView中打开
                view.loadUrl(url);
                return true;
            }
        });
        if (URL != null) {
            webView.loadUrl(URL);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the key, so the activity is not finished while pages remain in
        // the history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bank:
                finish();
                break;
        }
    }
}
