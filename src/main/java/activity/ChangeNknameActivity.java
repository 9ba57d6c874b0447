/*
 * Edits the user's nickname. The save button strips spaces, checks the length, and sends the
 * stored user id and new name to lc_UserEditor_NickName as URL path segments. A reply with Result
 * "success" writes the name into the local UserTable and closes the screen; any other reply shows
 * the server's Message. The name field carries the checked value from onClick into the success
 * callback.
 */
package activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import view.CustomToast;

public class ChangeNknameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bank;
    private EditText ed_name;
    private TextView tv_baoc;
    private TextView tv_un;
    Dialog dialog;
    private String name = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changenkname);
        bank = (ImageView) findViewById(R.id.bank);
        ed_name = (EditText) findViewById(R.id.ed_name);
        tv_baoc = (TextView) findViewById(R.id.tv_baoc);
        tv_un = (TextView) findViewById(R.id.tv_nu);
        dialog = new Dialog(context, R.style.dialogss);
        ed_name.setText(getIntent().getStringExtra("nickname"));
        bank.setOnClickListener(this);
        tv_baoc.setOnClickListener(this);
        tv_un.setOnClickListener(this);
        StatusBarCompat.setStatusBarColor(this, 0xFF2C3256);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank:
            case R.id.tv_nu:
                finish();
                break;
            case R.id.tv_baoc:
                // replaceAll treats " " as a regex matching only the space character, so tabs
                // stay. Length is checked after removal: "a b" becomes "ab" (2, accepted), while
                // "a" is rejected and nothing is sent.
                name = ed_name.getText().toString();
                name = name.replaceAll(" ","");
                if (name.length()<2||name.length()>10) {
                    CustomToast.showToast(context,"昵称应为2至10位字符",0);
                    break;
                }
                dialog.show();
                List<UserTable> list = DataSupport.findAll(UserTable.class);
                // The user id comes from the first stored UserTable row.
                String[] params = {list.get(0).getLcUserid(),name};
                lc_UserEditor_NickName("lc_UserEditor_NickName",params);
                break;
        }
    }
    /**
     * Each parameter is passed through Uri.encode, so a '/' or a non-ASCII letter in the nickname
     * stays within its own path segment; for example "a/b" becomes a%2Fb.
     */
    public void lc_UserEditor_NickName(String method,String[] params){
        String url = "http://backlogin.example/guzhang/"+method;
        for (int i = 0; i < params.length; i++) {
            url=url+"/"+Uri.encode(params[i]);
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
                    JSONObject json_obj = new JSONObject(s);
                    if (json_obj.get("Result").toString().equals("success")) {
                        // updateAll with no conditions sets the nickname on every UserTable row
                        // before the screen closes.
                        UserTable ut = new UserTable();
                        ut.setUserNickName(name);
                        ut.updateAll();
                        CustomToast.showToast(context,json_obj.get("Message").toString(),0);
                        finish();
                    }else{
                        Toast.makeText(context,json_obj.get("Message").toString(),Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(context,"网络异常，请检查网络",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Toast.makeText(context,"修改失败",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
}
