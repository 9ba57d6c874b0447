/*
 * Lets the user edit a location string, prefilled from the "address" intent extra, and saves it
 * first to the server and then to the local LitePal user table. Save trims the text and rejects
 * empty input with a toast. Otherwise it shows a modal dialog and sends a GET request whose path
 * carries the stored user id and the new address. The shared dialog is shown before the request
 * and dismissed in onFinish. The address field carries the value from the click into the success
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

public class AddressActivity extends BaseActivity implements View.OnClickListener{
    private ImageView bank  ;
    private TextView baoc ;
    private EditText ed_address ;
    private String address ;
    /**
     * Created once in onCreate with the app's dialog style and reused as a busy indicator for each
     * save.
     */
    Dialog dialog ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        bank = (ImageView) findViewById(R.id.bank);
        baoc = (TextView) findViewById(R.id.baoc);
        ed_address = (EditText) findViewById(R.id.ed_address);

        bank.setOnClickListener(this);
        baoc.setOnClickListener(this);
        ed_address.setOnClickListener(this);
        ed_address.setText(getIntent().getStringExtra("address"));
        dialog = new Dialog(context,R.style.dialogss);
        StatusBarCompat.setStatusBarColor(this,  0xFF2C3256);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bank:
                finish();
               break;
            case R.id.baoc:
               // Stored in a field rather than a local because onSuccess later writes this same
               // value to the database.
               address = ed_address.getText().toString().trim();
                if(address.length()==0){
                    CustomToast.showToast(context,"地址不能为空",0);
                }else {
                    dialog.show();
                    // Requires at least one stored UserTable row, and the first row's user id is
                    // sent. An empty table makes get(0) throw.
                    List<UserTable> ut = DataSupport.findAll(UserTable.class);
                    String [] params = new String[]{ut.get(0).getLcUserid(),address};
                    lc_UserEditor_Loc("lc_UserEditor_Loc",params);
                }
                break;

        }
    }
    /**
     * Builds the GET URL by appending each param as an encoded path segment, e.g. method
     * "lc_UserEditor_Loc" and params {"12","North Rd/5"} give
     * ".../guzhang/lc_UserEditor_Loc/12/North%20Rd%2F5".
     */
    public void lc_UserEditor_Loc(String method,String [] params){
        String url = "http://backend.example/guzhang/"+method;
        for (int i = 0;i<params.length;i++){
            url+="/"+  Uri.encode(params[i]) ;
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
                    //解析数据;
                    JSONObject json_obj=new JSONObject(s);
                    // Only a Result equal to "success" counts as saved. Any other value shows the
                    // server's Message and keeps the screen open.
                    if(json_obj.get("Result").toString().equals("success")){
                        //更新数据库中的个人信息
                        UserTable ut = new UserTable();
                        ut.setLocation(address);
                        // LitePal's updateAll with no conditions writes the location into every
                        // UserTable row, not only the first row read in onClick.
                        ut.updateAll();
                        CustomToast.showToast(context,json_obj.get("Message").toString(),0);
                        finish();
                    }else {
                        Toast.makeText(context,json_obj.get("Message").toString(),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A malformed body or a missing Result or Message key lands here and is
                    // reported to the user as a network error.
                    e.printStackTrace();
                    Toast.makeText(context, "网络异常，请检查网络",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Toast.makeText(context, "修改失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
