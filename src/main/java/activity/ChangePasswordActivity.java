/*
 * Runs the password reset screen in two server-backed steps that share this activity's fields.
 * Tapping the code label checks the phone number, draws two random four-digit keys and posts them
 * with the phone to lc_smsCheckCodeforChpw; on result "0" the same keys go to lc_SmsSent, and its
 * success starts a 120-second countdown on the label. Tapping the change button validates phone,
 * password and code, then sends phone, code and the MD5 of the password to lc_Chpasswd as path
 * segments; on result "0" the local UserTable password hash is updated and the screen closes. The
 * key fields, sphone and the reusable map carry state between the click handler and the
 * asynchronous callbacks.
 */
package activity;

import Md5class.Md5;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import http.JsonUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tool.AbStrUtil;

import view.CustomToast;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private EditText password, ed_yannum;
    private TextView tv_yannum, change;
    private ImageView bank, eye;

    /**
     * The value 1 means the password is shown as plain text; only the eye icon handler flips
     * between the two values.
     */
    int passwordtype = 0;   //0代表密码隐藏

    private EditText phone;
    /**
     * Read from the phone field on each tap and reused later by lc_Getsalt's callback, so it holds
     * the number from the last tap rather than the field's current text.
     */
    private String sphone = "";
    private String yannum = "";
    private String spassword = "";
    Dialog dialog;

    /**
     * These starting values are replaced with fresh random keys before every SMS request, and the
     * same pair must reach both lc_smsCheckCodeforChpw and lc_SmsSent.
     */
    int key1 = 1001;
    int key2 = 9999;
    private final SecureRandom random = new SecureRandom();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        context = this;
        StatusBarCompat.setStatusBarColor(this, 0xff2c3256);
        initView();


    }

    public void initView() {
        dialog = new Dialog(context, R.style.dialogss);
        phone = (EditText) findViewById(R.id.et_phone);
        ed_yannum = (EditText) findViewById(R.id.et_yannum);
        password = (EditText) findViewById(R.id.et_password);
        tv_yannum = (TextView) findViewById(R.id.tv_yannmu);
        bank = (ImageView) findViewById(R.id.bank);
        eye = (ImageView) findViewById(R.id.iv_eye);
        change = (TextView) findViewById(R.id.tv_change);
        phone.setText(getIntent().getStringExtra("phone"));
        phone.setOnClickListener(this);
        ed_yannum.setOnClickListener(this);
        password.setOnClickListener(this);
        tv_yannum.setOnClickListener(this);
        bank.setOnClickListener(this);
        eye.setOnClickListener(this);
        change.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yannmu:
                sphone = phone.getText().toString().trim();
                if (!AbStrUtil.isMobileNo(sphone)) {
                    Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // nextInt(9000) yields 0 to 8999, so each key lies in 1000..9999; for example 0
                // gives 1000 and 8999 gives 9999, which always makes four digits.
                key1 = random.nextInt(9000) + 1000;
                key2 = random.nextInt(9000) + 1000;
                String[] param = new String[]{sphone, "" + key1, "" + key2};
                lc_smsCheckCode("lc_smsCheckCodeforChpw", param);
                break;
            case R.id.iv_eye:
                // Changing the input type moves the cursor, so both branches put it back at the
                // end of the text after switching.
                if (passwordtype == 0) {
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
            case R.id.tv_change:
                sphone = phone.getText().toString().trim();
                spassword = password.getText().toString().trim();
                yannum = ed_yannum.getText().toString().trim();
                if (!AbStrUtil.isMobileNo(sphone)) {
                    CustomToast.showToast(context, "请输入正确的手机号码", 0);
                    return;
                }
                // The length is checked on the trimmed text, so "  abc123  " counts as 6
                // characters and passes, while 11 or more characters are rejected.
                if (AbStrUtil.isEmpty(spassword) || spassword.length() < 6 || spassword.length() > 10) {
                    CustomToast.showToast(context, "请输入6到10位密码", 0);
                    return;
                }
                if (!AbStrUtil.isNumberLetter(spassword)) {
                    CustomToast.showToast(context, "密码只能是数字和字母", 0);
                    return;
                }

                // Only an empty code is rejected here; whether the code is right is decided by
                // lc_Chpasswd.
                if (yannum.length() < 1) {
                    CustomToast.showToast(context, "请输入验证码", 0);
                    return;
                }
                // The dialog stays up until lc_Chpasswd's onSuccess or onFailure dismisses it.
                dialog.show();
                // The server receives the MD5 hash, never the plain password, and the same hash is
                // later stored locally.
                String[] params = new String[]{sphone, yannum, Md5.stringToMD5(spassword)};
                lc_Chpasswd("lc_Chpasswd", params);
                break;
            case R.id.bank:
                finish();
                break;

        }
    }

    /**
     * Builds a GET URL of the form base/method/p1/p2/..., so each parameter becomes one path
     * segment in the given order.
     */
    public void lc_Getsalt(String method, String[] params) {
        //以get形式提交，参数拼接在路径中
        String url = "http://api.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url = url + "/" + params[i];
        }
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("httpResponse:", "    " + content);
                try {
                    JSONObject jb = new JSONObject(content);
                    // On result "0" it runs the same SMS sequence as the code label tap, using the
                    // sphone field rather than the params passed in, so sphone must already be
                    // set.
                    if (jb.getString("result").equals("0")) {
                        key1 = random.nextInt(9000) + 1000;
                        key2 = random.nextInt(9000) + 1000;
                        String[] params = new String[]{sphone, "" + key1, "" + key2};
                        lc_smsCheckCode("lc_smsCheckCodeforChpw", params);
                    } else {
                        CustomToast.showToast(context, jb.getString("Message"), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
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
     * Created on the main thread along with the activity, so CountdownThread's messages are
     * handled there and may update the label.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A positive count shows the seconds left; the final message with 0 restores the red
            // text, the clickable state and the original prompt.
            if (msg.what > 0) {
                tv_yannum.setText("" + msg.what);
            } else {
                tv_yannum.setTextColor(0xffcd2020);
                tv_yannum.setClickable(true);
                tv_yannum.setText("获取验证码");
            }
        }
    };

    /**
     * Sends one message per second from 120 down to 0, which is 121 messages in all, and stops
     * early if the activity is finishing.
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
                    // time is lowered only after a full sleep, so an interrupted sleep sends the
                    // same count again instead of skipping it.
                    sleep(1000);
                    time--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by lc_smsCheckCode and lc_SmsSent; each clears it before filling it, and getJson
     * reads it when it is called, so the JSON holds whatever the map contains at that moment.
     */
    Map map = new HashMap();

    /**
     * params are paired by position with phoneNum, key1 and key2, so they must come in that order
     * and number no more than three.
     */
    public void lc_smsCheckCode(String method, String[] params) {
        String[] keys = new String[]{"phoneNum", "key1", "key2"};
        map.clear();
        for (int i = 0; i < params.length; i++) {
            map.put(keys[i], params[i]);
        }
        String url = "http://api.example/guzhang/" + method;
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
                    // The result key is fixed to the forChpw method, so only calls with method
                    // "lc_smsCheckCodeforChpw" can be parsed; any other method makes getString
                    // throw and the error is only printed.
                    JSONObject jb2 = new JSONObject(jb.getString("lc_smsCheckCodeforChpwResult"));
                    if (jb2.getString("Result").equals("0")) {

                        // Uses the key fields rather than the values sent before, which is correct
                        // only if nothing generates new keys between the two requests.
                        String[] params = new String[]{key1 + "", key2 + ""};
                        lc_SmsSent("lc_SmsSent", params);
                    } else {
                        CustomToast.showToast(context, jb2.getString("Message"), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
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
     * Sends only key1 and key2 with no phone number; the server has to link them to the earlier
     * lc_smsCheckCodeforChpw request.
     */
    public void lc_SmsSent(String method, String[] params) {
        String[] keys = new String[]{"key1", "key2"};
        String url = "http://api.example/guzhang/" + method;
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
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject jb2 = jsonObject.getJSONObject("lc_SmsSentResult");
                    if (jb2.getString("Result").equals("0")) {
                        CustomToast.showToast(context, "验证码已发送", 0);
                        // The label is greyed and made unclickable only after a successful send,
                        // and it is enabled again when the countdown reaches 0.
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

            @Override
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
     * Produces base/lc_Chpasswd/<phone>/<code>/<md5> from params in the order built by the change
     * button.
     */
    public void lc_Chpasswd(String method, String[] params) {
        //以get形式提交，参数拼接在路径中
        String url = "http://api.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url = url + "/" + params[i];
        }
        // Only the method name is logged, so the phone, code and hash in the URL stay out of the
        // log.
        Log.d("httpResponse:", "    " + method);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("httpResponse:", "    " + content);
                // The dialog is dismissed before parsing, so a malformed response still closes it,
                // although the error is only printed.
                dialog.dismiss();
                try {
                    JSONObject jb = new JSONObject(content);
                    // This endpoint answers with lowercase "result" and "message" keys, unlike the
                    // capitalised keys read by the SMS calls.
                    if (jb.getString("result").equals("0")) {
                        CustomToast.showToast(context, "重置成功", 0);
                        // A new UserTable holding only the new hash is passed to updateAll, so the
                        // locally stored password matches the server before the screen closes.
                        UserTable ut = new UserTable();
                        ut.setPassword(Md5.stringToMD5(spassword));
                        ut.updateAll();
                        finish();
                    } else {
                        CustomToast.showToast(context, jb.getString("message"), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d("httpResponse:", "onFailure");
                dialog.dismiss();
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
}
