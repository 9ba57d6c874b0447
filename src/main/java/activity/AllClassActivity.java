/*
 * Two-pane catalogue: the left list holds tags and the right list holds lessons for the selected
 * tag, both filled from one tagInforList response. The selected tag id starts from the "id" intent
 * extra and changes when a left row is tapped. Each change, and each pull-down refresh,
 * re-requests the server with that id and rebuilds both lists in place. Selection is kept as a
 * Type string on each tag: "0" for the chosen row and "1" for the rest. Tapping a lesson opens
 * HomeShoolActivity with the lesson id and its SingleOrNot value.
 */
package activity;

import adapter.AllClassRightAdapter;
import adapter.AllClassleftAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import entity.Classroom_entity;
import entity.Classroom_top_gridview_entity;

import java.util.ArrayList;
import java.util.List;

import view.AbPullToRefreshView;
import view.CustomToast;

public class AllClassActivity extends BaseActivity implements AdapterView.OnItemClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
    private ListView lv_left;
    private ListView lv_right;
    AllClassleftAdapter adapter_left;
    AllClassRightAdapter adapter_right;
    /**
     * Cleared and refilled on each response, after which the adapters are notified. These same
     * list objects are passed to the adapters in init().
     */
    private List<Classroom_top_gridview_entity> list_left = new ArrayList<>();
    private List<Classroom_entity> list_right = new ArrayList<>();
    private ImageView bank  ;
    private TextView name;
/**
 * Index of the selected tag in list_left. It is recomputed on each response and kept across
 * responses when no tag matches id.
 */
private int pos = 0;
    /**
     * Tag id sent with each request. A value of "-" makes the first tag the selection when a
     * response arrives.
     */
    private String id = "-";
    AbPullToRefreshView mPullRefreshView;
    Dialog dialog ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allclass);


        mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);

        lv_left = (ListView) findViewById(R.id.lv_left);
        lv_right = (ListView) findViewById(R.id.lv_right);
        bank = (ImageView) findViewById(R.id.bank);
        name = (TextView) findViewById(R.id.name);

        bank.setOnClickListener(this);

        lv_left.setOnItemClickListener(this);
        lv_right.setOnItemClickListener(this);
        dialog = new Dialog(context,R.style.dialogss);
        StatusBarCompat.setStatusBarColor(this,  0xFF2C3256);

        id =  getIntent().getStringExtra("id");
        String [] params = new String[]{id};
        dialog.show();
        // The request goes out before init() builds the adapters. The success callback notifies
        // adapter_left and adapter_right, so both must exist by the time it runs.
        tagInforList("tagInforList",params);
        init();
    }
