/*
 * Edits the user's personal introduction, starting from the "ppro" extra, and shows how many of 30
 * characters remain as the user types. Saving checks that the trimmed text is 1 to 30 characters
 * long, removes spaces, and sends the first stored user's id and the text as URL path segments
 * through the inherited mAbHttpUtil. On a "success" result the text is written to the local
 * UserTable and the screen closes; dialog is shown during the request and dismissed when it ends.
 */
package activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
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

public class PersonalProActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bank;
    private TextView baoc;
    private TextView num;
    private EditText ed_jian;
    Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        bank = findViewById(R.id.bank);
        baoc = findViewById(R.id.baoc);
        num = findViewById(R.id.num);
        ed_jian = findViewById(R.id.ed_jianjie);
        ed_jian.setText(getIntent().getStringExtra("ppro"));
        // The counter starts at 30 minus the trimmed length, e.g. "18" for a 12-character
        // introduction.
        num.setText("" + (30 - ed_jian.getText().toString().trim().length()));
        ed_jian.addTextChangedListener(textw);
        bank.setOnClickListener(this);
        baoc.setOnClickListener(this);
        dialog = new Dialog(context, R.style.dialogss);
        StatusBarCompat.setStatusBarColor(this, 0XFF2C3256);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank:
                finish();
                break;
            case R.id.baoc:
                ppro = ed_jian.getText().toString().trim();
                // Length is checked on the trimmed text before spaces are removed. A 0 or 31+
                // character entry is rejected even though the field accepts more typing.
                if (ppro.length() == 0 || ppro.length() > 30) {
                    CustomToast.showToast(context, "个人简介1至30个字符", 0);
                } else {
                    dialog.show();
                    List<UserTable> ut = DataSupport.findAll(UserTable.class);
                    // Removes every space after validation, so "a b c" is saved as "abc".
                    ppro = ppro.replaceAll(" ", "");
                    // Needs at least one stored user; with an empty table get(0) throws
                    // IndexOutOfBoundsException.
                    String[] params = {ut.get(0).getLcUserid(), ppro};
                    lc_UserEditor_Res("lc_UserEditor_Res", params);
                }
                break;
        }
    }

    TextWatcher textw = new TextWatcher() {
        private CharSequence temp;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter goes negative once the text passes 30 characters, e.g. 35 gives "-5" in
            // red.
            int nums = ed_jian.getText().toString().trim().length();
            num.setText(30 - nums + "");
            if (nums <= 30) {
                num.setTextColor(0XFFB0B0B0);
            } else {
                num.setTextColor(0XFFDE2424);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }
    };

    /**
     * Holds the submitted text between the click and the response, so onSuccess can store the same
     * value locally.
     */
    private String ppro = "";


    public void lc_UserEditor_Res(String method, String[] params) {
        String url = "http://backend.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            // Each parameter is URI-encoded before being appended, so the user id and then the
            // introduction become the last two path segments.
            url += "/" + Uri.encode(params[i]);
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject json_obj = new JSONObject(s);
                    // The server's Message text is shown whether or not Result is "success".
                    if (json_obj.get("Result").toString().equals("success")) {
                        UserTable ut = new UserTable();
                        ut.setResume(ppro);
                        // With no conditions, updateAll sets the resume on every UserTable row.
                        ut.updateAll();
                        CustomToast.showToast(context, json_obj.get("Message").toString(), 0);
                        finish();
                    } else {
                        Toast.makeText(context, json_obj.get("Message").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }
}
