/*
 * Shows one course's details with its playback list, and opens the matching video or live page in
 * ClassroomVideoActivity. On create, initview requests the course record by the "id" extra and
 * shows the loading dialog. The success handler fills the header, sets the course type and live
 * room, enables the bottom button only when the live status is "1", and appends each playback that
 * is marked visible. Tapping a playback row or a live button picks a URL from the first locally
 * stored user; users with a non-empty gz login id wait for a second request for their login name.
 * The shared fields clicktype, PlaybackURL, roomid and titles carry that choice between click and
 * response.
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

/**
 * 课程详情界面(二级)
 */
public class ClassroomInforTwoActivity extends BaseActivity implements View.OnClickListener{

    ImageView bank;
    /**
     * Holds the LocalService intent started in onResume, so onDestroy can stop the same service.
     */
    Intent intent;
    /**
     * Wraps list_crinfor itself, so rows added to or changed in that list show after
     * notifyDataSetChanged.
     */
    ClassroomInforAdapter classroomInforAdapter;
    private ListView listView;
    private ExpandableTextView mETV;
    private ImageView big_pic,share;
    private TextView tv_name;
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();
    private TextView tv_bottom,tv_wzhi,tv_zhi;
    /**
     * Filled only by the course-detail response; the row index from a list click is used directly
     * as an index into this list.
     */
    private  List<ClassroomInfor_entity> list_crinfor = new ArrayList<>();
    private CharSequence[] mPoems = null;
    /**
     * Live room id taken from the detail response; stays empty until that response arrives and is
     * used in the live-room URLs.
     */
    private String roomid = "";
    private String CourseId = "";
    private int type = 0; //1为网络课，2为其他课程
    List<UserTable> list_user = new ArrayList<>();
    /**
     * Tells getuserinfoLoginName which URL to build: 1 after a playback row tap, 0 after a bottom
     * or live button tap.
     */
    private int clicktype = 0;
    /**
     * Playback URL of the tapped row, kept here because the login-name response arrives later and
     * needs it.
     */
    private String PlaybackURL;
    /**
     * Link and image used by the share dialog; the image is replaced with the course head picture
     * once details load.
     */
    private String urls = "https://www.baidu.com/?tn=57095150_2_oem_dg";
    private String pics = "http://api.example/images/20180119180124.png";
    /**
     * Course name and description from the detail response, reused as the share title and text and
     * passed on as CourseName.
     */
    private String titles = "";
    private String texts = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_class);

        bank = (ImageView)findViewById(R.id.bank);
        listView = (ListView)findViewById(R.id.listview);
        tv_bottom = (TextView)findViewById(R.id.tv_bottom);
        tv_wzhi = (TextView)findViewById(R.id.tv_wzhib);
        tv_zhi = (TextView)findViewById(R.id.tv_zhib);
        big_pic = (ImageView)findViewById(R.id.big_pic);
        share = (ImageView)findViewById(R.id.share);
        tv_name = (TextView)findViewById(R.id.tv_name);
        mETV = (ExpandableTextView)findViewById(R.id.etv);
        bank.setOnClickListener(this);
        share.setOnClickListener(this);
        tv_bottom.setOnClickListener(this);
        tv_zhi.setOnClickListener(this);

        mPoems = getResources().getStringArray(R.array.poems);

        initview();
    }


    /**
     * Reads the course id from the launching intent and starts the detail request before the
     * adapter is attached. The request is asynchronous, so the adapter is bound in time for the
     * success handler's notifyDataSetChanged.
     */
    public void initview(){
        CourseId = getIntent().getStringExtra("id");
        // Keeps the bottom button greyed and unclickable until the detail response reports a live
        // status of "1".
        tv_bottom.setClickable(false);
        tv_zhi.setVisibility(View.GONE);
        tv_bottom.setBackgroundColor(0xffcccccc);
        String[] params = new String[1];
        params[0] = CourseId;
        // One path segment, the course id; GetCClivePlaybackList dismisses the loading dialog in
        // its onFinish.
        GetCClivePlaybackList("GetCClivePlaybackListP1",params);
        dialog_2.show();
        classroomInforAdapter = new ClassroomInforAdapter(this,list_crinfor);
        listView.setAdapter(classroomInforAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Marks only the tapped row with type "1" and resets all others to "0", so the
                // adapter can highlight a single selection.
                for (int j= 0 ; j < list_crinfor.size() ; j++){
                    if (j == i){
                        list_crinfor.get(j).setType("1");
                    }else {
                        list_crinfor.get(j).setType("0");
                    }
                }
                classroomInforAdapter.notifyDataSetChanged();
                clicktype = 1;

                // Reads the local user table; an empty table means nobody is logged in, so the
                // user is sent to LoginActivity.
                list_user = DataSupport.findAll(UserTable.class);
                if (list_user.size() > 0){
                    // With a gz login id, the viewer name needs the server's login name, so the
                    // URL is built later in getuserinfoLoginName with clicktype 1.
                    if (!list_user.get(0).getGz_loginId().equals("")){
                        PlaybackURL = list_crinfor.get(i).getPlaybackURL();
                        String[] params = new String[1];
                        params[0] = list_user.get(0).getGz_loginId();
                        getuserinfoLoginName("getuserinfoLoginName",params);
                    }else {
                        Intent intent = new Intent();
                        // Without that id, the URL is built at once: viewername is "app," plus the
                        // course id plus the stored resume, and viewertoken is the stored
                        // password.
                        String url = list_crinfor.get(i).getPlaybackURL()+"&viewername="+"app,"+CourseId+","+list_user.get(0).getResume()
                                +"&viewertoken="+ list_user.get(0).getPassword();
                        intent.putExtra("url",url);
                        intent.setClass(context,ClassroomVideoActivity.class);
                        context.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(context,LoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        // The bottom button and the tv_zhib button share the same logic: reset clicktype to 0,
        // then branch on the course type.
        switch (view.getId()){
            case R.id.bank:
                this.finish();
                break;

            case R.id.share:
                showDialogshare();
                break;
            case R.id.tv_bottom:
                clicktype = 0;
                list_user = DataSupport.findAll(UserTable.class);
                if (list_user.size() > 0){
                    // While type is still 0, before details arrive, neither branch runs and the
                    // tap does nothing.
                    if (type == 1){//网络课
                        String[] params = new String[1];
                        params[0] = list_user.get(0).getGz_loginId();
                        getuserinfoLoginName("getuserinfoLoginName",params);
                    }else if (type == 2){//直播课
                        // Live and other courses skip the login-name request and put the
                        // URI-encoded nickname of the first stored user in viewername.
                        String url = "http://view.csslcloud.net/api/view/index?roomid="+roomid+"&userid=YOUR_CC_USER_ID&autoLogin=true&viewername="+Uri.encode(list_user.get(0).getUserNickName());
                        Intent intent = new Intent();
                        intent.putExtra("url",url);
                        intent.setClass(context,ClassroomVideoActivity.class);
                        intent.putExtra("CourseName",titles);
                        context.startActivity(intent);
                    }

                }else {
                    Intent intent = new Intent();
                    intent.setClass(context,LoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_zhib:
                clicktype = 0;
                list_user = DataSupport.findAll(UserTable.class);
                if (list_user.size() > 0){
                    if (type == 1){//网络课
                        String[] params = new String[1];
                        params[0] = list_user.get(0).getGz_loginId();
                        getuserinfoLoginName("getuserinfoLoginName",params);
                    }else if (type == 2){//直播课
                        String url = "http://view.csslcloud.net/api/view/index?roomid="+roomid+"&userid=YOUR_CC_USER_ID&autoLogin=true&viewername="+Uri.encode(list_user.get(0).getUserNickName());
                        Intent intent = new Intent();
                        intent.putExtra("url",url);
                        intent.setClass(context,ClassroomVideoActivity.class);
                        intent.putExtra("CourseName",titles);
                        context.startActivity(intent);
                    }

                }else {
                    Intent intent = new Intent();
                    intent.setClass(context,LoginActivity.class);
                    context.startActivity(intent);
                }
                break;
        }
    }


    /**
     * Builds the request path by appending "/" plus each parameter to a base that already ends in
     * "/". For method X and params ["7"], the path ends in "X//7".
     */
    public void GetCClivePlaybackList(String method, String[] params) {
        String url = "http://api.example/guzhang/"+method+"/";
        for (int i = 0;i < params.length ;i ++) {
            url = url+"/"+params[i];
        }
        Log.d("sssss",url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // onFinish dismisses the loading dialog that initview showed.
                dialog_2.dismiss();
            }

            @Override
            public void onSuccess(int a, String s) {
                // The response is parsed as a single JSON object holding the course fields and a
                // "living" array of playbacks.
                JSONObject jba = JSON.parseObject(s);
                // Any exception inside this block is swallowed, so the playback array below is
                // still read even when header fields fail.
                try {
                        pics = "http://api.example/upload/headpic/"+jba.getString("LiveHeadPic");
                        // The loader is initialised with a default configuration before each
                        // display call.
                        Instance.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                        Instance.imageLoader.displayImage(pics,big_pic, Instance.kandian_option);

                        titles = jba.getString("CourseName");
                        roomid = jba.getString("LiveRoomId");
                        tv_name.setText(jba.getString("CourseName"));
                        // "网络课" gives type 1; "公开课" and every other value give type 2.
                        if (jba.getString("CourseType").equals("网络课")){
                            type = 1;
                        }else if (jba.getString("CourseType").equals("公开课")){
                            type = 2;
                        }else {
                            type = 2;
                        }

                        texts = jba.getString("Describe");
                        mETV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (mETV.getExpandState()) {
                                    default:
                                        break;
                                }
                            }
                        });
                        mETV.setText(jba.getString("Describe"));
                        // Status "1" makes the bottom button a clickable entry to the live stream.
                        // Any other status shows the first 16 characters of StimeStr as the start
                        // time and leaves the button grey and disabled.
                        if (jba.getString("CcLiveTimetablesStatus").equals("1")){
                            tv_wzhi.setVisibility(View.GONE);
                            tv_bottom.setText("进入直播");
                            tv_bottom.setClickable(true);
                        }else if (jba.getString("CcLiveTimetablesStatus").equals("3")){
                            tv_wzhi.setText("直播时间\n"+jba.getString("StimeStr").substring(0,16));
                            tv_bottom.setText("直播时间:"+jba.getString("StimeStr").substring(0,16));
                            tv_zhi.setVisibility(View.GONE);
                            tv_bottom.setBackgroundColor(0xffcccccc);
                            tv_bottom.setClickable(false);
                        }else {
                            tv_wzhi.setText("直播时间\n"+jba.getString("StimeStr").substring(0,16));
                            tv_bottom.setText("直播时间:"+jba.getString("StimeStr").substring(0,16));
                            tv_zhi.setVisibility(View.GONE);
                            tv_bottom.setBackgroundColor(0xffcccccc);
                            tv_bottom.setClickable(false);
                        }
                }catch (Exception e){

                }
                // Only entries whose PlaybackShow is "1" become rows. Each new row starts
                // unselected (type "0"), and its label is the playback time followed by a fixed
                // suffix.
                JSONArray ja = jba.getJSONArray("living");
                for (int i = 0; i < ja.size(); i++){

                    JSONObject jb = ja.getJSONObject(i);
                    if (jb.getString("PlaybackShow").equals("1")){
                        ClassroomInfor_entity crinfor = new ClassroomInfor_entity();
                        crinfor.setType("0");
                        crinfor.setText(jb.getString("PlaybackTime")+"课程回放");
                        crinfor.setPlaybackURL(jb.getString("PlaybackURL"));
                        crinfor.setLiveUserId(jb.getString("LiveUserId"));
                        crinfor.setPlaybackId(jb.getString("PlaybackId"));
                        list_crinfor.add(crinfor);
                    }

                }
                classroomInforAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Builds its path the same way as GetCClivePlaybackList and expects the login name as the
     * response body. On failure it shows a toast; on an empty body nothing opens.
     */
    public void getuserinfoLoginName(String method,String[] params) {
        String url = "http://api.example/guzhang/"+method+"/";
        for (int i = 0;i < params.length ;i ++) {
            url = url+"/"+params[i];
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                if (!s.equals("")){
                    String url;
                    if (clicktype == 1){
                        // substring(1, length-1) drops the first and last characters, so a body of
                        // "abc" in quotes yields abc. The viewer name becomes "app," plus the
                        // course id plus that name.
                        url = PlaybackURL+"&viewername="+"app,"+CourseId+","+s.substring(1,s.length() -1);
                    }else {
                        // With clicktype 0, the live-room URL is built from roomid instead of the
                        // stored playback URL.
                        url = "http://view.csslcloud.net/api/view/index?roomid="+roomid+"&userid=YOUR_CC_USER_ID&autoLogin=true&viewername="+"app,"+CourseId+","+s.substring(1,s.length() -1);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("url",url);
                    intent.setClass(context,ClassroomVideoActivity.class);
                    intent.putExtra("CourseName",titles);
                    context.startActivity(intent);
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                CustomToast.showToast(context, "数据获取失败", 0);
            }
        });
    }

    /**
     * Builds a VIP notice dialog whose two buttons both only dismiss it.
     */
    public void dialogshow() {
        VIPdialog.Builder bt = new VIPdialog.Builder(context);
        bt.setMessage("请购买VIP课程后进行观看");
        bt.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        bt.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        bt.create().show();
    }
    /**
     * Both dialog buttons only dismiss it; the actual sharing happens in the callback, keyed by
     * the message the dialog sends.
     */
    public void showDialogshare(){
        DialogShare.Builder builder = new DialogShare.Builder(context);
        builder.setMessage("");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setCallBackListener(new DialogShare.DialogCallBackListener() {
            @Override
            public void callBack(String msg) {
                // Reads the share fields when the callback runs, so they carry the loaded course
                // data if details have arrived, and the initial values otherwise.
                U_mengShare us = new U_mengShare(ClassroomInforTwoActivity.this,ClassroomInforTwoActivity.this);

                String shareImag = pics;
                String url = urls;
                String title = titles;
                String text = texts;
                // Messages "1" to "4" pick the library's WEIXIN, WEIXIN_CIRCLE, QQ and SINA
                // targets; any other message shares nothing.
                if (msg.equals("1")){
                    us.ShareWeb(shareImag,url,text,title,SHARE_MEDIA.WEIXIN);
                }else if (msg.equals("2")){
                    us.ShareWeb(shareImag,url,text,title,SHARE_MEDIA.WEIXIN_CIRCLE);
                }else if (msg.equals("3")){
                    us.ShareWeb(shareImag,url,text,title,SHARE_MEDIA.QQ);
                }else if (msg.equals("4")){
                    us.ShareWeb(shareImag,url,text,title,SHARE_MEDIA.SINA);
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataSupport.findAll(UserTable.class);
        // A new service intent is created on every resume and replaces the field, so onDestroy
        // stops the service using the latest one.
        intent = new Intent(this, LocalService.class);
        startService(intent);
        EbtityStarte.setFristlogintype(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the loading dialog so it does not stay open while the activity is in the
        // background.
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
        // Forwards activity results to the share library so it can finish the share flows it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
