/*
 * Lets the signed-in user bind a phone number by way of three server calls. initView shows the
 * avatar and nickname from the first locally stored UserTable row. Tapping the code label checks
 * the number, draws two random keys and posts lc_smsCheckCode; a "0" result there leads to
 * lc_SmsSent, which starts CountdownThread to lock the label through the hand handler. Tapping the
 * bind label sends the user id, phone and entered code to lc_ChPhoneNum, and a "0" result writes
 * the phone into every stored user row. Both POST calls build their bodies in the shared map
 * field.
 */
package dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dbhelper.UserTable;

import http.JsonUtils;

import instance.Instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import tool.AbStrUtil;

import view.CustomToast;
import view.XCRoundImageView;

public class BindingPhoneDialog extends BaseActivity implements View.OnClickListener {


    private XCRoundImageView pic;
    private TextView tv_yannum,tvbing;
    private EditText ed_phone,ed_yannum;
    private TextView username;
    /**
     * Progress dialog shown while lc_ChPhoneNum runs; its onFinish dismisses it, so it closes
     * after success and failure alike.
     */
    Dialog dialog_3;
    /**
     * phone is set on each click and read later in the lc_ChPhoneNum success callback, so it holds
     * the number that was in the field at the last click.
     */
    private String yannum,phone;
    int passwordtype=0;
    /**
     * Filled in initView for the header; onClick reloads rows into its own local list rather than
     * this field.
     */
    List<UserTable> list = new ArrayList<>();

    /**
     * Keys sent with both SMS requests; onClick overwrites these defaults with fresh random values
     * before either request is made.
     */
    int key1=1000;
    int key2=9999;

    /**
     * Runs on the main thread and gets the remaining seconds from CountdownThread in msg.what. A
     * positive value is shown as the label text, and 0 restores the label's colour, clickability
     * and prompt so another code can be requested.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what>0){
                tv_yannum.setText(msg.what+"");
            }else {
                tv_yannum.setTextColor(0xffcd2020);
                tv_yannum.setClickable(true);
                tv_yannum.setText("获取验证码");
            }
        }
    };
    /**
     * Request body shared by lc_smsCheckCode and lc_SmsSent; each clears and refills it, and
     * getJson reads it only when called, so the body reflects the map's contents at that moment.
     */
    Map map=new HashMap();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups, and initView must run after them because
        // it registers listeners on tv_yannum and tvbing.
        setContentView(R.layout.dialog_bindingphone);
        pic=(XCRoundImageView) findViewById(R.id.imag_pic);
        tv_yannum=(TextView) findViewById(R.id.tv_yannmu);
        tvbing=(TextView) findViewById(R.id.tv_bind);
        username=(TextView)findViewById(R.id.usename);
        ed_phone=(EditText)findViewById(R.id.et_phone);
        ed_yannum=(EditText)findViewById(R.id.et_yannum);


