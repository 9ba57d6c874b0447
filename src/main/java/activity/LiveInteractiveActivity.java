/*
 * Hosts a two-tab screen of fragments inside TabSwipPagerLeftRightfristPage_zhi, plus an ask
 * button that sends the user either to asking a question or to logging in. onCreate builds the
 * fragment list and tab titles before the pager receives them, then wires the click handlers. The
 * static tv_tiwen is set during that setup and is later driven by the static donghua, so donghua
 * relies on onCreate having already run. Screens started from here report back through
 * onActivityResult, which can move the pager back to its first tab.
 */
package activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.galrania.mainfragment.GuestInterpretation;
import com.galrania.mainfragment.InteractiveFragment;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import dialog.CustomDialogInterGZ;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import altemex.TabSwipPagerLeftRightfristPage_zhi;

public class LiveInteractiveActivity extends FragmentActivity implements View.OnClickListener{
    private LinearLayout llTabSwipPager;
    private TabSwipPagerLeftRightfristPage_zhi tabSwipPager;
    private String[] tags;
    private Context context;
    private ArrayList<Fragment> fragmentsList;
    /**
     * Static so that donghua can reach it without an instance; it holds the view from the most
     * recently created instance of this activity.
     */
    private static TextView tv_tiwen;
    private ImageView img_back;
    private ImageView img_gz;
    /**
     * Title and message text for showRulesDialog; being public static, other code can read or
     * replace them before the dialog is built.
     */
    public static String titles = "编辑股票代码,买入成本价以及持有仓位发送评论,参与直播互动,就有机会获得嘉宾现场点评。";
    public static String   Message = "注意:提问时间为交易日上午9:30~11:30以及下午13:00~15:00,非交易时间不予回复。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_liveinter);
        initView();
        //setStatusBarColor
        StatusBarCompat.setStatusBarColor(this, 0xFF2C3256);
    }

    private void initView() {
        // Must run before the pager is created, because setFragmentList below reads both
        // fragmentsList and tags.
        initData();
        tv_tiwen = (TextView) findViewById(R.id.tv_tiwen);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_gz = (ImageView) findViewById(R.id.img_gz);
        llTabSwipPager = (LinearLayout) findViewById(R.id.llTabSwipPager);
        tabSwipPager = new TabSwipPagerLeftRightfristPage_zhi(
                getApplicationContext(), getSupportFragmentManager(),
                llTabSwipPager);
        // A false return ends the activity, since the screen has nothing to show without its tabs.
        if (!tabSwipPager.setFragmentList(fragmentsList, tags)) {
            System.out.println("初始化失败");
            finish();
        }

        tv_tiwen.setOnClickListener(this);
        img_gz.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    /**
     * 添加要展示的内容
     */
    private void initData() {

        fragmentsList = new ArrayList<Fragment>();
        fragmentsList.add(new InteractiveFragment());//直播互动
        fragmentsList.add(new GuestInterpretation());//嘉宾解读

        // Titles pair with fragmentsList by index: position 0 is InteractiveFragment and position
        // 1 is GuestInterpretation.
        tags = new String[]{"互动专区", "嘉宾解读"};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_gz:
                showRulesDialog();
                break;
            case R.id.tv_tiwen:
                Intent in = new Intent();
                // Any stored UserTable row counts as a logged-in user. The list is read on every
                // click, so a login saved by LoginActivity is seen on the next tap.
                List<UserTable> list=  DataSupport.findAll(UserTable.class);
                if (list.size() > 0 ) {//登录提问
                    in.setClass(context, IAskActivity.class);
                    in.putExtra("wei","1");
                } else {//登录
                    in.setClass(context, LoginActivity.class);
                }
                // Both targets start with request code 0; onActivityResult below checks only the
                // result code.
                startActivityForResult(in,0);
                break;
        }
    }

    /**
     * A zhi of 1 fades the button out over 300 ms and then removes it from layout; any other value
     * fades it back in. The fade-out starts only when alpha is exactly 1, so a repeat call during
     * a running fade-out does nothing.
     */
    public static void donghua(int zhi) {
        if (zhi == 1){
            if (tv_tiwen.getAlpha() == 1) {
                tv_tiwen.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tv_tiwen.setVisibility(View.GONE);
                    }
                });
            }
        }else {
            if (tv_tiwen.getVisibility() != View.VISIBLE) {
                tv_tiwen.setVisibility(View.VISIBLE);
                tv_tiwen.setAlpha(0);
                // Clearing the listener stops the earlier fade-out's end callback from hiding the
                // view when this fade-in completes, because the view reuses the same animator.
                tv_tiwen.animate().alpha(1).setDuration(300).setListener(null);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 returns the pager to position 0. LoginActivity finishes with code 2, so a
        // plain login does not switch tabs.
        if (resultCode ==1){
            tabSwipPager.setLocation(0);
        }
    }

    public void showRulesDialog(){
        CustomDialogInterGZ.Builder builder = new CustomDialogInterGZ.Builder(this);
        builder.setMessage(Message);
        builder.setTitle(titles);
        // Both buttons only dismiss the dialog; neither one triggers any other action.
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
