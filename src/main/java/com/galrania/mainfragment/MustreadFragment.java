/*
 * Shows a paged list of news items fetched as JSON over HTTP, with pull-down refresh and pull-up
 * loading. indexpage is the shared page cursor: the first load and a header refresh set it to 1, a
 * footer load increments it, and a failed request steps it back. Each response either replaces the
 * list (page 1) or appends to it, and the adapter reads the same list_bidu that item clicks index
 * into. A progress dialog shown on first load and the header refresh animation are closed when a
 * request finishes or fails.
 */
package com.galrania.mainfragment;

import activity.MustReadInforActivity;

import adapter.MustRead_Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.MainActivity;
import com.galrania.yyl.R;

import entity.Handpicfragment_bidu_entity;

import java.util.ArrayList;
import java.util.List;

import view.AbPullToRefreshView;

@SuppressLint("NewApi")
public class MustreadFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {

    private View view;
    LinearLayout liner_top;
    private Context context;
    Dialog dialog;
    AbPullToRefreshView mAbPullToRefreshView;
    MainActivity.MyOnTouchListener onTouchListener;
    MustRead_Adapter must_adapter;

    private List<Handpicfragment_bidu_entity> list_bidu = new ArrayList<>();

    private ListView listview;
    /**
     * Page number sent with each request, starting at 1; page 1 responses clear the list before
     * adding.
     */
    int indexpage = 1;
    @Override
    protected void loadData() {
        if (!isPrepared || !isVisable) {
            return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Built here because context is set just above; shown in onCreateView for the initial
        // load.
        dialog = new Dialog(context, R.style.dialogss);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mustread, null);
        listview = (ListView) view.findViewById(R.id.must_lv);
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        liner_top = (LinearLayout) view.findViewById(R.id.liner_top);
        initView();
        // Parameters are page size then page number, e.g. {10, 1} asks for the first ten items.
        String[]params={"10",indexpage+""};
        LcNewsList("LcNewsList",params);
        dialog.show();
        isPrepared = true;
        return view;
    }


    public void initView() {
        must_adapter = new MustRead_Adapter(context, list_bidu);
        listview.setAdapter(must_adapter);
        listview.setOnItemClickListener(this);
        listview.setOnTouchListener(new View.OnTouchListener() {
            // Y position of the last ACTION_DOWN, kept across the events of the same gesture.
            int downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int sY = (int) event.getY();
                        // When the finger has moved down, or less than 6 pixels up, from the press
                        // point, the header refresh is ended; e.g. down at 100 and a move to 140
                        // gives -40, so it ends, while a move to 90 gives 10 and does not.
                        if (downY - sY <= 5) {
                            mAbPullToRefreshView.onHeaderRefreshFinish();
                        }
                        break;
                }
                // Returning false lets the ListView still receive the event for scrolling and item
                // clicks.
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent();
        in.setClass(context, MustReadInforActivity.class);
        // position indexes list_bidu, the list the adapter shows, so the tapped item's Id is
        // passed on.
        in.putExtra("id", list_bidu.get(position).getId());
        startActivity(in);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView pullView) {
        // The footer animation is closed before the request is sent, not when it completes.
        mAbPullToRefreshView.onFooterLoadFinish();
        indexpage+=1;
        String[]params={"10",indexpage+""};
        LcNewsList("LcNewsList",params);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView pullView) {
        indexpage=1;
        String[]params={"10",indexpage+""};
        LcNewsList("LcNewsList",params);
    }

    public void LcNewsList(String method, String[] params) {
        // Each parameter is appended as a path segment: method LcNewsList with {10, 2} yields the
        // base path followed by LcNewsList/10/2.
        String url = "http://api.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url = url + "/" + params[i];

        }

        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                JSONArray ja = JSON.parseArray(content);
                // Page 1 means a first load or refresh, so old rows are dropped; later pages
                // append.
                if(indexpage==1){
                    list_bidu.clear();
                }
                for (int i = 0; i < ja.size(); i++) {
                    JSONObject jb = ja.getJSONObject(i);
                    Handpicfragment_bidu_entity hphd = new Handpicfragment_bidu_entity();

                    hphd.setText_top(jb.getString("NewsTitle"));
                    hphd.setPic(jb.getString("GzUserPic"));
                    hphd.setTime(jb.getString("Crtime"));
                    // The read count gets a text suffix for display.
                    hphd.setNum_txt(jb.getString("ReadCount") + "次阅读");
                    hphd.setId(jb.getString("Id"));
                    hphd.setName(jb.getString("GzUserName"));
                    hphd.setResem(jb.getString("GzUserResume"));
                    list_bidu.add(hphd);
                }
                // liner_top is shown only when no items are held at all, e.g. when page 1 returns
                // an empty array.
                if(list_bidu.size()==0){
                    liner_top.setVisibility(View.VISIBLE);
                }else{
                    liner_top.setVisibility(View.GONE);
                }

                must_adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Undoes the increment from onFooterLoad so the next footer load asks for the same
                // page again; e.g. page 3 failing resets to 2, and the next pull requests 3. Page
                // 1 is never decremented.
                if (indexpage > 1) {
                    indexpage--;
                }
                dialog.dismiss();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
        });
    }
}
