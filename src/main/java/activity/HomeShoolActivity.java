/*
 * Shows one course: it fetches the course's status for the current user, sets up the video player
 * with a trial clip, and lays out either a two-tab pager or a single info fragment. The HTTP
 * callback in lessonInfoStatus is the hub; it fills the string fields that onClick, playVideo and
 * the share dialog read later. Purchase and login screens are opened for a result, and
 * onActivityResult and onResume re-run the request through restartinfor. The player's user events
 * are routed to MyUserActionStandard, which keeps the title and trial labels in step with
 * playback.
 */
package activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrania.mainfragment.HomeShoolInforFragment;
import com.galrania.mainfragment.HomeShoolListFragment;
import com.galrania.yyl.R;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

import dbhelper.UserTable;

import dialog.DialogShare;

import entity.EbtityStarte;

import http.AbHttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.litepal.crud.DataSupport;

import service.LocalService;

import altemex.TabSwipPagerLeftRightfristPage_zhi;

import tool.U_mengShare;

/**
 * Also acts as the HomeShoolListFragment.HomeShoolVideo callback, so list items play through
 * playVideo and share its access checks.
 */
public class HomeShoolActivity extends AppCompatActivity implements View.OnClickListener, HomeShoolListFragment.HomeShoolVideo {

    /**
     * Single player view reused for the trial clip, the single-video lesson and list items; what
     * it holds is tracked by bofurl.
     */
    JZVideoPlayerStandard mJcVideoPlayerStandard;
    private ImageView bank, top_share;
    private LinearLayout llTabSwipPager, lin_zixun;
    private TextView zhifu, tible_tv, txt_shik;
    public AbHttpUtil mAbHttpUtil = null;
    /**
     * Stays 0 until the first successful response; after that, SingleOrNot "0" responses refresh
     * the existing tabs instead of building them again.
     */
    public int onetype = 0;
    TabSwipPagerLeftRightfristPage_zhi tabSwipPager;
    /**
     * Course id from the launching intent, used as the first path segment of each status request
     * and passed on to the purchase screen.
     */
    private String id = "";
    Intent intent;
    /**
     * "-" is sent as the user segment of the request URL when no UserTable row exists.
     */
    private String userid = "-";
    private Context context;
    /**
     * Raw body of the last successful status response, handed to fragments through getJson; it
     * stays empty until the first success.
     */
    private String jSONobjects = "";
    /**
     * Access state from the server: PurchaseAuthority "1", or LessonStatus "0" or "1", lets the
     * user watch; any other combination leads to purchase or login.
     */
    private String PurchaseAuthority = "0";
    private String LessonStatus = "";
    private String SingleVideoUrl = "";
    /**
     * "0" selects the two-tab layout and "1" the single-video layout; it is overwritten by each
     * response.
     */
    String SingleOrNot = "1";
    /**
     * The loading dialog is created before the request that dismisses it, and the user id is read
     * from the first stored UserTable row if there is one.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mAbHttpUtil = AbHttpUtil.getInstance(HomeShoolActivity.this);
        mAbHttpUtil.setTimeout(10000);
        setContentView(R.layout.activity_homeshool);
        dialog = new Dialog(context, R.style.dialogss);
        mJcVideoPlayerStandard = (JZVideoPlayerStandard) findViewById(R.id.jc_video);
        bank = (ImageView) findViewById(R.id.bank);
        top_share = (ImageView) findViewById(R.id.top_share);
        llTabSwipPager = (LinearLayout) findViewById(R.id.llTabSwipPager);
        lin_zixun = (LinearLayout) findViewById(R.id.lin_zixun);
        zhifu = (TextView) findViewById(R.id.zhifu);
        tible_tv = (TextView) findViewById(R.id.tible_tv);
        txt_shik = (TextView) findViewById(R.id.txt_shik);
        bank.setOnClickListener(this);
        top_share.setOnClickListener(this);
        lin_zixun.setOnClickListener(this);
        zhifu.setOnClickListener(this);
        txt_shik.setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        List<UserTable> list = DataSupport.findAll(UserTable.class);
        if (list.size() > 0) {
            userid = list.get(0).getLcUserid();
        }
        // Order matters for the URL: course id first, then user id, e.g. id "42" with no user
        // gives ".../lessonInfoStatus/42/-".
        String    params[] = {id, userid};
        dialog.show();
        lessonInfoStatus("lessonInfoStatus", params);
    }

    //第一次进门加载两个fragment
    ArrayList<Fragment> fragmentsList;

    /**
     * Builds the pager with the info fragment at position 0 and the list fragment at position 1;
     * onClick relies on index 1 being the list.
     */
    public void initFragment() {

        homeShoolInforFragment = new HomeShoolInforFragment();
        homeShoolListFragment = new HomeShoolListFragment();
        fragmentsList = new ArrayList<Fragment>();
        fragmentsList.add(homeShoolInforFragment);
        fragmentsList.add(homeShoolListFragment);
        // Tab titles match fragmentsList by index.
        String[] tags = {"课程详情", "课程目录"};
        tabSwipPager = new TabSwipPagerLeftRightfristPage_zhi(HomeShoolActivity.this,
                getSupportFragmentManager(), llTabSwipPager);
        // When setFragmentList returns false, the failure is only printed and the activity keeps
        // running without tabs.
        if (tabSwipPager.setFragmentList(fragmentsList, tags)) {
        } else {
            System.out.println("初始化失败");
        }
    }

