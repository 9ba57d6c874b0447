/*
 * Shows one must-read news item looked up by the "id" extra: title, time, body, an author card,
 * like and comment counts, and a video, picture or no header. Users can like the item, post a
 * comment or share it. onCreate shows dialog_2 and calls LcNewsDetail, whose success handler fills
 * the views and stores the titles, pics, txts and urls fields that showDialogshare later reads.
 * onClick routes taps to LcMustReadLikePush, LcMustReadDiscu, the comment list screen or the share
 * dialog. All three requests dismiss dialog_2 in onFinish. The comment panel pinl_lin opens from
 * ed_pj and closes by back key, v_bg, out, submit or a successful post.
 */
package activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.R;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import dbhelper.UserTable;

import dialog.DialogShare;
import dialog.MyDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import http.AbHttpUtil;
import http.JsonUtils;

import instance.Instance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import tool.MyUserActionStandard;
import tool.U_mengShare;

import view.CustomToast;
import view.CustomToast2;
import view.XCRoundImageView;

public class MustReadInforActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText editText;
    private ImageView add;
    Animation animation;
    private ImageView zan;
    private TextView pl_tij;
    private View v_bg;
    private TextView out, zan_num, zan_num2, pl_num, name;
    private LinearLayout pinl_lin;
    private ExpandableTextView mETV;
    MyDialog dialog_2;
    private JCVideoPlayerStandard jc_video;
    private XCRoundImageView pic;
    private RelativeLayout dianz_rel, pinl_rel;
    private TextView ed_pj;
    private TextView title, time, txt;
    private ImageView bank, bottom_share, top_share, top_pic;
    private CharSequence[] mPoems = null;
    /**
     * Taken from the "id" extra and used as the path segment of the detail request, as mustReadid
     * in the like and comment bodies, and as the "id" extra for CommentListActivity.
     */
    String id = "";
    int screenHeight = 0;
    /**
     * Filled by LcNewsDetail; urls is set only when the item has a video, and an empty urls makes
     * showDialogshare switch to its default image, link and title.
     */
    String urls = "", pics = "", titles = "", txts = "";
    public AbHttpUtil mAbHttpUtil = null;
    /**
     * Fades out the "+1" icon after a successful like; the message's what value is ignored. The
     * alpha runs from 1 to 0 over 700 ms, fillAfter keeps it transparent, and the view is then set
     * GONE.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            add.clearAnimation();
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(700);
            alpha.setFillAfter(true);
            add.setAnimation(alpha);
            add.setVisibility(View.GONE);
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mustreadinfor);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        // Timeout in milliseconds, so 1000 * 10 is 10 seconds.
        mAbHttpUtil.setTimeout(1000 * 10);
        pic = (XCRoundImageView) findViewById(R.id.pic);
        mETV = findViewById(R.id.jieshao);
        bank = (ImageView) findViewById(R.id.bank);
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        txt = findViewById(R.id.txt);
        name = findViewById(R.id.name);
        pl_num = findViewById(R.id.pl_num);
        zan_num2 = findViewById(R.id.zan_num2);
        zan_num = findViewById(R.id.zan_num);
        editText = (EditText) findViewById(R.id.editText);
        pinl_lin = (LinearLayout) findViewById(R.id.pinl_lin);
        out = (TextView) findViewById(R.id.out);
        pl_tij = (TextView) findViewById(R.id.pl_tij);
        bottom_share = findViewById(R.id.bottom_share);
        dianz_rel = findViewById(R.id.dianz_rel);
        pinl_rel = findViewById(R.id.pinl_rel);
        ed_pj = findViewById(R.id.ed_pj);
        zan = findViewById(R.id.zan);
        add = findViewById(R.id.add);
        top_share = findViewById(R.id.top_share);
        jc_video = findViewById(R.id.jc_video);
        top_pic = findViewById(R.id.top_pic);
        v_bg = findViewById(R.id.v_bg);
        v_bg.setOnClickListener(this);
        out.setOnClickListener(this);
        pl_tij.setOnClickListener(this);
        bottom_share.setOnClickListener(this);
        dianz_rel.setOnClickListener(this);
        pinl_rel.setOnClickListener(this);
        ed_pj.setOnClickListener(this);
        zan.setOnClickListener(this);
        top_share.setOnClickListener(this);
        bank.setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        dialog_2 = MyDialog.showDialog(this);
        // Kept hidden until the detail response shows there is a video URL.
        jc_video.setVisibility(View.GONE);
        StatusBarCompat.setStatusBarColor(this, 0XFF2C3256);
        // A single parameter, so the request path ends in LcNewsDetail/<id>.
        String[] params = {id};
        LcNewsDetail("LcNewsDetail", params);
        // The request is asynchronous; the dialog is dismissed by its onFinish whether it succeeds
        // or fails.
        dialog_2.show();
        initView();
    }

    public void initView() {
        // Loaded once and reused for every like; fillAfter holds the enlarged frame until the
        // handler fades the icon.
        animation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
        animation.setFillAfter(true);

        mPoems = getResources().getStringArray(R.array.poems);

        mETV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mETV.getExpandState()) {
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank:
                finish();
                break;
            case R.id.bottom_share:
            case R.id.top_share:
                showDialogshare();
                break;
            case R.id.dianz_rel:
            case R.id.zan: {
                String[] params = {id};
                // Dismissed in the like request's onFinish.
                dialog_2.show();
                LcMustReadLikePush("LcMustReadLikePush", params);
            }
            break;
            case R.id.ed_pj: {
                // The field is made focusable and focused before the soft keyboard is toggled, so
                // the keyboard opens for this EditText together with the comment panel.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                pinl_lin.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.pinl_rel: {
                Intent in = new Intent();
                in.setClass(this, CommentListActivity.class);
                in.putExtra("id", id);
                in.putExtra("type", "m");
                startActivity(in);
            }
            break;
            case R.id.v_bg:
                pinl_lin.setVisibility(View.GONE);
                closeKeyboard(editText, this);
                break;
            case R.id.out:
                pinl_lin.setVisibility(View.GONE);
                closeKeyboard(editText, this);
                break;
            case R.id.pl_tij:
                // Trimmed, so a comment of only spaces counts as empty and the panel stays open.
                String txt = editText.getText().toString().trim();
                // Any stored UserTable row counts as logged in, and the first row's LcUserid is
                // sent as the commenter.
                List<UserTable> list_user = DataSupport.findAll(UserTable.class);
                if (list_user.size() > 0) {
                    if (txt.equals("")) {
                        CustomToast.showToast(this, "评论内容不能为空", 0);
                    } else {
                        pinl_lin.setVisibility(View.GONE);
                        closeKeyboard(editText, this);
                        CustomToast2.showToast(this, "发布中..", R.drawable.anin_ache_ing);
                        // Removes every run of line breaks, so "a\r\n\nb" is sent as "ab".
                        txt = txt.replaceAll("[\\r\\n]+", "");
                        // Order must match the keys array in LcMustReadDiscu: mustReadid,
                        // lcUserId, discuContent.
                        String[] params = {id, list_user.get(0).getLcUserid(), txt};
                        LcMustReadDiscu("LcMustReadDiscu", params);
                    }
                } else {
                    // not logged in: go to the login screen
                    Intent in = new Intent();
                    in.setClass(this, LoginActivity.class);
                    startActivity(in);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume. Only the key-up of Back is handled; returning true there
        // consumes the event after hiding the panel, while key-down returns false.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    pinl_lin.setVisibility(View.GONE);
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground, and dismisses the
        // progress dialog so it does not outlive the activity.
        JCVideoPlayer.releaseAllVideos();
        dialog_2.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: the player leaving fullscreen, then closing the
        // comment panel and keyboard, then finishing the activity.
        if (JCVideoPlayer.backPress()) {
            return;
        } else if (pinl_lin.getVisibility() == View.VISIBLE) {
            pinl_lin.setVisibility(View.GONE);
            closeKeyboard(editText, this);
        } else {
            super.onBackPressed();
        }
    }


    //必读咨询
    public void LcNewsDetail(String method, String[] params) {
        // Each parameter is appended as a path segment as given; for example, method LcNewsDetail
        // with {"42"} gives .../guzhang/LcNewsDetail/42.
        String url = "http://backend.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url += "/" + params[i];
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {
                // The response is one flat JSON object whose fields are read by name below.
                JSONObject jb = JSON.parseObject(s);
                title.setText(jb.getString("NewsTitle"));
                time.setText(jb.getString("Crtime"));
                txt.setText(jb.getString("NewsTextContent"));
                Instance.imageLoader.init(Instance.config2);
                Instance.imageLoader.displayImage("http://backend.example/upload/headpic/" + jb.getString("GzUserPic"), pic, Instance.user_options);
                mETV.setText(jb.getString("GzUserResume"));
                name.setText(jb.getString("GzUserName"));
                pl_num.setText(jb.getString("DiscuCount"));
                // The count text is always set, but the badge is hidden when it is "" or "0".
                if (jb.getString("DiscuCount").equals("") || jb.getString("DiscuCount").equals("0")) {
                    pl_num.setVisibility(View.GONE);
                } else {
                    pl_num.setVisibility(View.VISIBLE);
                }
                // zan_num always shows the count; only the badge zan_num2 is hidden for "" or "0".
                zan_num.setText(jb.getString("LikeCount"));
                zan_num2.setText(jb.getString("LikeCount"));
                if (jb.getString("LikeCount").equals("") || jb.getString("LikeCount").equals("0")) {
                    zan_num2.setVisibility(View.GONE);
                } else {
                    zan_num2.setVisibility(View.VISIBLE);
                }

                // Header choice: a non-empty NewsVedioUrl shows the player with the NewsVedioPic
                // thumbnail, otherwise a non-empty NewsPic shows the picture, otherwise both are
                // hidden. Only the video branch sets urls.
                if (!jb.getString("NewsVedioUrl").equals("")) {
                    urls = jb.getString("NewsVedioUrl");
                    jc_video.setVisibility(View.VISIBLE);
                    top_pic.setVisibility(View.GONE);
                    jc_video.setUp(jb.getString("NewsVedioUrl"), 0, "");
                    Picasso.with(MustReadInforActivity.this)
                            .load("http://backend.example/upload/lcPicUp/" + jb.getString("NewsVedioPic")).placeholder(R.drawable.jiazai_kandian)
                            .into(jc_video.thumbImageView);
                    // Registered statically on JCVideoPlayer, so it applies to the player as a
                    // whole rather than just this view.
                    JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
                } else if (!jb.getString("NewsPic").equals("")) {
                    jc_video.setVisibility(View.GONE);
                    top_pic.setVisibility(View.VISIBLE);
                    Instance.imageLoader.init(Instance.config2);
                    Instance.imageLoader.displayImage("http://backend.example/upload/lcPicUp/" + jb.getString("NewsPic"), top_pic, Instance.kandian_option);
                } else {
                    jc_video.setVisibility(View.GONE);
                    top_pic.setVisibility(View.GONE);
                }
                // Share data: the author name becomes the title, the author's head picture the
                // image and the news title the text.
                titles = jb.getString("GzUserName");
                pics = "http://backend.example/upload/headpic/" + jb.getString("GzUserPic");
                txts = jb.getString("NewsTitle");
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                dialog_2.dismiss();
            }
        });
    }

    //必读咨询发布评论
    Map map = new HashMap();

    public void LcMustReadDiscu(String method, String[] params) {
        // Keys pair with params by index; passing more params than keys throws
        // ArrayIndexOutOfBoundsException.
        String[] keys = {"mustReadid", "lcUserId", "discuContent"};
        map.clear();
        for (int i = 0; i < params.length; i++) {
            map.put(keys[i], params[i]);
        }
        String url = "http://backend.example/guzhang/" + method;
        // The request body is the map serialized to a JSON object, one string field per key.
        AbJsonParams param = new AbJsonParams() {
            @Override
            public String getJson() {
                return JsonUtils.obj2JsonString(map);
            }

        };
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {
                JSONObject jb = JSON.parseObject(s);
                // Success means the nested LcMustReadDiscuResult object has result "0"; any other
                // value shows the failure toast.
                JSONObject jb2 = jb.getJSONObject("LcMustReadDiscuResult");
                String result = jb2.getString("result");
                if (result.equals("0")) {
                    CustomToast2.showToast(MustReadInforActivity.this, "发布成功", R.drawable.anin_ache_success);
                    pinl_lin.setVisibility(View.GONE);
                    editText.setText("");
                    String count = pl_num.getText().toString();
                    // Increments the shown count locally instead of reloading; "" counts as 0, so
                    // "" becomes "1" and "4" becomes "5". Text that is not an integer throws
                    // NumberFormatException.
                    String num = (count.equals("") ? 0 : Integer.parseInt(count)) + 1 + "";
                    pl_num.setText(num);
                    pl_num.setVisibility(View.VISIBLE);
                } else {
                    CustomToast.showToast(MustReadInforActivity.this, "发布失败", 0);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                CustomToast.showToast(MustReadInforActivity.this, "发布失败", 0);
            }

            @Override
            public void onFinish() {
                dialog_2.dismiss();
            }
        });
    }

    //必读咨询点赞
    public void LcMustReadLikePush(String method, String[] params) {
        String[] keys = {"mustReadid"};
        map.clear();
        for (int i = 0; i < params.length; i++) {
            map.put(keys[i], params[i]);
        }
        String url = "http://backend.example/guzhang/" + method;
        AbJsonParams param = new AbJsonParams() {
            @Override
            public String getJson() {
                return JsonUtils.obj2JsonString(map);
            }

        };
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {
                JSONObject jb = JSON.parseObject(s);
                JSONObject jb2 = jb.getJSONObject("LcMustReadLikePushResult");
                String result = jb2.getString("result");
                // On success the pressed icon is shown, and both like targets stop taking clicks,
                // so this screen sends at most one successful like.
                if (result.equals("0")) {
                    zan.setImageResource(R.drawable.button_zan_presseed);
                    zan.setClickable(false);
                    dianz_rel.setClickable(false);
                    String count = zan_num.getText().toString();
                    // Same local increment as for comments, read from zan_num and written to both
                    // count views.
                    String num = (count.equals("") ? 0 : Integer.parseInt(count)) + 1 + "";
                    zan_num2.setVisibility(View.VISIBLE);
                    zan_num.setText(num);
                    zan_num2.setText(num);
                    add.setVisibility(View.VISIBLE);
                    add.startAnimation(animation);
                    // The fade starts 300 ms after the enlarge animation begins.
                    handler.sendEmptyMessageDelayed(1, 300);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                dialog_2.dismiss();
            }
        });
    }

    //分享
    public void showDialogshare() {
        DialogShare.Builder builder = new DialogShare.Builder(this);
        builder.setMessage("");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCallBackListener(new DialogShare.DialogCallBackListener() {
            @Override
            public void callBack(String msg) {
                U_mengShare us = new U_mengShare(MustReadInforActivity.this, MustReadInforActivity.this);
                // With no video URL the share uses a default image, the app download page and a
                // fixed title, but the text is still the news title from txts.
                if (urls.equals("")) {
                    pics = "http://backend.example/images/20180119180124.png";
                    urls = "http://a.app.qq.com/o/simple.jsp?pkgname=com.galrania.yyl";
                    titles = "家庭理财APP";
                }
                String shareImag = pics;
                String url = urls;
                String title = titles;
                String text = txts;
                SHARE_MEDIA name = null;
                // The dialog reports the chosen target as "1" to "4": WeChat, WeChat Moments, QQ,
                // Sina Weibo.
                if (msg.equals("1")) {
                    name = SHARE_MEDIA.WEIXIN;
                } else if (msg.equals("2")) {
                    name = SHARE_MEDIA.WEIXIN_CIRCLE;
                } else if (msg.equals("3")) {
                    name = SHARE_MEDIA.QQ;
                } else if (msg.equals("4")) {
                    name = SHARE_MEDIA.SINA;
                    text = text + url;
                }
                us.ShareWeb(shareImag, url, text, title, name);
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it can finish shares that went through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public static void closeKeyboard(EditText edt, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide call is made only while the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(edt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
