/*
 * Registers a user by phone number through click handling and chained server requests. Tapping the
 * code button checks the phone, draws two four-digit keys and posts them to lc_smsCheckCode. A "0"
 * Result there chains to lc_SmsSent with the same keys, and success there starts a 120-second
 * countdown that keeps the button disabled. Tapping register validates the nickname, password and
 * code, shows a dialog and calls lc_RegUser. Success hands phone and plain password back through
 * setResult and closes the screen. The keys and the sphone and spassword fields are shared between
 * the click handler and the asynchronous callbacks.
 */
package activity;

import Md5class.Md5;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

/**
 * 用户注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bank, eye;
    private EditText phone, password, name, yan_num;
    private TextView tv_register,shengm,tv_yannum;

    private Context context;
    /**
     * Progress dialog shown just before lc_RegUser is sent and dismissed in that request's
     * onFinish.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        dialog = new Dialog(context, R.style.dialogss);
        initView();
    }

    /**
     * Routes every widget's clicks to onClick; the four EditTexts are registered too, but onClick
     * has no case for their ids, so tapping them does nothing here.
     */
    public void initView() {
        bank = (ImageView) findViewById(R.id.bank);
        phone = (EditText) findViewById(R.id.et_phone);
        name = (EditText) findViewById(R.id.et_name);
        password = (EditText) findViewById(R.id.et_password);
        yan_num = (EditText) findViewById(R.id.et_yannum);
        eye = (ImageView) findViewById(R.id.iv_eye);
        tv_register = (TextView) findViewById(R.id.tv_register);
        shengm = (TextView)findViewById(R.id.shengm);
        tv_yannum = (TextView)findViewById(R.id.tv_yannmu);
        bank.setOnClickListener(this);
        phone.setOnClickListener(this);
        name.setOnClickListener(this);
        password.setOnClickListener(this);
        yan_num.setOnClickListener(this);
        eye.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        shengm.setOnClickListener(this);
        tv_yannum.setOnClickListener(this);
    }

    /**
     * 0 while the password is masked, 1 while it is shown; each tap on the eye icon flips it.
     */
    int passwordtype = 0;

    /**
     * Last values read from the inputs; they stay empty strings until a click handler reads them,
     * and the asynchronous callbacks read them afterwards.
     */
    private String sphone = "", spassword = "", sname = "", syannum = "";

    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving by the back icon also returns phone and password with result code 0, the
            // same code a successful registration uses; the extras hold whatever was last read, or
            // empty strings.
            case R.id.bank:
                Intent in = new Intent();
                in.putExtra("phone", sphone);
                in.putExtra("password", spassword);
                setResult(0, in);
                finish();
                break;
            case R.id.tv_yannmu:
                sphone = phone.getText().toString().trim();
                // Only the phone is checked before requesting a code; the other fields are
                // validated at registration.
                if (!AbStrUtil.isMobileNo(sphone)) {
                    CustomToast.showToast(context, "请输入正确的手机号码", 0);
                    return;
                }
                // nextInt(9000) yields 0 to 8999, so each key lies in 1000 to 9999 (0 gives 1000,
                // 8999 gives 9999); the fields keep the pair so lc_SmsSent sends the same values
                // later.
                key1 = random.nextInt(9000) + 1000;
                key2 = random.nextInt(9000) + 1000;
                String[] param = {sphone, key1 + "", key2 + ""};
                lc_smsCheckCode("lc_smsCheckCode", param);
                break;
            case R.id.iv_eye:
                if (passwordtype == 0) {
                    // After the input type changes, the selection is moved to the end so the
                    // cursor sits after the typed text.
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = password.getText();
                    Selection.setSelection(etable, etable.length());
                    eye.setImageResource(R.drawable.eye_icon_open);
                    passwordtype = 1;
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = password.getText();
                    Selection.setSelection(etable, etable.length());
                    eye.setImageResource(R.drawable.eye_icon_closed);
                    passwordtype = 0;
                }

                break;
            case R.id.tv_register:
                sphone = phone.getText().toString().trim();
                spassword = password.getText().toString().trim();
                sname = name.getText().toString().trim();
                syannum = yan_num.getText().toString().trim();
                if (!AbStrUtil.isMobileNo(sphone)) {
                    CustomToast.showToast(context, "请输入正确的手机号码", 0);
                    return;
                }
                // Counted in chars, 2 to 10 inclusive: a one-character or an 11-character name is
                // rejected.
                if (sname.length() < 2 || sname.length() > 10) {
                    CustomToast.showToast(context, "请输2至10位昵称", 0);
                    return;
                }
                // Allows only CJK ideographs from U+4E00 to U+9FA5 plus ASCII letters and digits;
                // a single underscore, space or emoji makes the whole match fail.
                String regEx = "^[\\u4E00-\\u9FA5A-Za-z0-9]+$";
                if (!sname.matches(regEx)) {
                    CustomToast.showToast(context, "昵称不可以有特殊字符", 0);
                    return;
                }
                if (AbStrUtil.isEmpty(spassword) || spassword.length() < 6 || spassword.length() > 10) {
                    CustomToast.showToast(context, "请输入6到10位密码", 0);
                    return;
                }
                if (!AbStrUtil.isNumberLetter(spassword)) {
                    CustomToast.showToast(context, "密码只能是数字和字母", 0);
                    return;
                }
                if (syannum.length() < 1) {
                    CustomToast.showToast(context, "请输入验证码", 0);
                    return;
                }
                // Every return above exits before this, so the dialog appears only for a request
                // that is actually sent.
                dialog.show();
                // The order becomes the URL path: name, phone, code, then the Md5.stringToMD5 form
                // of the password; the typed password stays in spassword for the result intent.
                String[] params = {sname, sphone, syannum, Md5.stringToMD5(spassword)};
                lc_RegUser("lc_RegUser", params);
                break;
            case R.id.shengm:
                Intent ins = new Intent();
                ins.setClass(this, ShenMingActivity.class);
                startActivity(ins);
                break;
        }
    }

    /**
     * Builds a GET URL by appending each param as a path segment, e.g. params {a, b} give
     * .../guzhang/lc_Getsalt/a/b. A result of "0" is reported as the number already existing; any
     * other value draws fresh keys and starts the SMS check the way the code button does.
     */
    public void lc_Getsalt(String method, String[] params) {
        String url = "http://service.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url += "/" + params[i];
        }
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("httpResponse:", "    " + content);
                try {
                    JSONObject jb = new JSONObject(content);
                    String result = jb.getString("result");
                    if (result.equals("0")) {
                        CustomToast.showToast(context, "此号码已存在", 0);
                    } else {
                        key1 = random.nextInt(9000) + 1000;
                        key2 = random.nextInt(9000) + 1000;
                        String[] params = {sphone, key1 + "", key2 + ""};
                        lc_smsCheckCode("lc_smsCheckCode", params);

                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks "result" ends here with no message to the
                    // user.
                    e.printStackTrace();
                }

            }

            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d("httpResponse:", "onFailure");
            }

            @Override
            public void onStart() {
                Log.d("httpResponse:", "onStart");
            }

            @Override
            public void onFinish() {
                Log.d("httpResponse:", "onFinish");
            }

        });
    }

    /**
     * Initial values, overwritten with random keys before each code request; lc_smsCheckCode and
     * lc_SmsSent both send the current pair.
     */
    int key1 = 1000, key2 = 9999;

    // source of the request keys sent with the SMS verification
    private final SecureRandom random = new SecureRandom();

    /**
     * Pairs params positionally with phoneNum, key1 and key2 in the shared map, so more than three
     * params make keys[i] throw. A "0" Result inside lc_smsCheckCodeResult chains to lc_SmsSent
     * with the stored keys; any other Result shows the server's Message.
     */
    public void lc_smsCheckCode(String method, String[] params) {

        String[] keys = {"phoneNum", "key1", "key2"};
        map.clear();
        for (int i = 0; i < params.length; i++) {
            map.put(keys[i], params[i]);
        }
        String url = "http://service.example/guzhang/" + method;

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
                Log.d("httpResponse:", "  {\"lc_smsCheckCodeResult\":{\"Message\":\"成功\",\"Result\":\"0\"}}  " + content);
                try {
                    JSONObject jb = new JSONObject(content);
                    // The nested result is read as text and parsed again as its own JSON object.
                    JSONObject jb2 = new JSONObject(jb.getString("lc_smsCheckCodeResult"));
                    if (jb2.getString("Result").equals("0")) {
                        String[] params = new String[]{key1 + "", key2 + ""};
                        lc_SmsSent("lc_SmsSent", params);
                    } else {
                        CustomToast.showToast(context, jb2.getString("Message"), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d("httpResponse:", "onFailure");
            }

            @Override
            public void onStart() {
                Log.d("httpResponse:", "onStart");
            }

            @Override
            public void onFinish() {
                Log.d("httpResponse:", "onFinish");
            }

        });
    }

    /**
     * Raw map shared by both POST methods; each call clears and refills it, and getJson serializes
     * this field when invoked rather than a copy taken at call time.
     */
    Map map = new HashMap();

    /**
     * Posts key1 and key2 as JSON. On a "0" Result it starts the countdown and dims and disables
     * the code button, so no new code request can start until the countdown re-enables it.
     */
    public void lc_SmsSent(String method, String[] params) {
        String[] keys = {"key1", "key2"};
        String url = "http://service.example/guzhang/" + method;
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
            public void onSuccess(int statusCode, String content) {
                Log.d("httpResponse:", "    " + content);
                try {
                    JSONObject jb = new JSONObject(content);
                    JSONObject jb2 = jb.getJSONObject("lc_SmsSentResult");
                    if (jb2.getString("Result").equals("0")) {
                        CustomToast.showToast(context, "验证码已发送", 0);
                        new CountdownThread().start();
                        tv_yannum.setTextColor(0xffb3b3b3);
                        tv_yannum.setClickable(false);
                    } else {
                        CustomToast.showToast(context, jb2.getString("Message"), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d("httpResponse:", "onFailure");
            }

            @Override
            public void onStart() {
                Log.d("httpResponse:", "onStart");
            }

            @Override
            public void onFinish() {
                Log.d("httpResponse:", "onFinish");
            }
        });
    }

    /**
     * Sends registration as a GET, each param appended as a path segment after the method name.
     * This reply uses lower-case result and message, unlike the SMS replies. On "0" the phone and
     * plain password go back with result code 0 and the screen closes; otherwise the server
     * message is shown.
     */
    public void lc_RegUser(String method, String[] params) {
        String url = "http://service.example/guzhang/" + method;
        // logged before the credentials are appended
        Log.d("httpResponse:", "    " + url);
        for (int i = 0; i < params.length; i++) {
            url += "/" + params[i];
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("httpResponse:", "    " + content);
                try {
                    JSONObject jb = new JSONObject(content);
                    String result = jb.getString("result");
                    if (result.equals("0")) {
                        CustomToast.showToast(context, "注册成功", 0);
                        Intent in = new Intent();
                        in.putExtra("phone", sphone);
                        in.putExtra("password", spassword);
                        setResult(0, in);
                        finish();
                    } else {
                        CustomToast.showToast(context, jb.getString("message"), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d("httpResponse:", "onFailure");
            }

            @Override
            public void onStart() {
                Log.d("httpResponse:", "onStart");
            }

            @Override
            public void onFinish() {
                Log.d("httpResponse:", "onFinish");
                dialog.dismiss();
            }
        });
    }
    /**
     * Created during activity construction, so it handles messages on the main thread and lets the
     * countdown thread update the button. A positive what is shown as the seconds left; 0 restores
     * the button's colour, clickability and label.
     */
    Handler hand = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                tv_yannum.setText(msg.what+"");
            } else {
                tv_yannum.setTextColor(0xffcd2020);
                tv_yannum.setClickable(true);
                tv_yannum.setText("获取验证码");
            }
        };
    };
    /**
     * Counts from 120 down to 0 at one message per second, 121 in all, so the last carries 0 and
     * re-enables the button. The loop stops early once the activity is finishing, and an
     * interrupted sleep skips the decrement, so that second repeats.
     */
    class CountdownThread extends Thread {
        @Override
        public void run() {
            super.run();
            int time = 120;
            while (time >= 0 && !isFinishing()) {
                Message msg = new Message();
                msg.what = time;
                hand.sendMessage(msg);
                try {
                    sleep(1000);
                    time--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