    private HomeShoolInforFragment homeShoolInforFragment;
    private HomeShoolListFragment homeShoolListFragment;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;

    /**
     * 加载fragment
     */
    public void initFragInfor() {

        // commitAllowingStateLoss lets this run from the network callback even after the
        // activity's state has been saved, where a plain commit would throw.
        homeShoolInforFragment = new HomeShoolInforFragment();
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.llTabSwipPager, homeShoolInforFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * URL currently loaded in the player; init compares against it so the same URL is not set up
     * twice.
     */
    String bofurl = "";

    /**
     * 设置初始化内容
     *
     * @param url
     * @param pic
     */
    private void init(String url, String pic, String txt) {
        // Only a new URL re-runs setUp, cover loading and listener registration; calling again
        // with the same URL leaves the player as it is, and the txt argument is not used here.
        if (!bofurl.equals(url)) {
            bofurl = url;
            mJcVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mJcVideoPlayerStandard.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            Picasso.with(HomeShoolActivity.this).load("http://service.example/upload/privatePicUp/" + pic).placeholder(R.drawable.jiazai_kandian).into(mJcVideoPlayerStandard.thumbImageView);
            JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
            // The listener is registered through a static setter, so it applies to the player
            // statically rather than to this view alone.
            JZVideoPlayer.setJzUserAction(new MyUserActionStandard());
        }
    }

    /**
     * Besides back, share and the info screen, the two buttons here are the trial button, which
     * plays whatever URL is loaded, and the buy/watch button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank:
                finish();
                break;
            case R.id.txt_shik:
                mJcVideoPlayerStandard.startVideo();
                txt_shik.setVisibility(View.GONE);
                break;
            case R.id.top_share:  //分享
                showDialogshare();
                break;
            case R.id.lin_zixun:    //微信公众号
                Intent in = new Intent();
                in.setClass(this, WeixinZixunActivity.class);
                startActivity(in);
                break;
            case R.id.zhifu:   //购买
                // Same access rule as playVideo: with access, a tabbed course jumps to tab 1 (the
                // list), and a single-video course plays SingleVideoUrl unless the player is
                // already playing.
                if (PurchaseAuthority.equals("1") || LessonStatus.equals("1") || LessonStatus.equals("0")) {
                    if (SingleOrNot.equals("0")) {
                        tabSwipPager.setLocation(1);
                    } else {
                        txt_shik.setVisibility(View.GONE);
                        if (!mJcVideoPlayerStandard.isCurrentPlay()) {
                            init(SingleVideoUrl, bigpic, kechengname);
                            mJcVideoPlayerStandard.startVideo();
                            tible_tv.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Any stored UserTable row counts as logged in; request code 1 opens purchase
                    // and 2 opens login, though onActivityResult treats both alike.
                    List<UserTable> list = DataSupport.findAll(UserTable.class);
                    Intent iz = new Intent();
                    if (list.size() > 0) {
                        iz.setClass(this, Zhifu_stater_Activity.class);
                        iz.putExtra("id", id);
                        iz.putExtra("money", money);
                        iz.putExtra("kechengname", kechengname);
                        startActivityForResult(iz, 1);
                    } else {
                        iz.setClass(this, LoginActivity.class);
                        startActivityForResult(iz, 2);
                    }
                }
                break;

        }

    }


    /**
     * The service is started on every resume with a fresh intent; onDestroy stops whichever intent
     * was stored last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<UserTable> list = DataSupport.findAll(UserTable.class);
        intent = new Intent(HomeShoolActivity.this,
                LocalService.class);
        startService(intent);
        EbtityStarte.setFristlogintype(1);
        // If the user has logged out elsewhere, the page is reloaded as an anonymous user.
        if (list.size() == 0) {
            userid = "-";
            restartinfor();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(intent);
    }


    @Override
    public void onBackPressed() {
        // The activity only closes when the player does not consume the back press itself.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }
    HttpResponse httpResponse = null;

    /**
     * Ignores requestCode and resultCode: after returning from purchase or login it re-reads the
     * user and reloads only when a user is stored.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<UserTable> list = DataSupport.findAll(UserTable.class);
        if (list.size() > 0) {
            userid = list.get(0).getLcUserid();
            restartinfor();
        } else {
            userid = "-";
        }
    }

    /**
     * 刷新
     */
    public void restartinfor() {
        // Skips the reload before any layout exists; for the tabbed layout the existing tabs are
        // refreshed later by the response, not rebuilt.
        if (SingleOrNot.equals("0")) {
            if (fragmentsList.size() == 0) {
                return;
            }
        } else {
            // For the single layout, transaction is null until initFragInfor has run once, so no
            // reload happens before the first success.
            if (transaction == null) {
                return;
            } else {
                transaction.remove(homeShoolInforFragment);
                // The old info fragment is removed in a new committed transaction so that
                // initFragInfor can add a new one when the response arrives.
                getSupportFragmentManager().beginTransaction().remove(homeShoolInforFragment).commit();
                homeShoolInforFragment = null;
            }
        }
        // The user id is taken from the field, so callers must update userid before calling.
        String params[] = {id, userid};
        dialog.show();
        lessonInfoStatus("lessonInfoStatus", params);
    }

    /**
     * 显示分享
     */
    public void showDialogshare() {
        DialogShare.Builder builder = new DialogShare.Builder(HomeShoolActivity.this);
        builder.setMessage("");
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
        // msg selects the share target: "1" and "2" go to the WEIXIN and WEIXIN_CIRCLE targets,
        // "3" to QQ, and "4" to SINA; any other value passes a null target.
        builder.setCallBackListener(new DialogShare.DialogCallBackListener() {
            @Override
            public void callBack(String msg) {
                U_mengShare us = new U_mengShare(HomeShoolActivity.this, HomeShoolActivity.this);
                // When no course link is set, app-level image, link and title are written into the
                // fields themselves, so later shares skip this branch.
                if (urls.equals("")) {
                    pics = "http://service.example/images/20180119180124.png";
                    urls = "http://a.app.qq.com/o/simple.jsp?pkgname=com.galrania.yyl";
                    titles = "家庭理财APP";
                }
                String shareImag = pics, url = urls, title = titles, text = txts;
                SHARE_MEDIA name = null;
                if (msg.equals("1")) {
                    name = SHARE_MEDIA.WEIXIN;
                } else if (msg.equals("2")) {
                    name = SHARE_MEDIA.WEIXIN_CIRCLE;
                } else if (msg.equals("3")) {
                    name = SHARE_MEDIA.QQ;
                } else if (msg.equals("4")) {
                    name = SHARE_MEDIA.SINA;
                    // Only this target gets the link appended to the text, e.g. text "abc" with
                    // link L is shared as "abcL".
                    text = text + url;
                }
                us.ShareWeb(shareImag, url, text, title, name);
            }
        });
        builder.create().show();
    }

    /**
     * Values filled by the status response and read by the buy button, the purchase intent and the
     * share dialog; money stays "0" until a response arrives.
     */
    String bigpic = "", money = "0", kechengname = "", urls = "", pics = "", titles = "", txts = "";

    /**
     * Hands this activity to fragments as their play callback.
     */
    public HomeShoolListFragment.HomeShoolVideo getVideoListener() {
        return this;
    }

    /**
     * Returns the last raw response, or "" before the first success, so fragments can parse course
     * data without a second request.
     */
    public String getJson() {
        return jSONobjects;
    }


    /**
     * Called by the list fragment with the chosen item's URL; the trial label is hidden first
     * whatever the outcome.
     */
    @Override
    public void playVideo(String url) {
        txt_shik.setVisibility(View.GONE);
        // No access means PurchaseAuthority "0" and a LessonStatus other than "0" or "1"; a null
        // field here would throw.
        if (PurchaseAuthority.equals("0") && !LessonStatus.equals("0") && !LessonStatus.equals("1")) {
            List<UserTable> list = DataSupport.findAll(UserTable.class);
            Intent iz = new Intent();
            if (list.size() > 0) {
                iz.setClass(this, Zhifu_stater_Activity.class);
                iz.putExtra("id", id);
                iz.putExtra("money", money);
                iz.putExtra("kechengname", kechengname);
                startActivityForResult(iz, 1);
            } else {
                iz.setClass(this, LoginActivity.class);
                startActivityForResult(iz, 2);
            }
        } else {
            // Restarts when the URL is new, or when the same URL is loaded but not playing; a
            // click on the playing item does nothing.
            if (!bofurl.equals(url) || !mJcVideoPlayerStandard.isCurrentPlay()) {
                init(url, bigpic, kechengname);
                bofurl = url;
                mJcVideoPlayerStandard.startVideo();
                tible_tv.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Portrait shows the video at original size and landscape fills and crops; this callback only
     * fires for configuration changes the activity handles itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Log.i("sssss", "竖屏");
                JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.i("sssss", "横屏");
                JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                break;
        }
    }

    /**
     * Loading dialog shared by onCreate, restartinfor and the request callbacks.
     */
    Dialog dialog;
    /**
     * http请求
     *
     * @param method   调用后台接口答名
     * @param params 内容
     */
    public void lessonInfoStatus(String method, String[] params) {
        // Each parameter is appended as its own path segment, e.g. method "lessonInfoStatus" with
        // {"42","7"} ends in "/lessonInfoStatus/42/7".
        String url = "http://service.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url += "/" + params[i];
        }
        Log.i("sssss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Dismissed both here and in onFinish, so the dialog closes even if parsing below
                // throws.
                dialog.dismiss();
                jSONobjects = content;
                txt_shik.setBackgroundColor(0x66000000);
                txt_shik.setText("课程试看");
                JSONObject jb = JSON.parseObject(content);
                // SingleOrNot must be present in the response; a missing key leaves it null and
                // the next comparison throws.
                SingleOrNot = jb.getString("SingleOrNot");
                if (SingleOrNot.equals("0")){
                    // First success builds the pager; later ones ask the existing tabs to refresh
                    // through the pager's listener, if one is set.
                    if (onetype == 0) {
                        initFragment();
                    } else {
                        if (tabSwipPager.listener != null) {
                            tabSwipPager.listener.onFragmentClickListener(0);
                            tabSwipPager.listener.onFragmentClickListener(1);
                        }
                    }
                }else{
                    // In the single layout a new info fragment is added on every success, which is
                    // why restartinfor removes the old one first.
                    initFragInfor();
                }
                onetype = 1;
                PurchaseAuthority = jb.getString("PurchaseAuthority");
                LessonStatus = jb.getString("LessonStatus");
                // LessonStatus "2" prices the course with PriceNowRate; every other status uses
                // PriceNow.
                if (LessonStatus.equals("2")) {
                    money = jb.getString("PriceNowRate");
                } else {
                    money = jb.getString("PriceNow");
                }
                zhifu.setText("立即购买");
                // The button reads "buy" by default and switches to "watch" on access; only
                // single-video courses also load SingleVideoUrl, after urlString trims it.
                if (PurchaseAuthority.equals("1") || LessonStatus.equals("1") || LessonStatus.equals("0")) {
                    if (SingleOrNot.equals("1")){
                        zhifu.setText("立即观看");
                        SingleVideoUrl = urlString(jb.getString("SingleVideoUrl"));
                    }else{
                        zhifu.setText("立即观看");
                    }
                }
                bigpic = jb.getString("BgPic");
                String txt = jb.getString("LessonName");
                kechengname = txt;
                // The full name stays in kechengname for purchase and playback; only the title
                // label is cut, e.g. a 15-character name shows its first 12.
                if (txt.length() > 12) {
                    txt = txt.substring(0, 12);
                }
                // Loads the trial clip and cover; because init skips known URLs, a reload with the
                // same trial URL does not reset the player.
                init(jb.getString("VideoUrlTry"), jb.getString("BgPic"), txt);
                tible_tv.setText(txt);
            }

            @Override
            public void onStart() {

            }

            // Runs after success or failure, so the dialog is closed on both paths.
            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            // The trial button becomes an error label and the fields keep their previous values,
            // so button behaviour follows the last good response.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                txt_shik.setBackgroundColor(0xff000000);
                txt_shik.setText("加载失败");
                dialog.dismiss();
            }
        });
    }

    /**
     * 对视屏地址进行处理
     */
    public String urlString(String url) {
        // Trims a fixed number of trailing characters by the parity of the last digit of today's
        // date: 5 on even, 6 on odd, so a 20-character URL becomes 15 or 14.
        try {
            Date day = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // Takes the last character of the yyyy-MM-dd string, which is always a digit, so
            // parseInt here cannot fail.
            String last = df.format(day).substring(df.format(day).length() - 1);
            if (Integer.parseInt(last) % 2 == 0) {
                url = url.substring(0, url.length() - 5);
            } else {
                url = url.substring(0, url.length() - 6);
            }
        } catch (Exception e) {
        }
        // If trimming throws, e.g. for a null URL or one shorter than the cut, the exception is
        // swallowed and the input comes back unchanged.
        return url;
    }

    /**
     * Receives player events after init registers it; start and resume events hide the title and
     * trial label, pause shows the title, and most other events are only logged.
     */
    public class MyUserActionStandard implements JZUserAction {
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                case JZUserAction.ON_CLICK_START_ICON:
                    tible_tv.setVisibility(View.INVISIBLE);
                    txt_shik.setVisibility(View.GONE);
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 1" + screen);
                    break;
                case JZUserAction.ON_CLICK_START_ERROR:
                    tible_tv.setVisibility(View.INVISIBLE);
                    txt_shik.setVisibility(View.GONE);
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 2" + screen);
                    break;
                case JZUserAction.ON_CLICK_START_AUTO_COMPLETE:
                    tible_tv.setVisibility(View.INVISIBLE);
                    txt_shik.setVisibility(View.GONE);
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 3" + screen);
                    break;
                // Pause brings the title back but leaves the trial label hidden.
                case JZUserAction.ON_CLICK_PAUSE:
                    tible_tv.setVisibility(View.VISIBLE);
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is :4 " + screen);
                    break;
                case JZUserAction.ON_CLICK_RESUME:
                    tible_tv.setVisibility(View.INVISIBLE);
                    txt_shik.setVisibility(View.GONE);
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 5" + screen);
                    break;
                case JZUserAction.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is :6 " + screen);
                    break;
                case JZUserAction.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 7" + screen);
                    break;
                case JZUserAction.ON_ENTER_FULLSCREEN:
                    // Forces landscape when entering fullscreen, unless the requested orientation
                    // is already landscape.
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 8" + screen);
                    break;
                case JZUserAction.ON_QUIT_FULLSCREEN:
                    // Resets the display type on leaving fullscreen; onConfigurationChanged may
                    // then override it by the new orientation.
                    JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 9" + screen);
                    break;
                case JZUserAction.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 10" + screen);
                    break;
                case JZUserAction.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 11" + screen);
                    break;
                case JZUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 12" + screen);
                    break;
                case JZUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 13" + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_START_THUMB:
                    txt_shik.setVisibility(View.GONE);
                    tible_tv.setVisibility(View.INVISIBLE);
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 14" + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : 15" + screen);
                    txt_shik.setVisibility(View.GONE);
                    // A tap on the blank area shows the title only while the player's bottom
                    // controls are not visible, so the two never show together.
                    if (mJcVideoPlayerStandard.bottomContainer.getVisibility() == View.VISIBLE) {
                        tible_tv.setVisibility(View.INVISIBLE);
                    } else {
                        tible_tv.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }
}
