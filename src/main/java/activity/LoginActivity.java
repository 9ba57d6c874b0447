/*
 * Logs a user in by checking the typed name and password, fetching a per-user salt, and sending a
 * salted hash, then stores the returned profile as a local UserTable row. The steps are chained
 * through HTTP callbacks: the login button calls lc_Getsalt, its success calls httpResponse, and
 * that success fires webUserLogin and lc_UpdateImei before saving and finishing with result 2. The
 * phone and password fields are written when the button is pressed and read later by those
 * callbacks. The shared progress dialog opened on the press stays up until the final step ends.
 */
package activity;

import Md5class.Md5;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import org.json.JSONException;
import org.json.JSONObject;

import tool.AbStrUtil;

import view.CustomToast;
import view.CustomToast2;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private Context context;
    private TextView find_password;
    private ImageView iv_eye;
    private ImageView bank;
    private EditText ed_name;
    private EditText ed_password;
    private TextView zhuce;
    private TextView tv_login;
    /**
     * Holds 0 while the password is masked and 1 while it shows as plain text; the eye icon flips
     * it.
     */
    int passwordtype = 0;
    /**
     * One progress dialog is reused across the whole request chain. It is shown before lc_Getsalt
     * and dismissed by whichever step ends the chain.
     */
    Dialog dialog;
    /**
     * Filled from the message field of the salt reply and mixed into the hash sent to
     * lc_userLogin.
     */
    private String salt = "";
    /**
     * Captured when the login button is pressed. The response callbacks read these fields rather
     * than the edit boxes, so a later press overwrites what a pending reply will use.
     */
    String phone = "";
    String password = "";
    String imei = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        dialog = new Dialog(context, R.style.dialogss);
        initView();
    }

    public void initView() {
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        bank = (ImageView) findViewById(R.id.bank);
        ed_name = (EditText) findViewById(R.id.et_name);
        ed_password = (EditText) findViewById(R.id.et_password);
        zhuce = (TextView) findViewById(R.id.zhuce);
        tv_login = (TextView) findViewById(R.id.tv_login);
        find_password = (TextView) findViewById(R.id.find_password);
        iv_eye.setOnClickListener(this);
        bank.setOnClickListener(this);
        ed_name.setOnClickListener(this);
        ed_password.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        find_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                if (passwordtype == 0) {
                    // Changing the input type can move the cursor, so after each switch the
                    // selection is put back at the end of the text.
                    ed_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = ed_password.getText();
                    Selection.setSelection(etable, etable.length());
                    iv_eye.setImageResource(R.drawable.eye_icon_open);
                    passwordtype = 1;
                } else {
                    ed_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = ed_password.getText();
                    Selection.setSelection(etable, etable.length());
                    iv_eye.setImageResource(R.drawable.eye_icon_closed);
                    passwordtype = 0;
                }
                break;
            case R.id.bank:
                finish();
                break;
            case R.id.find_password:
                Intent inf = new Intent();
                inf.setClass(this, FindActivity.class);
                startActivity(inf);
                break;
            case R.id.tv_login:
                phone = ed_name.getText().toString().trim();
                password = ed_password.getText().toString().trim();
                // The name is checked first and returns early, so the password checks below run
                // only for an accepted name.
                if (AbStrUtil.isNumberLetter(phone) == false) {
                    CustomToast.showToast(context, "登录名只能是数字和字母", 0);
                    return;
                }
                String[] params = new String[]{phone};
                // Empty and out-of-range passwords share one message. Length is counted after
                // trimming, so "12345" (5 characters) is rejected and "1234567890" (10) passes.
                if (AbStrUtil.isEmpty(password)){
                    CustomToast.showToast(context, "请输入6到10位密码", 0);
                }else if (password.length() < 6 || password.length() > 10){
                    CustomToast.showToast(context, "请输入6到10位密码", 0);
                }else {
                    if (AbStrUtil.isNumberLetter(password) == false) {
                        CustomToast.showToast(LoginActivity.this, "密码只能是数字和字母", 0);
                        return;
                    }
                    // Shown before the first request; it stays open through the salt step and is
                    // closed in httpResponse's onFinish or on an error branch.
                    dialog.show();
                    lc_Getsalt("lc_Getsalt", params);
                }

                break;
            case R.id.zhuce:
                Intent in = new Intent();
                in.setClass(this,RegisterActivity.class);
                // The register screen uses request code 0, which onActivityResult relies on to
                // prefill the fields.
                startActivityForResult(in,0);
                break;

        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request code 0 that carry data are used. The returned phone and password
        // extras fill the fields, so the user can press login straight away.
        if (requestCode == 0 && data != null){
            try {
                ed_name.setText(data.getStringExtra("phone"));
                ed_password.setText(data.getStringExtra("password"));
            }catch (Exception e){

            }

        }
    }

    /**
     * Builds the URL from the base address, the method name and each parameter as a path segment.
     * For example, method lc_userLogin with params {"abc123","h"} gives the base followed by
     * lc_userLogin/abc123/h.
     */
    public void httpResponse(String method,String params[]){
        String  url="http://backlogin.example/guzhang/"+ method;
        for (int i = 0; i<params.length;i++){
            url=url+"/"+params[i];
        }

        Log.d("httpResponse:","    " + method);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.d("httpResponse:","onFailure");
                CustomToast.showToast(LoginActivity.this.context, "网络请求失败", 0);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.d("httpResponse:","    " + s);
                try {
                    JSONObject jb = new JSONObject(s);
                    // An empty LcUserid means the server did not accept the credentials. If the
                    // key is absent, getString throws, and the catch below shows the same message.
                    if (AbStrUtil.isEmpty(jb.getString("LcUserid"))){
                        CustomToast.showToast(context, "用户名或密码错误", 0);
                    }else {
                        //登录过后主动获取股掌账号登录
                        String[] params = new String[]{phone, Md5.stringToMD5(password)};
                        webUserLogin("webUserLogin", params);


                        //登录获取手机号设备码

                        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        imei = mTelephonyMgr.getDeviceId();
                        // The device identifier from TelephonyManager is sent together with the
                        // returned LcUserid.
                        String[] property_va = new String[]{jb.getString("LcUserid"), imei};
                        lc_UpdateImei("lc_UpdateImei", property_va);

                        CustomToast2.showToast(context, "登录成功", R.drawable.anin_ache_success);

                        // Every field is read before save, so a missing key throws before any row
                        // is stored; the two requests above have already been sent by then.
                        UserTable user = new UserTable();
                        user.setResume(jb.getString("Resume"));
                        user.setBgPic(jb.getString("BgPic"));
                        user.setBlacklist(jb.getString("Blacklist"));
                        user.setImei(jb.getString("Imei"));
                        user.setLcUserid(jb.getString("LcUserid"));
                        user.setLocation(jb.getString("Location"));
                        user.setMobileNum((jb.getString("MobileNum")));
                        user.setRegtime((jb.getString("Regtime")));
                        user.setRole(jb.getString("Role"));
                        user.setSex(jb.getString("Sex"));
                        user.setUserNickName(jb.getString("UserNickName"));
                        user.setBith(jb.getString("Birthday"));
                        // Stores the unsalted hash, the same value passed to webUserLogin.
                        user.setPassword(Md5.stringToMD5(password));
                        user.setGz_loginId(jb.getString("GzUserid"));
                        user.save();
                        Intent in = new Intent();
                        // Result code 2 marks a completed login for the caller.
                        setResult(2,in);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showToast(context, "用户名或密码错误", 0);
                }
            }

            @Override
            public void onStart() {
                Log.d("httpResponse:","onStart");
            }

            @Override
            public void onFinish() {
                Log.d("httpResponse:","onFinish");
                // Closes the dialog opened on the login press, ending the chain after either
                // success or failure.
                dialog.dismiss();
            }
        });
    }
    /**
     * Sends the phone number and unsalted hash under the given method name, building the URL the
     * same way as httpResponse.
     */
    public void webUserLogin(String method,String params[]){
        String  url="http://backlogin.example/guzhang/"+ method;
        for (int i = 0; i<params.length;i++){
            url=url+"/"+params[i];
        }

        Log.d("httpResponse:","    " + method);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener(){

            @Override
            public void onSuccess(int i, String s) {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * First login step: a reply with result "0" carries the salt in its message field, and the
     * chain then moves on to httpResponse.
     */
    public void lc_Getsalt(String method, String params[]) {
        String url = "http://backlogin.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url = url + "/" + params[i];
        }

        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.d("httpResponse:", "onFailure");
                CustomToast.showToast(LoginActivity.this.context, "登录异常", 0);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.d("httpResponse:", "    " + s);
                try {
                    JSONObject jb = new JSONObject(s);
                    if (jb.getString("result").equals("0")) {
                        salt = jb.getString("message");
                        // The password is hashed, the salt is appended, and the result is hashed
                        // again: password p and salt s give Md5.stringToMD5(Md5.stringToMD5(p) +
                        // s).
                        String password1 = Md5.stringToMD5(Md5.stringToMD5(password) + salt);
                        String[] params = {phone, password1};
                        httpResponse("lc_userLogin", params);
                    } else if (jb.getString("result").equals("")) {
                        CustomToast.showToast(context, "用户名或密码错误", 0);
                        dialog.dismiss();
                    } else {
                        CustomToast.showToast(context, jb.getString("message"), 0);
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                Log.d("httpResponse:", "onStart");
            }

            // The dialog is left open here because on success the chain continues into
            // httpResponse, whose onFinish closes it.
            @Override
            public void onFinish() {
                Log.d("httpResponse:", "onFinish");
            }
        });
    }
    /**
     * Reports the device identifier for the user id. A reply whose result is not "success", or a
     * failed request, shows a login-failed toast but does not undo the login already saved.
     */
    public void lc_UpdateImei(String method, String params[]) {
        String url = "http://backlogin.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url = url + "/" + params[i];
        }

        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jb = new JSONObject(s);
                    if (!jb.getString("result").equals("success")) {
                        Toast.makeText(context,"登录失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Toast.makeText(context,"登录失败",Toast.LENGTH_SHORT).show();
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
