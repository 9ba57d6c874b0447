/*
 * Shows one course's detail page: a cover image, an expandable description, live-time labels and a
 * list of playback entries fetched from the backend. initview reads the course data from the
 * launching Intent and requests the playback list; the success callback fills list_crinfor, which
 * the adapter also holds. Tapping a playback row or the bottom/live buttons reads the first stored
 * UserTable row. With no row the login screen opens; otherwise a viewing URL is built, either at
 * once or after getuserinfoLoginName returns a login name, and ClassroomVideoActivity is started
 * with it. clicktype and PlaybackURL carry the user's choice across that asynchronous call, and
 * share results come back through onActivityResult.
 */
package activity;

import adapter.ClassroomInforAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import dbhelper.UserTable;

import dialog.DialogShare;
import dialog.VIPdialog;

import entity.ClassroomInfor_entity;
import entity.EbtityStarte;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import service.LocalService;

import tool.U_mengShare;

import view.CustomToast;

public class ClassroomInforActivity extends BaseActivity implements View.OnClickListener {

    ImageView bank;
    private ImageView share;
    private TextView tv_wzhi, tv_zhi, tv_bottom,tv_name;
    private ListView listView;
    private ImageView big_pic;
    ClassroomInforAdapter classroomInforAdapter;
    /**
     * The adapter is given this same list instance, so entries must be added to or changed in
     * place and then followed by notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<ClassroomInfor_entity> list_crinfor = new ArrayList<>();
    private CharSequence[] mPoems = null;
    private ExpandableTextView mETV;
    private String roomid = "", CourseId = "";
    /**
     * Taken from the Intent extra "type" (default 0); onClick uses it to pick a branch: 1 looks up
     * the login name, 2 builds the room URL directly, and any other value opens nothing.
     */
    private int type = 0;
    List<UserTable> list_user = new ArrayList<>();
    /**
     * These three values become the share payload in showDialogshare; pics is replaced in initview
     * with the upload path plus the Intent's "pic" extra.
     */
    private  String titles = "", texts = "", pics = "http://backend.example/images/20180119180124.png";
    /**
     * Set to 1 when a playback row is tapped and to 0 by the bottom/live buttons;
     * getuserinfoLoginName's callback reads it to choose which URL to build.
     */
    private  int clicktype =0;
    /**
     * Holds the tapped row's playback URL while the login-name request is in flight, because the
     * callback has no access to the row index.
     */
    private String PlaybackURL;
    public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
   private String urls ="https://www.baidu.com/?tn=57095150_2_oem_dg";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_class);
        bank = (ImageView) findViewById(R.id.bank);
        listView = (ListView) findViewById(R.id.listview);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        tv_wzhi = (TextView) findViewById(R.id.tv_wzhib);
        tv_zhi = (TextView) findViewById(R.id.tv_zhib);
        big_pic = (ImageView) findViewById(R.id.big_pic);
        share = (ImageView) findViewById(R.id.share);
        tv_name = (TextView) findViewById(R.id.tv_name);
        mETV = (ExpandableTextView) findViewById(R.id.etv);
        bank.setOnClickListener(this);
        share.setOnClickListener(this);
        tv_bottom.setOnClickListener(this);
        tv_zhi.setOnClickListener(this);
        mPoems = getResources().getStringArray(R.array.poems);
        // initview writes to the views looked up above, so it must run after every findViewById
        // call.
        initview();
    }

    public void initview() {
        titles = getIntent().getStringExtra("CourseName");
        pics = "http://backend.example/upload/headpic/" + getIntent().getStringExtra("pic");
         texts = getIntent().getStringExtra("Describe");
        type = getIntent().getIntExtra("type", 0);
        tv_name.setText(getIntent().getStringExtra("CourseName"));
        roomid = getIntent().getStringExtra("roomid");
        CourseId = getIntent().getStringExtra("id");

        // A zhitime of 1 hides tv_wzhi and relabels the bottom button; any other value shows the
        // "time" extra in both labels and hides tv_zhi.
        if (getIntent().getIntExtra("zhitime", 0) == 1) {
            tv_wzhi.setVisibility(View.GONE);
            tv_bottom.setText("进入直播");
        } else {
            if (getIntent().getIntExtra("zhitime", 0) == 3) {
                tv_wzhi.setText("直播时间\n" + getIntent().getStringExtra("time"));
                tv_bottom.setText("直播时间:" + getIntent().getStringExtra("time"));
                tv_zhi.setVisibility(View.GONE);
            } else {
                tv_wzhi.setText("直播时间\n" + getIntent().getStringExtra("time"));
                tv_bottom.setText("直播时间:" + getIntent().getStringExtra("time"));
                tv_zhi.setVisibility(View.GONE);
            }
        }
        // roomid is the only path parameter of the playback request; dialog_2 is shown right after
        // the request starts and is dismissed in onFinish or onPause.
        String[] params = {roomid};
        GetCClivePlaybackList("GetCClivePlaybackList", params);
        dialog_2.show();
        // The image loader is initialised before displayImage is called, because the display call
        // relies on that configuration.
        Instance.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        Instance.imageLoader.displayImage(pics, big_pic, Instance.kandian_option);
        classroomInforAdapter = new ClassroomInforAdapter(this, list_crinfor);
        listView.setAdapter(classroomInforAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // mark only the clicked playback as selected
                for (int j = 0; j < list_crinfor.size(); j++) {
                    // Example: tapping position 2 in a list of four sets the types to
                    // "0","0","1","0", so only one row is ever marked.
                    if (j == i) {
                        list_crinfor.get(j).setType("1");
                    } else {
                        list_crinfor.get(j).setType("0");
                    }
                }
                classroomInforAdapter.notifyDataSetChanged();
                // Marks this as a playback tap, so a later login-name callback builds its URL from
                // PlaybackURL instead of from the room.
                clicktype = 1;
                // The user table is read again on each tap, and only its first row is used.
                list_user = DataSupport.findAll(UserTable.class);
                if (list_user.size() > 0) {
                    // With an empty Gz_loginId the URL is built at once, for example playbackURL +
                    // "&viewername=app," + CourseId + "," + resume + "&viewertoken=" + password.
                    if (list_user.get(0).getGz_loginId().equals("")) {
                        Intent intent = new Intent();
                         String url = list_crinfor.get(i).getPlaybackURL() + "&viewername=app," + CourseId + "," + list_user.get(0).getResume() + "&viewertoken=" + list_user.get(0).getPassword();
                        intent.putExtra("url", url);
                        intent.setClass(context, ClassroomVideoActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Otherwise the URL is stored and the video screen is opened only after
                        // the login-name request succeeds.
                        PlaybackURL = list_crinfor.get(i).getPlaybackURL();
                        String[] params = {list_user.get(0).getGz_loginId()};
                        getuserinfoLoginName("getuserinfoLoginName", params);
                    }
                } else {
                    // No stored user means no viewer name can be built, so the login screen is
                    // opened instead.
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        mETV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mETV.getExpandState()) {
                    default:
                        break;
                }
            }
        });
        mETV.setText(texts);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank:
                finish();
                break;
            case R.id.share:
                showDialogshare();
              break;
            case R.id.tv_bottom:
            case R.id.tv_zhib:
                // Resetting clicktype makes the login-name callback build the room-based URL
                // rather than a playback one.
                clicktype = 0;
                list_user = DataSupport.findAll(UserTable.class);
                if (list_user.size() > 0) {
                    if (type == 1) {
                        String[] params = {list_user.get(0).getGz_loginId()};
                        getuserinfoLoginName("getuserinfoLoginName", params);
                    } else {
                        if (type == 2) {
                            // The nickname passes through Uri.encode so that spaces or reserved
                            // characters cannot break the query string.
                            String url = "http://view.csslcloud.net/api/view/index?roomid=" + roomid + "&userid=YOUR_CC_USER_ID&autoLogin=true&viewername=" + Uri.encode(list_user.get(0).getUserNickName());
                            Intent intent = new Intent();
                            intent.putExtra("url", url);
                            intent.setClass(context, ClassroomVideoActivity.class);
                            intent.putExtra("CourseName", getIntent().getStringExtra("CourseName"));
                            context.startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                break;
        }
    }


    /**
     * The URL is the base path plus the method name and "/", and then each parameter is added with
     * its own leading "/". For example, params {"42"} give ".../GetCClivePlaybackList//42".
     */
    public void GetCClivePlaybackList(String method, String[] params) {
        String url = "http://backend.example/guzhang/" + method + "/";
        for (int i = 0; i < params.length; i++) {
            url = url  + "/" + params[i];
        }
        Log.d("sssss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // onFinish runs after success and after failure alike, so the loading dialog is
                // always closed here.
                dialog_2.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                ClassroomInfor_entity crinfor;
                // The response is parsed as a JSON array; only objects whose PlaybackShow is "1"
                // become rows. Each row starts unselected, and its label is PlaybackTime followed
                // by a fixed suffix. Rows are appended to the existing list.
                JSONArray ja = JSON.parseArray(content);
                for (int i = 0; i < ja.size(); i++) {
                    JSONObject jb = ja.getJSONObject(i);
                    if (jb.getString("PlaybackShow").equals("1")) {
                        crinfor = new ClassroomInfor_entity();
                        crinfor.setType("0");
                        crinfor.setText(jb.getString("PlaybackTime") + "课程回放");
                        crinfor.setPlaybackURL(jb.getString("PlaybackURL"));
                        crinfor.setLiveUserId(jb.getString("LiveUserId"));
                        crinfor.setPlaybackId(jb.getString("PlaybackId"));
                        list_crinfor.add(crinfor);
                    }
                }
                classroomInforAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }

    /**
     * Uses the same URL scheme as the playback request; its response is the login name, which is
     * put into a viewer URL before ClassroomVideoActivity is started.
     */
    public void getuserinfoLoginName(String method, String[] params) {
        String url = "http://backend.example/guzhang/" + method + "/";
        for (int i = 0; i < params.length; i++) {
            url = url + "/" + params[i];
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                // An empty body opens nothing, and the user gets no message.
                if (!s.equals("")) {
                    // the response is the login name wrapped in quotes; strip them
                    String url;
                    // Example: a body of "\"abc\"" gives abc, so a playback tap yields PlaybackURL
                    // + "&viewername=app," + CourseId + ",abc", while a button tap yields the room
                    // URL ending in the same viewer name.
                    if (clicktype ==1){
                         url = PlaybackURL + "&viewername=app," + CourseId + "," + s.substring(1, s.length() - 1);
                    }else{
                        url = "http://view.csslcloud.net/api/view/index?roomid=" + roomid + "&userid=YOUR_CC_USER_ID&autoLogin=true&viewername=app," + CourseId + "," + s.substring(1, s.length() - 1);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(context, ClassroomVideoActivity.class);
                    intent.putExtra("CourseName", getIntent().getStringExtra("CourseName"));
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Only a failed request shows a toast; a successful but empty response is silent.
                CustomToast.showToast(context, "数据获取失败", 0);
            }
        });
    }


    /**
     * Builds a VIPdialog with a message and two buttons, each of which only dismisses the dialog.
     */
    public void dialogshow() {
        VIPdialog.Builder bt = new VIPdialog.Builder(context);
        bt.setMessage("请购买VIP课程后进行观看");
        bt.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        bt.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        bt.create().show();
    }

    /**
     * Opens the share dialog. Its callback passes a code from "1" to "4" that selects one of four
     * SHARE_MEDIA targets, and any other code shares nothing.
     */
    public void  showDialogshare(){
        DialogShare.Builder builder = new DialogShare.Builder(context);
        builder.setMessage("");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCallBackListener(new DialogShare.DialogCallBackListener() {
            @Override
            public void callBack(String msg) {

                U_mengShare us =new U_mengShare(ClassroomInforActivity.this,ClassroomInforActivity.this);
                // The payload is read when the callback runs, so it uses the values initview
                // stored rather than the field defaults.
                String shareImag =pics;
                String url =urls;
                String title =titles;
                String text =texts;
                if (msg.equals("1")) {
                    us.ShareWeb(shareImag, url, text, title, SHARE_MEDIA.WEIXIN);
                }
                else {
                        if (msg.equals("2")) {
                            us.ShareWeb(shareImag, url, text, title, SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                        else {
                            if (msg.equals("3")) {
                                    us.ShareWeb(shareImag, url, text, title, SHARE_MEDIA.QQ);
                            }
                            else {
                                    if (msg.equals("4")) {
                                        us.ShareWeb(shareImag, url, text, title, SHARE_MEDIA.SINA);
                                    }
                            }
                        }
                }

            }
        });

        builder.create().show();
    }

    /**
     * Kept as a field so that onDestroy stops the service through the same Intent that onResume
     * last used to start it.
     */
    Intent intent;
    @Override
    protected void onResume() {
        super.onResume();
        DataSupport.findAll(UserTable.class);
        // startService runs on every resume; Android keeps one instance of a started service and
        // just delivers each new start to it.
        intent = new Intent(this, LocalService.class);
        startService(intent);
        EbtityStarte.setFristlogintype(1);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps the loading dialog from staying attached while the activity is
        // not in front.
        dialog_2.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to UMShareAPI so that share flows which return through an activity
        // result can complete their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
