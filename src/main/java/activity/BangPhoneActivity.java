/*
 * Lets the user bind or change the account's mobile number through a send-code-then-confirm flow.
 * Tapping the code button checks the number, draws two random four-digit keys and calls
 * lc_smsCheckCode; only when that reports Result "0" does lc_SmsSent follow with the same keys.
 * After that, a background countdown thread drives a Handler that relabels the button and later
 * re-enables it. Tapping the bind button sends the user id, number and code to lc_ChPhoneNum, and
 * on success the stored and displayed number are updated. Both JSON requests clear and refill the
 * shared map field, and both read the key1/key2 fields.
 */
package activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import tool.AbStrUtil;

import view.CustomToast;

public class BangPhoneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bank;
    private TextView tv_bang;
    private TextView tv_huan;
    private LinearLayout top;
    private LinearLayout bottom;
    private TextView tv_yannum;
    private TextView tv_phone_ch;
    /**
     * Number passed in through the "phone" extra; an empty value makes onCreate show the top
     * panel.
     */
    private String oldphone;
    /**
     * Last number read from the input; kept as a field because lc_ChPhoneNum's success callback
     * writes it to the label and the database.
     */
    private String phone;
    private String yannum;
    private EditText ed_phone;
    private EditText ed_yannum;
    /**
     * When the incoming number is empty, the top panel is shown and the bottom one hidden;
     * otherwise the layout's default visibility stays. The number is shown with a "+86" prefix,
     * and the dialog created here is shown later while the change request runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangphone);

        bank = (ImageView) findViewById(R.id.bank);

        ed_phone = (EditText) findViewById(R.id.et_phone);
        tv_bang = (TextView) findViewById(R.id.tv_bang);
        tv_huan = (TextView) findViewById(R.id.tv_huan);
        top = (LinearLayout) findViewById(R.id.top);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        tv_yannum = (TextView) findViewById(R.id.tv_yannmu);
        ed_yannum = (EditText) findViewById(R.id.et_yannum);
        tv_phone_ch = (TextView) findViewById(R.id.tv_phone_ch);

        bank.setOnClickListener(this);
        tv_bang.setOnClickListener(this);
        tv_huan.setOnClickListener(this);
        tv_yannum.setOnClickListener(this);
        dialog = new Dialog(context, R.style.dialogss);
        oldphone = getIntent().getStringExtra("phone");
        if (oldphone.equals("")){
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        }
        tv_phone_ch.setText("+86   "+getIntent().getStringExtra("phone"));
        StatusBarCompat.setStatusBarColor(this, 0xFF2C3256);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank:
                finish();
                break;
            case R.id.tv_yannmu:
                phone = ed_phone.getText().toString().trim();
                // The number is checked before any keys are drawn, so an invalid number leaves
                // key1 and key2 unchanged and sends nothing.
                if (!AbStrUtil.isMobileNo(phone)){
                    CustomToast.showToast(context,"请输入正确的手机号码",0);
                    return;
                }
                // nextInt(9000) returns 0..8999, so each key lies in 1000..9999; for example a
                // draw of 0 gives 1000 and 8999 gives 9999. The same fields are read again when
                // lc_SmsSent is called after a successful check.
                key1 = random.nextInt(9000) + 1000;
                key2 = random.nextInt(9000) + 1000;
                String[] params = {phone,key1+"",key2+""};
                lc_smsCheckCode("lc_smsCheckCode", params);
                break;
            case R.id.tv_bang:
                phone = ed_phone.getText().toString().trim();
                yannum = ed_yannum.getText().toString().trim();
                if (!AbStrUtil.isMobileNo(phone)){
                    CustomToast.showToast(context,"请输入正确的手机号码",0);
                    return;
                }
                if (yannum.length()<1){
                    CustomToast.showToast(context,"请输入验证码",0);
                    return;
                }
                // The change request needs the user id from the first stored UserTable row; if the
                // table is empty, nothing is sent and no message is shown.
                List<UserTable> list = DataSupport.findAll(UserTable.class);
                if (list.size()>0){
                    dialog.show();
                    String[] para = {list.get(0).getLcUserid(),phone,yannum};
                    lc_ChPhoneNum("lc_ChPhoneNum",para);
                }
                break;
            // Brings the entry panel back so a different number can be entered.
            case R.id.tv_huan:
                top.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.GONE);
                break;
        }

    }
    private final SecureRandom random = new SecureRandom();
    /**
     * Hold the keys of the latest code request; these starting values are replaced in onClick
     * before any request is sent.
     */
    int key1 = 1000;
    int key2 = 9999;
    /**
     * Request body shared by both JSON requests; each call clears it first, so phoneNum from the
     * check request is not posted again with lc_SmsSent.
     */
    Map map = new HashMap();
    /**
     * Pairs params with keys by index, so params may hold at most three entries. The JSON body is
     * produced from map when getJson is called. A reply whose lc_smsCheckCodeResult holds Result
     * "0" triggers lc_SmsSent with the current keys; any other result shows its Message.
     */
    public void lc_smsCheckCode(String method, String[] params) {
        String[] keys = {"phoneNum", "key1", "key2"};
        map.clear();
        for (int i = 0; i < params.length; i++) {
            map.put(keys[i], params[i]);
        }
        String url = "http://backlogin.example/guzhang/" + method;
        AbJsonParams param = new AbJsonParams() {
            @Override
            public String getJson() {
                return JsonUtils.obj2JsonString(map);
            }
        };
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.postJson(url, param,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {

                Log.d("httpResponse:", "  {\"lc_smsCheckCodeResult\":{\"Message\":\"成功\",\"Result\":\"0\"}}  "+s);
                try {
                    JSONObject jb = new JSONObject(s);
                    JSONObject jb2 = new JSONObject(jb.getString("lc_smsCheckCodeResult"));
                    if (jb2.getString("Result").equals("0")) {
                        String[] params = {key1+"",key2+""};
                        lc_SmsSent("lc_SmsSent", params);
                    }else {
                        CustomToast.showToast(context,jb2.getString("Message"),0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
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
     * Second step of the code request, posting only key1 and key2. On Result "0" in
     * lc_SmsSentResult, it starts the countdown and greys out and disables the code button, so no
     * new code can be requested until the count reaches zero.
     */
    public void lc_SmsSent(String method, String[] params) {
        String[] keys = {"key1", "key2"};
        String url = "http://backlogin.example/guzhang/" + method;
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
        mAbHttpUtil.postJson(url, param,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.d("httpResponse:", "    " + s);
                try {

                    JSONObject jb = new JSONObject(s);
                    JSONObject jb2 = jb.getJSONObject("lc_SmsSentResult");
                    if (jb2.getString("Result").equals("0")) {
                        CustomToast.showToast(context,"验证码已发送",0);
                        new CountdownThread().start();
                        tv_yannum.setTextColor(0xFFB3B3B3);
                        tv_yannum.setClickable(false);
                    }else {
                        CustomToast.showToast(context,jb2.getString("Message"),0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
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
    // Counts down 120 seconds, posting each remaining second to the handler
    class CountdownThread extends Thread{
        @Override
        public void run() {
            super.run();
            int time = 120;
            while (time>=0 && !isFinishing()){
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
    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main thread's looper and may touch views. Positive values show the seconds left; the
     * final 0 restores the red colour, clickability and the original label.
     */
    Handler hand = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what>0){
                tv_yannum.setText(""+msg.what);
            }else {
                tv_yannum.setTextColor(0xFFCD2020);
                tv_yannum.setClickable(true);
                tv_yannum.setText("获取验证码");
            }
        }
    };
    Dialog dialog;
    /**
     * Sends the user id, new number and code as path segments of a GET URL; for example
     * {"u1","13800000000","1234"} gives .../lc_ChPhoneNum/u1/13800000000/1234. onFinish dismisses
     * the dialog shown in onClick.
     */
    public void lc_ChPhoneNum(String method,String[] params){
        String url = "http://backlogin.example/guzhang/"+method;
        for (int i = 0; i < params.length; i++) {
            url = url+"/"+params[i];
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jb = new JSONObject(s);
                    // This endpoint's reply uses lowercase result and message keys. On "0", the
                    // bottom panel replaces the form and shows the new number.
                    if (jb.getString("result").equals("0")){
                        CustomToast.showToast(context,"修改成功",0);
                        top.setVisibility(View.GONE);
                        bottom.setVisibility(View.VISIBLE);
                        tv_phone_ch.setText("+86   "+phone);
                        // updateAll with no conditions writes the new number into every UserTable
                        // row.
                        UserTable ut = new UserTable();
                        ut.setMobileNum(phone);
                        ut.updateAll();
                    }else {
                        CustomToast.showToast(context,jb.getString("message"),0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Toast.makeText(context,"修改失败",Toast.LENGTH_SHORT).show();
            }
        });
    }


}
