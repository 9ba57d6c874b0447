/*
 * Profile screen: every time it resumes, it reloads the first stored user row and fills four text
 * fields. Each tappable row opens an editing screen and passes the current value as one string
 * extra. Because the fields are refilled in onResume, a value changed in an editor shows as soon
 * as the user comes back. The back control closes the screen. The phone and password editors both
 * receive the phone number under the key "phone".
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import org.litepal.crud.DataSupport;

/**
 * 个人资料: shows the stored user's nickname, address, introduction and phone, and opens their editors.
 */
public class MineInforActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_nickname, tv_address, tv_ppro, tv_phone;
    /**
     * Set in onResume, which runs before any tap can reach onClick.
     */
    private UserTable user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mineinfor);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_address = findViewById(R.id.tv_address);
        tv_ppro = findViewById(R.id.tv_ppro);
        tv_phone = findViewById(R.id.tv_phone);
        for (int id : new int[]{R.id.bank, R.id.lin_nickname, R.id.lin_address, R.id.lin_ppro, R.id.lin_phone, R.id.lin_password}) {
            findViewById(id).setOnClickListener(this);
        }
        StatusBarCompat.setStatusBarColor(this, 0xff2c3256);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs at least one stored row, because get(0) on an empty list throws.
        user = DataSupport.findAll(UserTable.class).get(0);
        tv_nickname.setText(user.getUserNickName());
        tv_address.setText(user.getLocation());
        tv_ppro.setText(user.getResume());
        tv_phone.setText(user.getMobileNum());
    }

    @Override
    public void onClick(View v) {
        // A missing phone number is passed as an empty string rather than null to the phone and
        // password screens.
        String phone = user.getMobileNum() == null ? "" : user.getMobileNum();
        switch (v.getId()) {
            case R.id.bank:
                finish();
                break;
            case R.id.lin_nickname:
                open(ChangeNknameActivity.class, "nickname", user.getUserNickName());
                break;
            case R.id.lin_address:
                open(AddressActivity.class, "address", user.getLocation());
                break;
            case R.id.lin_ppro:
                open(PersonalProActivity.class, "ppro", user.getResume());
                break;
            case R.id.lin_phone:
                open(BangPhoneActivity.class, "phone", phone);
                break;
            case R.id.lin_password:
                open(ChangePasswordActivity.class, "phone", phone);
                break;
        }
    }

    /**
     * Starts the given screen with a single string extra under the given key.
     */
    private void open(Class<?> screen, String key, String value) {
        Intent in = new Intent(this, screen);
        in.putExtra(key, value);
        startActivity(in);
    }
}
