/*
 * Shows an agreement page in a WebView with JavaScript and zoom enabled, keeps followed links
 * inside that view and lets the back key walk its history before leaving. It also holds a counter
 * and a method that posts username, password and code as JSON to a fixed address.
 */
package activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import http.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ShenMingActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private ImageView bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shengmin);
        webView = (WebView) findViewById(R.id.wb);
        bank = (ImageView) findViewById(R.id.bank);
        bank.setOnClickListener(this);
        initView();
    }

    public void initView() {
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setSupportZoom(true);
        String URL = "http://service.example/agreement/jtlcindex.html";
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(URL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the page has history; otherwise the key falls through to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank:
                finish();
                break;
        }
    }

    int posc = 1000;

    /**
     * Increments before returning, so the first call gives 1001 and the next 1002.
     */
    public int intss() {
        posc++;
        return posc;
    }

    Map map = new HashMap();

    /**
     * Clears the map, then fills it positionally with username, password and code, so more than
     * three params throw and fewer leave keys out. Success only logs the reply; failure shows a
     * toast.
     */
    public void LcVoteDiscuLikeAdd(String method, String[] params) {
        String[] keys = {"username", "password", "code"};
        map.clear();
        for (int i = 0; i < params.length; i++) {
            map.put(keys[i], params[i]);
        }
        String url = "http://203.0.113.10/V1/User/edit_password";

        AbJsonParams param = new AbJsonParams() {
            @Override
            public String getJson() {
                return JsonUtils.obj2JsonString(map);
            }
        };
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("LcVoteDiscuLikeAdd", content);
            }

            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
