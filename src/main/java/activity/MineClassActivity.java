/*
 * Shows the current user's lessons in three sections: private lessons, a classroom timetable and
 * other courses. All three sit in one screen built on a pull-to-refresh ListView whose header
 * holds two nested lists. On create and on every header refresh, the first stored user row
 * supplies the user ID for one request. Its success callback clears and refills three backing
 * lists that the adapters share, then shows or hides each section. The empty view appears only
 * when all three lists come back empty.
 */
package activity;

import adapter.ClassroomAdapter;
import adapter.MineClassSishuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import entity.Classroom_entity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import view.AbPullToRefreshView;
import view.CustomToast;

/**
 * The activity is its own item-click and header-refresh listener. onClick overrides the
 * BaseActivity handler and still calls it first.
 */
public class MineClassActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener {
    private View view_2;
    private LinearLayout lin_sishu,lin_gkaike,lin_ketang,lin_null;
    private TextView tv_add;
    private ListView list_sishu, list_gkaik, listv;
    /**
     * The adapters are built on these same list objects in init. The lists must therefore be
     * cleared and refilled, never reassigned, or the adapters would keep showing the old rows.
     */
    private List<Classroom_entity> list_k = new ArrayList<>(), list_g = new ArrayList<>(),list_s=new ArrayList<>();
    ClassroomAdapter classroomAdapter, classroomAdapter_g;
    private ImageView bank;
    AbPullToRefreshView mPullRefreshView;
    MineClassSishuAdapter mineClassSishuAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mineclass);
        mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        listv= (ListView) findViewById(R.id.listv);
        bank = (ImageView) findViewById(R.id.bank);
        tv_add= (TextView) findViewById(R.id.tv_add);
        lin_null= (LinearLayout) findViewById(R.id.lin_null);
        // The header is inflated without a parent. It is added to listv before init calls
        // setAdapter, which older Android versions require for header views.
        view_2=LayoutInflater.from(this).inflate(R.layout.mineclass_hand,null);

        listv.addHeaderView(view_2);
        list_sishu= (ListView) view_2.findViewById(R.id.list_sishu);
        list_gkaik= (ListView) view_2.findViewById(R.id.list_gkaik);
        lin_sishu= (LinearLayout) view_2.findViewById(R.id.lin_sishu);
        lin_gkaike= (LinearLayout) view_2.findViewById(R.id.lin_gkaike);
        lin_ketang= (LinearLayout) view_2.findViewById(R.id.lin_ketang);

        // All three sections start hidden and become visible only once the response puts rows in
        // them.
        lin_sishu.setVisibility(View.GONE);
        lin_gkaike.setVisibility(View.GONE);
        lin_ketang.setVisibility(View.GONE);

        // Only the first stored UserTable row is used. With no stored user, no request is made, so
        // the sections stay hidden and lin_null keeps its layout default.
        List<UserTable> list = DataSupport.findAll(UserTable.class);
        if (list.size() > 0) {
            String[] params={list.get(0).getLcUserid()};//获取用户ID
            myLessonList("myLessonList",params);
        }
        StatusBarCompat.setStatusBarColor(this, 0xff2c3256);
        // init runs after myLessonList here. The callback relies on the adapters that init
        // creates.
        init();
        bank.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // Only the private-lesson list handles item clicks. Rows in listv and list_gkaik have no
        // click handler in this class.
        list_sishu.setOnItemClickListener(this);
    }

    public void init() {
        classroomAdapter = new ClassroomAdapter(context, list_k);
        classroomAdapter_g=new ClassroomAdapter(context,list_g);
        listv.setAdapter(classroomAdapter);
        list_gkaik.setAdapter(classroomAdapter_g);
        mineClassSishuAdapter=new MineClassSishuAdapter(context,list_s);
        list_sishu.setAdapter(mineClassSishuAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent ia;
        switch (v.getId()) {
            case R.id.bank:
                finish();
                break;
            case R.id.tv_add:
                ia=new Intent();
                ia.setClass(context,AllClassActivity.class);
                // The AllClassActivity opened from the add button receives the literal "-" as its
                // id extra.
                ia.putExtra("id","-");
                startActivity(ia);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        Intent ih;
        // Clicks are routed by the parent list's id. The position indexes list_s directly because
        // list_sishu has no header row.
        switch (parent.getId()) {
            case R.id.list_sishu:
                ih = new Intent();
                ih.setClass(context, HomeShoolActivity.class);
                // Concatenating with "" passes SingleOrNot as a string, and a null value becomes
                // "null".
                ih.putExtra("type",""+list_s.get(position).getSingleOrNot());
                ih.putExtra("id", list_s.get(position).getId());
                startActivity(ih);
                break;

        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Repeats the onCreate lookup, so a refresh re-requests the same user's lessons and
        // rebuilds all sections.
        List<UserTable> list = DataSupport.findAll(UserTable.class);
        if (list.size() > 0) {
            String[] params={list.get(0).getLcUserid()};//获取用户ID
            myLessonList("myLessonList",params);
        }
    }
    public void myLessonList(String method,String[] params) {
        // Params are appended in order without encoding. With method "myLessonList" and params
        // {"42"}, the path ends in "guzhang/myLessonList//42".
        String url = "http://backend.example/guzhang/" + method + "/";
        // Each parameter adds its own leading slash after the trailing slash of the prefix, which
        // produces the double slash shown above.
        for (int i=0;i<params.length;i++){
            url+="/"+params[i];
        }
        Log.i("sssss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            //获取数据成功会调用这里
            public void onSuccess(int statusCode, String content) {
                // All three lists are cleared before refilling, so repeated refreshes replace rows
                // instead of appending duplicates.
                JSONObject jb = JSON.parseObject(content);
                //私塾课程信息
                list_s.clear();
                list_k.clear();
                list_g.clear();
                JSONArray array = jb.getJSONArray("LcPrivateLessonList");
                // Each LcPrivateLessonList entry becomes one private-lesson row. Both price fields
                // get a ¥ prefix and the teacher name gets a label prefix.
                for (int i = 0; i < array.size(); i++) {
                    JSONObject ja = array.getJSONObject(i);
                    Classroom_entity ccc = new Classroom_entity();
                    ccc.setId(ja.getString("Lessonid"));
                    ccc.setPic(ja.getString("BgPic"));
                    ccc.setSingleOrNot(ja.getString("SingleOrNot"));
                    ccc.setItme_midio("授课嘉宾："+ja.getString("TeacherName"));
                    ccc.setItme_txt(ja.getString("LessonName"));
                    ccc.setOldmoney("¥" + ja.getString("PriceNow"));
                    ccc.setOldtime(ja.getString("CutdownDays"));
                    ccc.setItme_time("¥" + ja.getString("PriceNowRate"));
                    ccc.setLessonStatus(ja.getString("LessonStatus"));
                    list_s.add(ccc);
                }
                // has_rows becomes true once any section has rows. The empty view
                // lin_null is shown only if it stays false.
                boolean has_rows=false;
                if(list_s.size()==0){
                    lin_sishu.setVisibility(View.GONE);
                }else {
                    has_rows=true;
                    lin_sishu.setVisibility(View.VISIBLE);
                    mineClassSishuAdapter.notifyDataSetChanged();
                    // This runs after notifyDataSetChanged, so the nested list is measured with
                    // its refilled rows.
                    setListViewHeightBasedOnChildren(list_sishu);
                }
                //课程表
                JSONArray jak = jb.getJSONArray("TimetablesList");
                for (int i = 0; i < jak.size(); i++) {
                    JSONObject jbk = (JSONObject) jak.get(i);
                        Classroom_entity ce = new Classroom_entity();
                        // CourseType "2" goes to the classroom list with item type 1, and "1" goes
                        // to the other-course list with item type 2. Type "3" and any other value
                        // are read but produce no row.
                        if (jbk.getString("CourseType").equals("2")) {
                            ce.setItme_type(1);
                            ce.setPic(jbk.getString("LiveHeadPic"));
                            ce.setItme_txt(jbk.getString("CourseName"));
                            ce.setItme_midio("授课嘉宾-"+jbk.getString("LiveUserName"));
                            ce.setRoomid(jbk.getString("LiveRoomId"));
                            ce.setDescribe(jbk.getString("Describe"));
                            ce.setId(jbk.getString("Id"));
                            // Live status "1" gives text type 1 and the enter-live label. Status
                            // "3" gives text type 3 and shows the start time. Any other status
                            // counts as ended: text type 2, the ended message in Time_2, and the
                            // start time as well.
                            if (jbk.getString("CcLiveTimetablesStatus").equals("1")) {
                                ce.setTxt_type(1);
                                ce.setItme_time("进入直播");
                            }else if(jbk.getString("CcLiveTimetablesStatus").equals("3")){
                                // Only the first 16 characters of StimeStr are kept as the
                                // displayed time.
                                ce.setItme_time(jbk.getString("StimeStr").substring(0, 16));
                                ce.setTxt_type(3);
                            }
                            else{
                                ce.setTime_2("本次直播已结束");
                                ce.setItme_time(jbk.getString("StimeStr").substring(0, 16));
                                ce.setTxt_type(2);
                            }
                            list_k.add(ce);
                        } else if (jbk.getString("CourseType").equals("1")) {
                            ce.setItme_type(2);
                            ce.setPic(jbk.getString("LiveHeadPic"));
                            ce.setItme_txt(jbk.getString("CourseName"));
                            ce.setItme_midio("");
                            ce.setRoomid(jbk.getString("LiveRoomId"));
                            ce.setDescribe(jbk.getString("Describe"));
                            ce.setId(jbk.getString("Id"));
                            // The learner count is shown as OnlineCount followed by a learned
                            // suffix. For example, "35" becomes "35人已学习".
                            ce.setItme_time(jbk.getString("OnlineCount") + "人已学习");
                            ce.setSingleOrNot(jbk.getString("SingleOrNot"));
                            list_g.add(ce);
                        } else if (jbk.getString("CourseType").equals("3")) {

                        }
                }
                    //设置课堂显示
                    if (list_k.size()>0) {
                        // The classroom rows are listv's own items below the header, so no height
                        // adjustment is made for them.
                        has_rows=true;
                        lin_ketang.setVisibility(View.VISIBLE);
                        classroomAdapter.notifyDataSetChanged();
                    }else {
                        lin_ketang.setVisibility(View.GONE);
                    }
                    if(list_g.size()==0){
                        lin_gkaike.setVisibility(View.GONE);
                    }else {
                        has_rows=true;
                        lin_gkaike.setVisibility(View.VISIBLE);
                        classroomAdapter_g.notifyDataSetChanged();
                        // list_gkaik sits inside listv's header, so its height is recomputed after
                        // its data changes, just like list_sishu.
                        setListViewHeightBasedOnChildren(list_gkaik);
                    }
                // has_rows is true if at least one of list_s, list_k or list_g received a row.
                if (has_rows){
                    lin_null.setVisibility(View.GONE);
                }else {
                    lin_null.setVisibility(View.VISIBLE);
                }

            }

            // 开始执行前
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // onFinish ends the pull-to-refresh animation and closes dialog_2, which comes
                // from BaseActivity.
                mPullRefreshView.onHeaderRefreshFinish();
                dialog_2.dismiss();
            }

            //失败，调用
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // A failed request shows a toast and leaves the three lists and section visibility
                // as they were. It also stops the refresh indicator and dismisses dialog_2.
                CustomToast.showToast(context, "数据获取失败", 0);
                mPullRefreshView.onHeaderRefreshFinish();
                dialog_2.dismiss();
            }
        });
    }
}
