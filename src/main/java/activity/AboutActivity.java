/*
 * Shows an about screen whose back image closes it and whose phone row opens a confirm dialog.
 * Confirming places a direct call to a fixed hotline number through an ACTION_CALL intent. The
 * status bar colour is set last in onCreate, after the views are wired to this listener.
 */
package activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dialog.TelDialog;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
    private ImageView bank  ;
    private TextView vnum ;
    private LinearLayout tele ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        bank = (ImageView) findViewById(R.id.bank);
        vnum = (TextView) findViewById(R.id.vnum);
        tele = (LinearLayout) findViewById(R.id.tele);

        bank.setOnClickListener(this);
        vnum.setOnClickListener(this);
        tele.setOnClickListener(this);

        StatusBarCompat.setStatusBarColor(this,  0xFF2C3256);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; an id with no case here, such as vnum's, falls through and
        // nothing happens.
        switch (view.getId()){
            case R.id.bank:
                finish();
                break;
            case R.id.tele:
            dialogshow();
                break;
        }
    }
    /**
     * Builds a TelDialog that shows the number as its title. The negative button only dismisses
     * the dialog; the positive one dismisses it and then places the call.
     */
    public void dialogshow(){

        TelDialog.Builder bt = new TelDialog.Builder(context);
        bt.setTitle("400-000-0000");
        bt.setNegativeButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        bt.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                // ACTION_CALL needs the CALL_PHONE runtime permission. When that permission is not
                // granted, the intent is skipped silently and no permission request is made here.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(intent);
                }
            }
        });
        bt.create().show();

    }
}