        initView();
    }

    public void initView() {

        dialog_3 = new Dialog(context, R.style.dialogss);
        tv_yannum.setOnClickListener(this);
        tvbing.setOnClickListener(this);

        // Only the first row is used; with no stored rows the avatar and nickname stay as laid
        // out.
        list = DataSupport.findAll(UserTable.class);
        if (list.size() > 0) {
            Instance.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            Instance.imageLoader.displayImage("http://api.example/upload/lc_headpic/"+list.get(0).getBgPic(), pic,
                    Instance.user_options);
            username.setText(list.get(0).getUserNickName());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yannmu:
                phone=ed_phone.getText().toString().trim();
                if (!AbStrUtil.isMobileNo(phone)){
                    CustomToast.showToast(context,"请输入正确的手机号码",0);
                    return;
                }
                // Math.random() is in [0,1), so each key falls in 1000..9999; for example 0.5
                // gives 0.5*9000+1000 = 5500. Because they are fields, the same pair reaches
                // lc_SmsSent once the check call succeeds.
                key1 = (int)(Math.random()*9000+1000);
                key2 = (int)(Math.random()*9000+1000);
                String[] param={phone,key1+"",key2+""};
               lc_smsCheckCode("lc_smsCheckCode",param);
                break;
            case R.id.tv_bind:
                phone=ed_phone.getText().toString().trim();
                yannum=ed_yannum.getText().toString().trim();
                if (!AbStrUtil.isMobileNo(phone)){
                    CustomToast.showToast(context,"请输入正确的手机号码",0);
                    return;
                }
                // Only emptiness is checked here; whether the code is right is decided by the
                // server.
                if (yannum.length()<1){
                    CustomToast.showToast(context,"请输入验证码",0);
                    return;
                }
                 // This local list shadows the field; with no stored rows nothing is sent and no
                 // message is shown.
                 List<UserTable> list = DataSupport.findAll(UserTable.class);
                if (list.size() > 0) {
                    dialog_3.show();
                    // Order matters: lc_ChPhoneNum appends the entries as path segments in
                    // sequence, user id, then phone, then code.
                    String[] para={list.get(0).getLcUserid(),phone,yannum};
                    lc_ChPhoneNum("lc_ChPhoneNum",para);
                }

                break;
            default:
                break;
        }
    }




    public void lc_smsCheckCode( String method,String[] params){
        String keys[]={"phoneNum","key1","key2"};
        map.clear();
        // params is matched to keys by index, so it must hold at most three entries in the order
        // phone, key1, key2.
        for (int i=0;i<params.length;i++){
            map.put(keys[i],params[i]);
        }

        String url="http://api.example/guzhang/"+method;
        AbJsonParams param= new AbJsonParams() {
            @Override
            public String getJson() {
                return JsonUtils.obj2JsonString(map);
            }
        };
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.postJson(url,param,new AbStringHttpResponseListener() {
            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("httpResponse:", "  {\"lc_smsCheckCodeResult\":{\"Message\":\"成功\",\"Result\":\"0\"}}  " + content);
                try {
                    JSONObject jb=new JSONObject(content);
                    // The result is read as a string and parsed again, while lc_SmsSent reads it
                    // as a nested object; a missing key or non-JSON body ends in the catch and is
                    // only printed.
                    JSONObject jb2=new JSONObject(jb.getString("lc_smsCheckCodeResult"));
                    if (jb2.getString("Result").equals("0")){
                        // Uses the key fields rather than the params array, so the pair sent is
                        // the one drawn in onClick.
                        String[] params={key1+"",key2+""};
                        lc_SmsSent("lc_SmsSent",params);
                    }else {
                        CustomToast.showToast(context,jb2.getString("Message"),0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int status, String content, Throwable error) {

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
     * Second step: sends key1 and key2 under the two keys and, on a "0" Result, confirms with a
     * toast and locks the code label for the countdown.
     */
    public void lc_SmsSent( String method,String[] params){
        String keys[]={"key1","key2"};
        String url="http://api.example/guzhang/"+method;
        map.clear();
        for (int i=0;i<params.length;i++){
            map.put(keys[i],params[i]);
        }
        AbJsonParams param= new AbJsonParams() {
            @Override
            public String getJson() {
                return JsonUtils.obj2JsonString(map);
            }
        };
        mAbHttpUtil.postJson(url,param,new AbStringHttpResponseListener() {
            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {

                Log.d("httpResponse:", "    " + content);
                try {
                    JSONObject jb=new JSONObject(content);
                    JSONObject jb2=jb.getJSONObject("lc_SmsSentResult");
                    if (jb2.getString("Result").equals("0")){

                        CustomToast.showToast(context,"验证码已发送",0);
                        // The label is disabled right after the thread starts; only the handler's
                        // 0 message enables it again.
                        new CountdownThread().start();
                        tv_yannum.setTextColor(0xffb3b3b3);
                        tv_yannum.setClickable(false);
                    }else {
                        CustomToast.showToast(context,jb2.getString("Message"),0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int status, String content, Throwable error) {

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

    public void lc_ChPhoneNum(String method,String[] params) {
        String url="http://api.example/guzhang/"+method;
        // each parameter becomes an encoded path segment
        for (int i=0;i<params.length;i++){
            // Uri.encode escapes characters such as slashes, so a value cannot split into extra
            // segments; for example params {"7","a/b"} give ".../lc_ChPhoneNum/7/a%2Fb".
            url+="/"+Uri.encode(params[i]);
        }



        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {

                try {
                    JSONObject jb=new JSONObject(s);
                    // This response uses lowercase "result" and "message" keys, unlike the two SMS
                    // calls.
                    if (jb.getString("result").equals("0")){
                        CustomToast.showToast(context,"绑定成功",0);
                        // A new UserTable with only mobileNum set, saved through updateAll() with
                        // no conditions, changes that column in every stored row.
                        UserTable ut=new UserTable();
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
            public void onStart() {

            }

            @Override
            public void onFinish() {
                dialog_3.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    class CountdownThread extends Thread {
        @Override
        public void run() {

            super.run();
            // Sends 121 messages, 120 down to 0, one per second, and stops early once the activity
            // is finishing. If sleep is interrupted, time is not decremented, so the same value is
            // sent again.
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