public void init(){
    adapter_left = new AllClassleftAdapter(this,list_left);
    lv_left.setAdapter(adapter_left);
    adapter_right = new AllClassRightAdapter(this,list_right);
    lv_right.setAdapter(adapter_right);
}
    @Override
    public void onClick(View view) {
        // The back image is registered with this activity as its listener, and BaseActivity's
        // onClick runs before the back case is checked.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bank:
                finish();
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()){
            case R.id.lv_left:
                // Marks only the tapped row as selected. For example, tapping i=2 of four tags
                // gives Types 1,1,0,1, and id becomes that tag's Id.
                for (int j=0;j<list_left.size();j++){
                    if(i==j){
                        list_left.get(j).setType("0");
                         id = list_left.get(j).getId();
                    }else {
                        list_left.get(j).setType("1");
                    }
                }

                String [] params = new String[]{id};
                dialog.show();
                tagInforList("tagInforList",params);
                // The title is updated at once from the tapped row, before the new response
                // arrives; onSuccess sets it again from pos.
                name.setText(list_left.get(i).getTv());
                adapter_left.notifyDataSetChanged();
                break;
            case R.id.lv_right:
                Intent ih = new Intent();
                ih.setClass(context, HomeShoolActivity.class);
                // Appending "" turns the SingleOrNot value into a String extra.
                ih.putExtra("type",list_right.get(i).getSingleOrNot()+"");
                ih.putExtra("id",list_right.get(i).getId());
                startActivity(ih);

                break;
        }
    }
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        mPullRefreshView.onFooterLoadFinish();
    }
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Refresh reuses the currently selected tag id and, unlike a tap, does not show the
        // dialog. onFinish ends the header animation.
        String [] params = new String[]{id};
        tagInforList("tagInforList",params);
    }
    /**
     * Fetches one JSON object carrying LcTagLists and LcVideoLists and rebuilds both panes from
     * it. Both onFinish and onFailure close the header refresh and the dialog.
     */
    public void tagInforList(String method, String[] params){
        String url = "http://backend.example/guzhang/"+method+"/";
        for (int i = 0;i<params.length;i++){
            url+="/"+  params[i] ;
        }
        Log.i("sssss",url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onFinish() {
               mPullRefreshView.onHeaderRefreshFinish();
                dialog.dismiss();
            }
            @Override
            public void onSuccess(int statusCode, String s) {
                com.alibaba.fastjson.JSONObject jb = JSON.parseObject(s);
                JSONArray ja = jb.getJSONArray("LcTagLists");
                list_left.clear();
                for (int i = 0;i<ja.size();i++){
                    com.alibaba.fastjson.JSONObject jba = ja.getJSONObject(i);
                    Classroom_top_gridview_entity ccc = new Classroom_top_gridview_entity();
                    ccc.setTv(jba.getString("TagName"));
                    ccc.setId(jba.getString("Id"));
                    // Tags whose Id equals id are marked selected, and pos takes the last matching
                    // index. For example, id "7" with tag Ids "5","7","9" gives pos 1 and Types
                    // 1,0,1.
                    if(jba.getString("Id").equals(id)){
                        ccc.setType("0");
                        pos = i ;
                    }else {
                        ccc.setType("1");
                    }
                    list_left.add(ccc);
                }
                // When no Id matches, pos keeps its previous value and that index is marked, or
                // index 0 if the new list is shorter. An id of "-" forces index 0.
                if(list_left.size()>0){
                    if(id.equals("-") || pos>=list_left.size()){
                        pos = 0;
                    }
                    name.setText(list_left.get(pos).getTv());
                    // Forces the pos row to Type "0" even if no Id matched, so at least one row is
                    // marked whenever the list is non-empty.
                    list_left.get(pos).setType("0");
                }
                adapter_left.notifyDataSetChanged();

                // The lesson list is rebuilt wholesale. Each entry maps server fields into display
                // strings: prices get a "¥" prefix, a label goes before TeacherName and a days
                // suffix goes after CutdownDays.
                list_right.clear();
                com.alibaba.fastjson.JSONArray jl  = jb.getJSONArray("LcVideoLists");
                for (int i = 0;i<jl.size();i++){
                    com.alibaba.fastjson.JSONObject jbl = jl.getJSONObject(i);
                    Classroom_entity ccc = new Classroom_entity();
                    ccc.setId(jbl.getString("Lessonid"));
                    ccc.setPic(jbl.getString("BgPic"));
                    ccc.setSingleOrNot( jbl.getString("SingleOrNot"));
                    ccc.setItme_midio( "授课嘉宾："+ jbl.getString("TeacherName"));
                    ccc.setItme_txt( jbl.getString("LessonName"));
                    ccc.setOldmoney("¥"+ jbl.getString("PriceNow"));
                    ccc.setOldtime(jbl.getString("CutdownDays")+"天后结束");
                    ccc.setItme_time("¥"+ jbl.getString("PriceNowRate") );
                    ccc.setLessonStatus( jbl.getString("LessonStatus"));
                    list_right.add(ccc);
                }
                adapter_right.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                CustomToast.showToast(context,"数据获取失败",0);
                mPullRefreshView.onHeaderRefreshFinish();
                dialog.dismiss();
            }
        });
    }
    /**
     * Fills only the right pane, from a response that is a bare JSON array of lessons with the
     * same fields tagInforList reads from LcVideoLists. The left pane and the selection are left
     * untouched.
     */
    public void tagLessonList(String method, String[] params){
        String url = "http://backend.example/guzhang/"+method+"/";
        for (int i = 0;i<params.length;i++){
            url+="/"+  params[i] ;
        }
        Log.i("sssss",url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onFinish() {
              mPullRefreshView.onHeaderRefreshFinish();
                dialog.dismiss();
            }
            @Override
            public void onSuccess(int statusCode, String s) {
                // JSON.parseArray expects the whole body to be an array, so an object body fails
                // to parse here.
                JSONArray jb = JSON.parseArray(s);
                list_right.clear();
                for (int i = 0;i<jb.size();i++){
                    com.alibaba.fastjson.JSONObject jbl = jb.getJSONObject(i);
                    Classroom_entity ccc = new Classroom_entity();
                    ccc.setId(jbl.getString("Lessonid"));
                    ccc.setPic(jbl.getString("BgPic"));
                    ccc.setSingleOrNot( jbl.getString("SingleOrNot"));
                    ccc.setItme_midio( "授课嘉宾："+ jbl.getString("TeacherName"));
                    ccc.setItme_txt( jbl.getString("LessonName"));
                    ccc.setOldmoney("¥"+ jbl.getString("PriceNow"));
                    ccc.setOldtime(jbl.getString("CutdownDays")+"天后结束");
                    ccc.setItme_time("¥"+ jbl.getString("PriceNowRate") );
                    ccc.setLessonStatus( jbl.getString("LessonStatus"));
                    list_right.add(ccc);
                }
                adapter_right.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                CustomToast.showToast(context,"数据获取失败",0);
                mPullRefreshView.onHeaderRefreshFinish();
                dialog.dismiss();
            }
        });
    }
}
