/*
 * Lists topics in a pull-to-refresh ListView and opens TopicActivity for the tapped topic. The
 * first load and every pull-down call LcVoteEachList, which sends no paging parameters and
 * replaces the shared list. A pull-up calls LcVoteEachListPage with page size 10 and the next page
 * number, and appends to the same list. Both map each JSON object to an AdapterTopicList_entity
 * the same way and then notify adapterTopicList. The page field counts the footer loads since the
 * last refresh.
 */
package activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.AdapterTopicList;

import entity.AdapterTopicList_entity;

import java.util.ArrayList;
import java.util.List;

import view.AbPullToRefreshView;

/**
 * 话题列表
 */

public class TopicListActivity extends BaseActivity implements View.OnClickListener , AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
    AbPullToRefreshView mAbPullToRefreshView;
    private ImageView bank;
    /**
     * Shared by both requests and adapterTopicList. It is replaced on a refresh, appended to on a
     * footer load, and read by position on a tap.
     */
    private List<AdapterTopicList_entity>list=new ArrayList<AdapterTopicList_entity>();
    AdapterTopicList adapterTopicList;
    private ListView listviews;
    /**
     * Last page asked for through LcVoteEachListPage. A refresh resets it to 1, so the first
     * footer load asks for page 2.
     */
    int page=1;
    Dialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
         bank=(ImageView)findViewById(R.id.bank);
        mAbPullToRefreshView=(AbPullToRefreshView)findViewById(R.id.AbPullToRefreshView);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        listviews=(ListView)findViewById(R.id.listviews);
        dialog=new Dialog(this,R.style.dialogss);

        bank.setOnClickListener(this);
        StatusBarCompat.setStatusBarColor(this, 0xff2c3256);
        initView();
    }
    public void initView(){
        // The adapter exists before the first request, so the success callback always has
        // something to notify.
        adapterTopicList=new AdapterTopicList(this,list);
        listviews.setAdapter(adapterTopicList);
        String[] params = new String[0];
        dialog.show();
        LcVoteEachList("LcVoteEachList",params);
        // No header view is added to this ListView, so the click position indexes list directly.
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent top=new Intent();
                top.setClass(context, TopicActivity.class);
                top.putExtra("id",list.get(i).getId());
                context.startActivity(top);
            }
        });
    }
    @Override
    public void onClick(View view) {
        // BaseActivity's click handling runs before the back arrow is checked.
        super.onClick(view);
        switch (view.getId()){
            case R.id.bank:finish();break;
        }
    }

    public void LcVoteEachList(String method,String[] params){
        String url= "http://api.example/guzhang/"+method;
        for (int i=0;i<params.length;i++){
            url+="/"+params[i];
        }
        // The trailing slash is always added. With the empty params used here, the path ends in
        // "LcVoteEachList/".
        url+="/";

        Log.d("sssss",url);
        mAbHttpUtil.get(url,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                // The list is cleared only on success, so a failed refresh keeps the current rows.
                list.clear();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                JSONArray ja= JSON.parseArray(s);
                for(int j=0;j<ja.size();j++) {
                    JSONObject jb=(JSONObject)ja.get(j);
                    AdapterTopicList_entity ate=new AdapterTopicList_entity();
                    ate.setId(jb.getString("Topicid"));
                    // The interaction count is shown as HandinCount followed by a fixed suffix.
                    ate.setNum(jb.getString("HandinCount")+"人互动");
                    ate.setTitle(jb.getString("TopicTitle"));
                    ate.setTitle_jie(jb.getString("TopicContent"));
                    ate.setType(jb.getString("HotStatus"));
                    ate.setVoteStatus(jb.getString("VoteStatus"));
                    list.add(ate);
                }
                adapterTopicList.notifyDataSetChanged();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                mAbPullToRefreshView.onHeaderRefreshFinish();
                dialog.dismiss();

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dialog.dismiss();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                Toast.makeText(TopicListActivity.this,"数据获取失败",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Appends a page to list without clearing it. Unlike LcVoteEachList, it adds no trailing slash
     * and shows no dialog, so its onFinish has nothing to close.
     */
    public void LcVoteEachListPage(String method,String[] params){
        String url= "http://api.example/guzhang/"+method;
        for (int i=0;i<params.length;i++){
            url+="/"+params[i];
        }
        Log.d("sssss",url);
        mAbHttpUtil.get(url,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                JSONArray ja= JSON.parseArray(s);
                for(int j=0;j<ja.size();j++) {
                    JSONObject jb=(JSONObject)ja.get(j);
                    AdapterTopicList_entity ate=new AdapterTopicList_entity();
                    ate.setId(jb.getString("Topicid"));
                    ate.setNum(jb.getString("HandinCount")+"人互动");
                    ate.setTitle(jb.getString("TopicTitle"));
                    ate.setTitle_jie(jb.getString("TopicContent"));
                    ate.setType(jb.getString("HotStatus"));
                    ate.setVoteStatus(jb.getString("VoteStatus"));
                    list.add(ate);
                }
                adapterTopicList.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Undoes the increment from onFooterLoad so the next pull-up retries the same
                // page.
                page--;
                Toast.makeText(TopicListActivity.this,"数据获取失败",Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public void onFooterLoad(AbPullToRefreshView pullToRefreshView) {
        // The footer indicator closes before the request. After a refresh, the first pull-up
        // raises page from 1 to 2 and requests "/10/2".
        mAbPullToRefreshView.onFooterLoadFinish();
        page++;
        String[] params ={"10",page+""};
        LcVoteEachListPage("LcVoteEachListPage",params);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView pullToRefreshView) {
        // Resetting page here means footer paging starts again from page 2 after this full reload.
        page=1;
        String[] params = new String[0];
        LcVoteEachList("LcVoteEachList",params);
    }
}
